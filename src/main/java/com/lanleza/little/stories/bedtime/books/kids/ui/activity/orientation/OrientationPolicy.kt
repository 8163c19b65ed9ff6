package com.lanleza.little.stories.bedtime.books.kids.ui.activity.orientation

/** The screen orientation MainActivity requests (an ActivityInfo.SCREEN_ORIENTATION_* value). */
interface OrientationPolicy {
    /** For the screen the app opens on, before the splash has decided. */
    fun initialOrientation(): Int

    fun orientationFor(isOnboarding: Boolean): Int
}
