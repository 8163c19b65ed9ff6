package com.lanleza.little.stories.bedtime.books.kids.ui

import android.app.Activity
import android.content.Intent
import org.robolectric.shadows.ShadowActivity

/** The user's answer in the system's permission dialog, delivered as the system does, so that the activity may ask again. */
fun Activity.answerPermissionRequest(request: ShadowActivity.PermissionsRequest, result: Int) {
    val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
    Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
        .apply { isAccessible = true }.invoke(this, request.requestCode, answer)
}
