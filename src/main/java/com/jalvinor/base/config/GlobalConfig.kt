/*
 * Shared mutable settings: the server base URL and the daily-update display text.
 */
package com.jalvinor.base.config

object GlobalConfig {
    var currentArticlePosition = 0
    var updataCount = ""
    var BASE_URL = "http://127.0.0.1:8090/"
}
