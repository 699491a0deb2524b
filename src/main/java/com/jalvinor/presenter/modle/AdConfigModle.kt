/*
 * One activity row: a nullable type label and message.
 */
package com.jalvinor.presenter.modle

class AdConfigModle {
    class ListBean(var type: String?, var msg: String?)
}
