package com.lanleza.little.stories.bedtime.books.kids.core.managers

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.AbTestOnboardingEnforceType
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.model.EnforceFirstLaunchType
import com.lanleza.little.stories.bedtime.books.kids.utils.SeasonProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Debug-screen overrides. The enforcements last for the process and start unenforced; the
 * cross-promo fast mode and the onboarding on every launch are stored preferences.
 */
@Singleton
class DebugManager @Inject constructor(
    private val preferencesManager: PreferencesManager
) {
    var trialEnforceType: TrialEnforceType = TrialEnforceType.DoNotEnforceTrial

    var hvolBookEnforceType: HvolBookEnforceType = HvolBookEnforceType.DoNotEnforce

    var seasonEnforcement: SeasonProvider.SeasonEnforcement = SeasonProvider.SeasonEnforcement.NOT_ENFORCED

    var firstLaunchEnforceType: EnforceFirstLaunchType = EnforceFirstLaunchType.DoNotEnforce

    var abTestOnboardingEnforceType: AbTestOnboardingEnforceType = AbTestOnboardingEnforceType.DoNotEnforce

    /** Cross-promo waiting times count in minutes instead of days. */
    fun isCrossPromoFastMode(): Boolean = preferencesManager.crossPromoFastMode

    /** Onboarding opens on every launch, whatever the stored progress says. */
    fun isShowOnboardingEveryLaunch(): Boolean = preferencesManager.showOnboardingEveryLaunch
}
