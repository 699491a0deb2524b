// Stand-in for the adapter helper library com.chad.library, which no registry here serves.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
