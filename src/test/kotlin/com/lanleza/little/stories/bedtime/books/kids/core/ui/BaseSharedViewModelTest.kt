package com.lanleza.little.stories.bedtime.books.kids.core.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseSharedViewModelTest {

    @get:Rule
    val compose = createComposeRule()

    private data class CounterState(val count: Int = 0, val label: String = "none")

    private class CounterViewModel : BaseSharedViewModel<CounterState, String, Int>(initialState = CounterState()) {
        init {
            sendViewAction("opened")
        }

        override fun obtainEvent(viewEvent: Int) {
            updateViewState { copy(count = count + viewEvent) }
            updateViewState { it.copy(label = "count ${it.count}") }
            sendViewAction("added $viewEvent")
        }
    }

    @Test
    fun screenShowsTheStateAndGetsEveryActionOnceEvenOneSentBeforeItCollects() {
        val viewModel = CounterViewModel()
        val actions = mutableListOf<String>()
        compose.setContent {
            val state by viewModel.viewStates().collectAsState()
            LaunchedEffect(Unit) { viewModel.viewActions().collect { actions += it } }
            Text(state?.label.orEmpty())
            Button(onClick = { viewModel.obtainEvent(2) }) { Text("add") }
        }

        compose.onNodeWithText("none").assertExists()
        compose.onNodeWithText("add").performClick()
        compose.onNodeWithText("add").performClick()

        compose.onNodeWithText("count 4").assertExists()
        assertEquals(listOf("opened", "added 2", "added 2"), actions)
    }
}
