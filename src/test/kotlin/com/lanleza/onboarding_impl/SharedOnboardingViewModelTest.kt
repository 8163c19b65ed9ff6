/*
 * Checks how SharedOnboardingViewModel handles a language change after a child has been entered.
 * The view model is built from its generated factory, with collaborators taken from the app's
 * modules. enterChild writes the name and gender to preferences and also sends them as events, so
 * both the stored values and the view state hold the child. Confirming the same language again
 * keeps the child, while confirming Russian clears it in both places. A Russian name is then
 * declined through resolveName.
 */
package com.lanleza.onboarding_impl

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics.FirebaseAnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule_ProvideAppLocaleManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioPlayerModule_ProvideAudioPlayerServiceFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideReplaceNameUseCaseImplFactory
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import com.lanleza.onboarding_impl.navigation.OnboardingRoute
import com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel_Factory
import com.lanleza.onboarding_impl.viewmodel.model.SharedOnboardingEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedOnboardingViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun anotherLanguageClearsTheChildAndTheNameIsDeclinedInThePickedOne() {
        // Music is turned off in the preferences that the audio player service is built from.
        val preferences = PreferencesManager(context).apply { musicEnabled = false }
        val sessionLogger = SessionLoggerServiceImpl(context)
        val viewModel = SharedOnboardingViewModel_Factory.newInstance(
            preferences,
            AudioPlayerModule_ProvideAudioPlayerServiceFactory.provideAudioPlayerService(context, preferences, sessionLogger),
            LocaleModule_ProvideAppLocaleManagerFactory.provideAppLocaleManager(context, LoggerImpl(sessionLogger)),
            FirebaseAnalyticsTracker(AbTestDiModule.firebaseAnalytics(context)),
            DataModule_ProvideReplaceNameUseCaseImplFactory.provideReplaceNameUseCaseImpl(context),
        )
        fun enterChild(name: String) {
            preferences.childName = name
            preferences.childGender = GenderModel.Girl.name
            viewModel.obtainEvent(SharedOnboardingEvent.SetChildName(name))
            viewModel.obtainEvent(SharedOnboardingEvent.SetChildGender(GenderModel.Girl))
        }

        viewModel.confirmLanguageAndNavigate()
        enterChild("Mia")
        // Steps back from the NO_AI step before confirming the language a second time.
        viewModel.handleBackNavigation(OnboardingRoute.NO_AI)
        viewModel.confirmLanguageAndNavigate() // the same language again: the child stays
        assertEquals("Mia", viewModel.viewStates().value?.childName)

        viewModel.obtainEvent(SharedOnboardingEvent.SetLocale(SupportLanguages.RU))
        viewModel.confirmLanguageAndNavigate()
        // Confirming a different language empties the child's name in the view state and removes
        // both stored values.
        assertNull(viewModel.viewStates().value?.childName)
        assertNull(preferences.childName)
        assertNull(preferences.childGender)

        enterChild("Маша")
        // resolveName replaces the {name:acc} token with the name in the accusative case. It
        // returns the whole text paired with the form it used.
        assertEquals("Мы ждём Машу." to "Машу", viewModel.resolveName("Мы ждём {name:acc}."))
    }
}
