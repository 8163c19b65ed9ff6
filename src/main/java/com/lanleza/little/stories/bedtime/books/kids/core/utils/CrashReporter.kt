package com.lanleza.little.stories.bedtime.books.kids.core.utils

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reports exceptions the app caught and carried on from.
 */
@Singleton
class CrashReporter @Inject constructor() {
    fun logHandledException(tag: String, e: Exception, message: String) {
        Log.e(tag, message, e)
    }
}
