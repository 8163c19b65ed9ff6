/*
 * Splash start-up logic. One coroutine, launched when the view model is created, runs migrations,
 * then loads the books, then asks whether onboarding comes first. Only after all three does it
 * publish a destination, which the splash screen watches.
 */
package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanleza.little.stories.bedtime.books.kids.domain.migration.MigrationManager
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.EnvironmentInformation
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingStartProvider
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Runs the migrations and loads the books, then decides where the app opens. The catalogue falls
 * back to the kept one when the server fails, so an offline start still goes on.
 */
class SplashViewModel @Inject constructor(
    private val migrationManager: MigrationManager,
    private val bookRepository: BookRepository,
    private val sessionLoggerService: SessionLoggerService,
    private val onboardingStartProvider: OnboardingStartProvider,
    private val environmentInformation: EnvironmentInformation
) : ViewModel() {

    /**
     * Moves from null to a value once; nothing here resets it.
     */
    private val _destination = MutableStateFlow<SplashDestination?>(null)

    /** Null while the splash works. */
    val destination: StateFlow<SplashDestination?> = _destination.asStateFlow()

    init {
        // Runs in viewModelScope, so the work is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            // Must finish before the books are read, so the load sees migrated data.
            migrationManager.runMigrations()
            // The result is used only for the book count in the log line below.
            val books = bookRepository.getBooks()
            // Asked only after migrations and loading, so it reads the stored onboarding state as
            // it stands once they are done.
            val destination =
                if (onboardingStartProvider.shouldStartWithOnboarding()) SplashDestination.ONBOARDING else SplashDestination.LIBRARY
            sessionLoggerService.logEvent(TAG, "${books.size} books; opening $destination")
            // Set last, so the screen navigates only after logging and every earlier step.
            _destination.value = destination
        }
    }

    private companion object {
        const val TAG = "SplashViewModel"
    }
}

/**
 * The two places the splash can hand off to; SplashScreen passes the chosen one to its caller.
 */
enum class SplashDestination {
    ONBOARDING,
    LIBRARY
}
