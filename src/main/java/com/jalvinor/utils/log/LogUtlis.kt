/*
 * Android log wrappers under one tag; the Throwable form also logs the stack trace.
 */
package com.jalvinor.utils.log

import android.util.Log

object LogUtlis {
    private const val TAG = "jalvinor"

    fun d(msg: String) = Log.d(TAG, msg)

    fun e(msg: String) = Log.e(TAG, msg)

    fun e(e: Throwable) = Log.e(TAG, e.message, e)
}
