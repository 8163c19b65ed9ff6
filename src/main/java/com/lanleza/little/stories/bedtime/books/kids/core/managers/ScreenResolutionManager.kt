package com.lanleza.little.stories.bedtime.books.kids.core.managers

import android.content.res.Resources
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The screen size in dp, read from the system configuration at each access, so it follows
 * rotation.
 */
@Singleton
class ScreenResolutionManager @Inject constructor() {
    val screenWidthDp: Float
        get() = Resources.getSystem().configuration.screenWidthDp.toFloat()

    val screenHeightDp: Float
        get() = Resources.getSystem().configuration.screenHeightDp.toFloat()
}
