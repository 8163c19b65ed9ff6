/*
 * Hosts a NotificationsViewModel in a small Compose screen to check the shared view model's
 * contract. The screen shows the state from viewStates, sends events through obtainEvent and
 * collects actions from viewActions. Continue sets shouldRequestPermission to true. A
 * PermissionResponse(true) sets it back to false and emits exactly one NavigateToLoading.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics.FirebaseAnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule
import com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel_Factory
import com.lanleza.onboarding_impl.viewmodel.screen.model.NotificationsAction
import com.lanleza.onboarding_impl.viewmodel.screen.model.NotificationsEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseSharedViewModelTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun screenShowsTheViewModelsStateAndGetsEachActionOnce() {
        val viewModel = NotificationsViewModel_Factory.newInstance(
            PreferencesManager(context),
            FirebaseAnalyticsTracker(AbTestDiModule.firebaseAnalytics(context))
        )
        val actions = mutableListOf<NotificationsAction>()
        compose.setContent {
            // The state is nullable, so the text would read "ask: null" before a first state; the
            // first assertion expects false.
            val state by viewModel.viewStates().collectAsState()
            // Keyed on Unit, the collector starts once for the composition and isn't restarted by
            // recompositions, so no action is collected twice.
            LaunchedEffect(Unit) { viewModel.viewActions().collect { actions += it } }
            Column {
                Text("ask: ${state?.shouldRequestPermission}")
                Button(onClick = { viewModel.obtainEvent(NotificationsEvent.Continue) }) { Text("continue") }
                Button(onClick = { viewModel.obtainEvent(NotificationsEvent.PermissionResponse(true)) }) { Text("allow") }
            }
        }

        compose.onNodeWithText("ask: false").assertExists()
        compose.onNodeWithText("continue").performClick()
        compose.onNodeWithText("ask: true").assertExists()
        compose.onNodeWithText("allow").performClick()

        compose.onNodeWithText("ask: false").assertExists()
        // Exactly one action in all: Continue emits none, and the allowed permission emits
        // NavigateToLoading once.
        assertEquals(listOf(NotificationsAction.NavigateToLoading), actions)
    }
}
