/*
 * Reads the installed package's version name and code, reporting failure through isSuccess false
 * instead of throwing.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.utils

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object AppInfoUtils {

    /** On failure the version fields are empty and errorMessage says why. */
    data class AppInfo(
        val packageName: String,
        val versionName: String?,
        val versionCode: Long,
        val isSuccess: Boolean,
        val errorMessage: String? = null
    )

    fun getAppInfo(context: Context): AppInfo = try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        /**
         * PackageInfoCompat reads the long version code on every API level.
         */
        AppInfo(context.packageName, packageInfo.versionName, PackageInfoCompat.getLongVersionCode(packageInfo), true)
    } catch (e: Exception) {
        // The package name stays filled in even on failure; the version code is 0.
        AppInfo(context.packageName, null, 0, false, "Failed to get app info: ${e.message}")
    }
}
