/*
 * A view model with an empty body, built by injection with a SessionLoggerService that it keeps
 * privately.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel

import androidx.lifecycle.ViewModel
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject

class PersonalizationViewModel @Inject constructor(
    private val sessionLoggerService: SessionLoggerService
) : ViewModel()
