package com.lanleza.little.stories.bedtime.books.kids.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Waits for MainActivity's route to meet [done]: the app works on background threads and hands its results back to the main looper. */
fun ActivityScenario<MainActivity>.awaitRoute(compose: ComposeTestRule, done: (String?) -> Boolean): String? {
    var route: String? = null
    repeat(200) {
        onActivity { route = it.navController.currentDestination?.route }
        if (done(route)) return route
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.waitForIdle()
    }
    return route
}
