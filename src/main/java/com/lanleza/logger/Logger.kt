package com.lanleza.logger

/**
 * Tagged debug and error lines, for code that logs outside the session-log calls.
 */
interface Logger {
    fun d(tag: String, message: String)

    fun e(tag: String, message: String)
}
