package com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Base of the screens' view models. The screen collects the state from viewStates(), handles the
 * one-off actions from viewActions() and reports what the user does through obtainEvent. Each
 * action reaches one collector once; actions sent while nobody collects wait for the next one.
 */
abstract class BaseSharedViewModel<State : Any, Action, Event>(initialState: State) : ViewModel() {

    private val viewStatesFlow = MutableStateFlow<State?>(initialState)
    private val viewActionsChannel = Channel<Action>(Channel.UNLIMITED)

    /** The androidx scope of this view model, cancelled when it is cleared. */
    protected val viewModelScope: CoroutineScope
        get() = lifecycleViewModelScope

    protected val viewState: State?
        get() = viewStatesFlow.value

    fun viewStates(): StateFlow<State?> = viewStatesFlow.asStateFlow()

    fun viewActions(): Flow<Action> = viewActionsChannel.receiveAsFlow()

    abstract fun obtainEvent(viewEvent: Event)

    protected fun sendViewAction(action: Action) {
        viewActionsChannel.trySend(action)
    }

    /** The block gets the current state both as receiver and as argument, and returns the next. */
    protected fun updateViewState(block: State.(State) -> State) {
        viewStatesFlow.update { state -> state?.let { it.block(it) } }
    }
}
