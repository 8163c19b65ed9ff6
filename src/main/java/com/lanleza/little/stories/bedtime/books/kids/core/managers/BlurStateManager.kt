package com.lanleza.little.stories.bedtime.books.kids.core.managers

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the screen behind a dialog is blurred. The debug screen can switch blur off.
 */
class BlurStateManager(private val preferencesManager: PreferencesManager) {
    private val _isBlurred = MutableStateFlow(false)
    val isBlurred: StateFlow<Boolean> = _isBlurred.asStateFlow()

    val isBlurDisabled: Boolean
        get() = preferencesManager.disableBlur

    fun setBlurred(isBlurred: Boolean) {
        _isBlurred.value = isBlurred
    }
}
