// Stand-in for the adapter helper library, not served here.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
