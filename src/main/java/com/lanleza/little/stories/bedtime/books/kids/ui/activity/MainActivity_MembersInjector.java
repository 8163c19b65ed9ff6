/*
 * Fills fourteen fields of an already created MainActivity instead of passing them through a
 * constructor. The fields cover locale, screen resolution, subscription checks, screen events,
 * permissions, paywall, blur state, screen protection, onboarding and paywall navigation,
 * preferences, debugging, orientation and crash reporting. create stores one provider per field.
 * injectMembers resolves each provider once and hands the value to a matching static inject method
 * that writes the field directly. The activity's fields must therefore be reachable from this
 * package, and any activity code that reads them has to run after injectMembers.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.activity;

import com.ixreren.purchases_books.purchases.PaywallManager;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.BlurStateManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.data.audio.ActivityPermissionManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.orientation.OrientationPolicy;
import com.lanleza.little.stories.bedtime.books.kids.utils.SubscriptionInfoChecker;
import com.lanleza.onboarding_interface.OnboardingNavigator;
import com.lanleza.paywall_interface.PaywallNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Holds providers rather than values, so one injector can fill many MainActivity instances, each
 * with whatever the providers hand out at the moment of injection.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<ScreenResolutionManager> screenResolutionManagerProvider;

  private final Provider<SubscriptionInfoChecker> subscriptionInfoCheckerProvider;

  private final Provider<ScreenEventManager> screenEventManagerProvider;

  private final Provider<ActivityPermissionManager> activityPermissionManagerProvider;

  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<BlurStateManager> blurStateManagerProvider;

  private final Provider<ScreenProtectionManager> screenProtectionManagerProvider;

  private final Provider<OnboardingNavigator> onboardingNavigatorProvider;

  private final Provider<PaywallNavigator> paywallNavigatorProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<OrientationPolicy> orientationPolicyProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * The parameter order here, in create and in injectMembers is the same fourteen-slot sequence.
   * Each parameter has its own type, so a misplaced argument is a compile error rather than a
   * wrongly filled field.
   */
  private MainActivity_MembersInjector(Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<ScreenResolutionManager> screenResolutionManagerProvider,
      Provider<SubscriptionInfoChecker> subscriptionInfoCheckerProvider,
      Provider<ScreenEventManager> screenEventManagerProvider,
      Provider<ActivityPermissionManager> activityPermissionManagerProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<BlurStateManager> blurStateManagerProvider,
      Provider<ScreenProtectionManager> screenProtectionManagerProvider,
      Provider<OnboardingNavigator> onboardingNavigatorProvider,
      Provider<PaywallNavigator> paywallNavigatorProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<OrientationPolicy> orientationPolicyProvider,
      Provider<CrashReporter> crashReporterProvider) {
    // Only assignments happen here. No provider is called, so building the injector does not build
    // any dependency.
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.screenResolutionManagerProvider = screenResolutionManagerProvider;
    this.subscriptionInfoCheckerProvider = subscriptionInfoCheckerProvider;
    this.screenEventManagerProvider = screenEventManagerProvider;
    this.activityPermissionManagerProvider = activityPermissionManagerProvider;
    this.paywallManagerProvider = paywallManagerProvider;
    this.blurStateManagerProvider = blurStateManagerProvider;
    this.screenProtectionManagerProvider = screenProtectionManagerProvider;
    this.onboardingNavigatorProvider = onboardingNavigatorProvider;
    this.paywallNavigatorProvider = paywallNavigatorProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.orientationPolicyProvider = orientationPolicyProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Each provider is called exactly once per injection, in field order. If one throws, the fields
   * before it are already set and those after it keep their previous values, which leaves the
   * activity partly injected.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectAppLocaleManager(instance, appLocaleManagerProvider.get());
    injectScreenResolutionManager(instance, screenResolutionManagerProvider.get());
    injectSubscriptionInfoChecker(instance, subscriptionInfoCheckerProvider.get());
    injectScreenEventManager(instance, screenEventManagerProvider.get());
    injectActivityPermissionManager(instance, activityPermissionManagerProvider.get());
    injectPaywallManager(instance, paywallManagerProvider.get());
    injectBlurStateManager(instance, blurStateManagerProvider.get());
    injectScreenProtectionManager(instance, screenProtectionManagerProvider.get());
    injectOnboardingNavigator(instance, onboardingNavigatorProvider.get());
    injectPaywallNavigator(instance, paywallNavigatorProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectDebugManager(instance, debugManagerProvider.get());
    injectOrientationPolicy(instance, orientationPolicyProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  /**
   * The return type is the MembersInjector interface, so holders of the result see only
   * injectMembers. The static inject methods are still reachable by class name.
   */
  public static MembersInjector<MainActivity> create(
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<ScreenResolutionManager> screenResolutionManagerProvider,
      Provider<SubscriptionInfoChecker> subscriptionInfoCheckerProvider,
      Provider<ScreenEventManager> screenEventManagerProvider,
      Provider<ActivityPermissionManager> activityPermissionManagerProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<BlurStateManager> blurStateManagerProvider,
      Provider<ScreenProtectionManager> screenProtectionManagerProvider,
      Provider<OnboardingNavigator> onboardingNavigatorProvider,
      Provider<PaywallNavigator> paywallNavigatorProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<OrientationPolicy> orientationPolicyProvider,
      Provider<CrashReporter> crashReporterProvider) {
    // The argument order mirrors the private constructor exactly, and providers are passed through
    // untouched.
    return new MainActivity_MembersInjector(appLocaleManagerProvider, screenResolutionManagerProvider, subscriptionInfoCheckerProvider, screenEventManagerProvider, activityPermissionManagerProvider, paywallManagerProvider, blurStateManagerProvider, screenProtectionManagerProvider, onboardingNavigatorProvider, paywallNavigatorProvider, preferencesManagerProvider, debugManagerProvider, orientationPolicyProvider, crashReporterProvider);
  }

  /**
   * Each static inject method writes one field with no null check, so passing null leaves that
   * field null. Each method can also be called on its own to set a single dependency.
   */
  public static void injectAppLocaleManager(MainActivity instance,
      AppLocaleManager appLocaleManager) {
    instance.appLocaleManager = appLocaleManager;
  }

  public static void injectScreenResolutionManager(MainActivity instance,
      ScreenResolutionManager screenResolutionManager) {
    instance.screenResolutionManager = screenResolutionManager;
  }

  public static void injectSubscriptionInfoChecker(MainActivity instance,
      SubscriptionInfoChecker subscriptionInfoChecker) {
    instance.subscriptionInfoChecker = subscriptionInfoChecker;
  }

  public static void injectScreenEventManager(MainActivity instance,
      ScreenEventManager screenEventManager) {
    instance.screenEventManager = screenEventManager;
  }

  public static void injectActivityPermissionManager(MainActivity instance,
      ActivityPermissionManager activityPermissionManager) {
    instance.activityPermissionManager = activityPermissionManager;
  }

  /**
   * PaywallManager comes from the com.ixreren package while the navigators come from
   * com.lanleza. Both are imported as named and set like any other field.
   */
  public static void injectPaywallManager(MainActivity instance, PaywallManager paywallManager) {
    instance.paywallManager = paywallManager;
  }

  public static void injectBlurStateManager(MainActivity instance,
      BlurStateManager blurStateManager) {
    instance.blurStateManager = blurStateManager;
  }

  public static void injectScreenProtectionManager(MainActivity instance,
      ScreenProtectionManager screenProtectionManager) {
    instance.screenProtectionManager = screenProtectionManager;
  }

  public static void injectOnboardingNavigator(MainActivity instance,
      OnboardingNavigator onboardingNavigator) {
    instance.onboardingNavigator = onboardingNavigator;
  }

  /**
   * Paywall navigation and paywallManager are separate types in separate fields, so setting one
   * leaves the other unchanged.
   */
  public static void injectPaywallNavigator(MainActivity instance,
      PaywallNavigator paywallNavigator) {
    instance.paywallNavigator = paywallNavigator;
  }

  public static void injectPreferencesManager(MainActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  /**
   * Debug and crash reporting follow the same pattern: a plain field write, with nothing read back
   * from the activity.
   */
  public static void injectDebugManager(MainActivity instance, DebugManager debugManager) {
    instance.debugManager = debugManager;
  }

  public static void injectOrientationPolicy(MainActivity instance,
      OrientationPolicy orientationPolicy) {
    instance.orientationPolicy = orientationPolicy;
  }

  /**
   * This is the last field injectMembers sets. A new dependency needs its own provider field, a
   * constructor and create parameter, an inject method and a call in injectMembers.
   */
  public static void injectCrashReporter(MainActivity instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
