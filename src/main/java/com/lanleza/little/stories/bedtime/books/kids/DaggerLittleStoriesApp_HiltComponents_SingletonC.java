/*
 * Wires the app's dependency graph with Dagger and Hilt. A root singleton component creates
 * long-lived services on demand and passes them to the application object, MainActivity and view
 * models through child components for retained activity, activity, fragment, view, view model and
 * service scopes. Each scope pairs a Builder, which rejects missing inputs, with an Impl that
 * keeps references to its parents. The root and view model scopes each use a SwitchingProvider
 * that maps an integer id to one construction expression, and the root wraps each one in
 * DoubleCheck so the object is built once and then reused. The view model and activity code shown
 * reads services from the root's provider fields, so all screens share one instance of each
 * service.
 */
package com.lanleza.little.stories.bedtime.books.kids;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixreren.purchases_books.network.NetworkConnectivityMonitor;
import com.ixreren.purchases_books.purchases.FakeProductManager;
import com.ixreren.purchases_books.purchases.PaywallManager;
import com.ixreren.purchases_books.store.GoogleStoreSubscriptionIds;
import com.lanleza.analytics.swift.InstallationIdChangesListener;
import com.lanleza.analytics.swift.SwiftCrashForTestTrigger;
import com.lanleza.analytics.swift_impl.DeferredSwiftAnalytics;
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics.FirebaseAnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.RemoteConfigSource;
import com.lanleza.little.stories.bedtime.books.kids.analytics.utils.BuildInfo;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule_ProvideAppLocaleManagerFactory;
import com.lanleza.little.stories.bedtime.books.kids.core.di.CoroutinesModule_ProvideIoDispatcherFactory;
import com.lanleza.little.stories.bedtime.books.kids.core.di.ManagersModule_ProvideBlurStateManagerFactory;
import com.lanleza.little.stories.bedtime.books.kids.core.di.ManagersModule_ProvideChildProfileSourceFactory;
import com.lanleza.little.stories.bedtime.books.kids.core.di.ManagersModule_ProvideMusicPreferencesFactory;
import com.lanleza.little.stories.bedtime.books.kids.core.di.ManagersModule_ProvideOnboardingFlowStateFactory;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.BlurStateManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashlyticsInstallationIdListener;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.AssetsReader;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoHiltModule_ProvideAssetsReader$crosspromo_releaseFactory;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoHiltModule_ProvideCrossPromoRepository$crosspromo_releaseFactory;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoHiltModule_ProvideIoDispatcherFactory;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoHiltModule_ProvideJsonFactory;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoPrefetcher;
import com.lanleza.little.stories.bedtime.books.kids.data.audio.ActivityPermissionManager;
import com.lanleza.little.stories.bedtime.books.kids.data.config.RemoteConfigManagerImpl;
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioPlayerModule_ProvideAudioPlayerServiceFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioPlayerModule_ProvideVoiceWorkPlayerServiceFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioRecordingModule_Companion_ProvideAudioPermissionHandlerFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioRecordingModule_Companion_ProvideAudioRecordingManagerFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioRecordingModule_Companion_ProvidePlatformAudioRecorderFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideBookDaoFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideBookRepositoryFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideDatabaseFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideDownloadBookRepositoryFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideNarrationVolumeDaoFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideNarrationVolumeRepositoryFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideOkHttpClientFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideReplaceNameUseCaseImplFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideSessionDataPersisterFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideSessionDiagnosticWriterFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideVoiceWorkRepositoryFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.MigrationModule_Companion_ProvideAudioRecordsMigrationFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.MigrationModule_Companion_ProvideBookContentMigrationFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.NetworkModule_ProvideBookApiFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.di.NetworkModule_ProvideRetrofitFactory;
import com.lanleza.little.stories.bedtime.books.kids.data.helper.AvailableStorageSizeManager;
import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.BookDao;
import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.NarrationVolumeDao;
import com.lanleza.little.stories.bedtime.books.kids.data.local.db.AppDatabase;
import com.lanleza.little.stories.bedtime.books.kids.data.migration.AudioRecordsMigration;
import com.lanleza.little.stories.bedtime.books.kids.data.migration.BookContentMigration;
import com.lanleza.little.stories.bedtime.books.kids.data.migration.MigrationManagerImpl;
import com.lanleza.little.stories.bedtime.books.kids.data.remote.BookApi;
import com.lanleza.little.stories.bedtime.books.kids.data.repository.BookReportRepositoryImpl;
import com.lanleza.little.stories.bedtime.books.kids.data.service.BookReportManagerImpl;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_AnalyticsTrackerFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_AppActivityManagerFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_BuildInfoFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_DeferredSwiftAnalyticsFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_FcmTokenProviderFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_FeatureServiceFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_FfPrefsFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_FirebaseAnalyticsFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_FirebaseRemoteConfigFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_RemoteConfigSourceFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_SwiftCrashForTestTriggerFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_SwiftLoggerFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.FilterModule_ProvideFilterManagerFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.FilterModule_ProvideFilterRepositoryFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.FilterModule_ProvideGsonFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.InstallationIdListenersModule_InstallationIdChangesListenersFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.LineBreakDiModule_LineBreakerFactory;
import com.lanleza.little.stories.bedtime.books.kids.di.LineBreakDiModule_RenderInfoProviderFactory;
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionHandler;
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.PlatformAudioRecorder;
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.FilterRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.GenerateIndexRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationVolumeRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.SearchRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDiagnosticWriter;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService;
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase;
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreaker;
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.cache.BookPageTextRenderInfoProvider;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.dao.SearchApiIndexDao;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchApiDatabaseProvider;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideGenerateIndexRepositoryFactory;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideSearchApiDatabaseProviderFactory;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideSearchApiIndexDaoFactory;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideSearchIndexManagerFactory;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideSearchRepositoryFactory;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.service.SearchIndexManager;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di.SplashModule_ProvideEnvironmentInformationFactory;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di.SplashModule_ProvideOnboardingDebugManagerFactory;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di.SplashModule_ProvideOnboardingStartProviderFactory;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.onboarding.OnboardingStartResolver;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashViewModel;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.ChildProfileSource;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.EnvironmentInformation;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.MusicPreferences;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingDebugManager;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingFlowState;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingStartProvider;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity_MembersInjector;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.orientation.OrientationPolicyImpl;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel.MainActivityViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel.MainActivityViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel.MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel.MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.CrossPromoViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.CrossPromoViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.CrossPromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.CrossPromoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugInstallationIdHolder;
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.DebugScreenViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.DebugScreenViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.DebugScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.DebugScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.LanguagePickerViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.LanguagePickerViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.LanguagePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.LanguagePickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel.PersonalizationViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel.PersonalizationViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel.PersonalizationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel.PersonalizationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.SettingsViewModel;
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.SettingsViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.PeopleTriedCountManager;
import com.lanleza.little.stories.bedtime.books.kids.utils.ChildNameValidator;
import com.lanleza.little.stories.bedtime.books.kids.utils.CrossPromoResourceResolver;
import com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager;
import com.lanleza.little.stories.bedtime.books.kids.utils.SubscriptionInfoChecker;
import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds;
import com.lanleza.logger.Logger;
import com.lanleza.logger_impl.LoggerImpl;
import com.lanleza.logger_impl.SessionLoggerServiceImpl;
import com.lanleza.onboarding_impl.di.OnboardingModule_ProvideOnboardingNavigatorFactory;
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.ChildGenderViewModel;
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.ChildGenderViewModel_HiltModules;
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.ChildGenderViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.ChildGenderViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel;
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel_HiltModules;
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.onboarding_impl.screens.language.viewmodel.ChooseLanguageViewModel;
import com.lanleza.onboarding_impl.screens.language.viewmodel.ChooseLanguageViewModel_HiltModules;
import com.lanleza.onboarding_impl.screens.language.viewmodel.ChooseLanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.onboarding_impl.screens.language.viewmodel.ChooseLanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.OnboardingViewModel;
import com.lanleza.onboarding_impl.viewmodel.OnboardingViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel;
import com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.screen.EnterNameViewModel;
import com.lanleza.onboarding_impl.viewmodel.screen.EnterNameViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.screen.EnterNameViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.screen.EnterNameViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.screen.ImportantValuesViewModel;
import com.lanleza.onboarding_impl.viewmodel.screen.ImportantValuesViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.screen.ImportantValuesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.screen.ImportantValuesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel;
import com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.onboarding_interface.OnboardingNavigator;
import com.lanleza.paywall_impl.PaywallNavigatorImpl;
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel;
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel_HiltModules;
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanleza.swift.runtime.AppActivityManager;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Only a holder for the component classes and the static builder() entry point; the root component
 * itself is SingletonCImpl.
 */
public final class DaggerLittleStoriesApp_HiltComponents_SingletonC {
  /**
   * Private, so this outer class is never instantiated and callers must go through builder().
   */
  private DaggerLittleStoriesApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new, empty Builder on each call. The caller must set the application context module
   * on it before calling build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one input the root component needs. Each build() call constructs a new
   * SingletonCImpl with its own providers, so building twice yields two independent graphs, each
   * with its own copy of every singleton.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() refuses to run while
     * it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Stores the module that supplies the application Context to each binding that needs one. A
     * null argument fails here through checkNotNull rather than later, when a provider first asks
     * the module for a Context.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Validates the builder, then constructs the root. For example, builder().build() with no
     * module throws IllegalStateException from checkBuilderRequirement.
     * builder().applicationContextModule(m).build() returns a SingletonCImpl whose provider fields
     * are all assigned, but no service object exists yet.
     */
    public LittleStoriesApp_HiltComponents.SingletonC build() {
      // This is the only check on the builder state. It runs before construction, so a
      // half-configured root component is never created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root component. It owns one DoubleCheck-wrapped provider per application-wide binding, so each
   * service is built on its first get() and the same instance is returned from then on to the
   * application object, MainActivity and every view model.
   */
  private static final class SingletonCImpl extends LittleStoriesApp_HiltComponents.SingletonC {
    /**
     * Kept so SwitchingProvider cases can obtain the application Context through
     * ApplicationContextModule_ProvideContextFactory each time they construct something.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference handed to every SwitchingProvider and child builder, so that they can read
     * the provider fields declared below.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * The provider fields below are package-private and assigned only inside the four initialize
     * methods. Each is null until the constructor has finished, so nothing may call get() on them
     * before construction completes.
     */
    Provider<SessionLoggerServiceImpl> sessionLoggerServiceImplProvider;

    /**
     * The logger's case reads the session logger provider, so LoggerImpl and every direct user of
     * SessionLoggerServiceImpl share the one session logger instance.
     */
    Provider<LoggerImpl> loggerImplProvider;

    /**
     * Read both by PaywallManager (case 3) and by storeSubscriptionIds(), which exposes it through
     * the StoreSubscriptionIds interface.
     */
    Provider<GoogleStoreSubscriptionIds> googleStoreSubscriptionIdsProvider;

    /**
     * The most widely shared binding in this graph. The ChildProfileSource, OnboardingFlowState
     * and MusicPreferences objects handed out by this component are all built from this single
     * cached instance.
     */
    Provider<PreferencesManager> preferencesManagerProvider;

    /**
     * DebugManager reads PreferencesManager (case 4 uses case 5). It is shared by PaywallManager,
     * ScreenEventManager, BookRepository, several view models and MainActivity.
     */
    Provider<DebugManager> debugManagerProvider;

    /**
     * Consumed only by PaywallManager in case 3.
     */
    Provider<FakeProductManager> fakeProductManagerProvider;

    /**
     * Shared by PaywallManager and MainActivityViewModel, so both observe the same monitor object.
     */
    Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider;

    /**
     * PaywallManager has seven inputs (case 3). Because injectLittleStoriesApp2 asks for it first,
     * injecting the application object creates it along with the debug, fake-product, network,
     * logging and store-id services.
     */
    Provider<PaywallManager> paywallManagerProvider;

    /**
     * Read only when the application object is injected.
     */
    Provider<SessionDiagnosticWriter> provideSessionDiagnosticWriterProvider;

    /**
     * Read only when the application object is injected; built from the session logger alone.
     */
    Provider<RemoteConfigManagerImpl> remoteConfigManagerImplProvider;

    /**
     * Read only by RemoteConfigSource (case 11).
     */
    Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

    /**
     * Read only by FeatureService (case 10).
     */
    Provider<RemoteConfigSource> remoteConfigSourceProvider;

    /**
     * A SharedPreferences instance named ffPrefs as it stands. The module builds it from the
     * application Context, and only FeatureService consumes it.
     */
    Provider<SharedPreferences> ffPrefsProvider;

    /**
     * Built from the application Context and read only by FeatureService.
     */
    Provider<BuildInfo> buildInfoProvider;

    /**
     * Injected into the application object and into DebugScreenViewModel. Because the provider is
     * cached, both receive the same FeatureService.
     */
    Provider<FeatureService> featureServiceProvider;

    /**
     * Wraps the cross-promo repository and is read only when the application object is injected.
     */
    Provider<CrossPromoPrefetcher> crossPromoPrefetcherProvider;

    /**
     * The Json instance used only by AssetsReader (case 17).
     */
    Provider<Json> provideJsonProvider;

    /**
     * Read only by the cross-promo repository (case 16).
     */
    Provider<AssetsReader> provideAssetsReader$crosspromo_releaseProvider;

    /**
     * Dispatcher from the cross-promo module, read only by case 16. The other bindings that need a
     * dispatcher call CoroutinesModule_ProvideIoDispatcherFactory directly, so the two sources are
     * separate.
     */
    Provider<CoroutineDispatcher> provideIoDispatcherProvider;

    /**
     * Built from Context and LoggerImpl. It is read by many services and view models, so a single
     * locale manager instance is shared app-wide.
     */
    Provider<AppLocaleManager> provideAppLocaleManagerProvider;

    /**
     * Shared by CrossPromoPrefetcher and CrossPromoViewModel, so the prefetcher and the screen use
     * the same repository object.
     */
    Provider<CrossPromoRepository> provideCrossPromoRepository$crosspromo_releaseProvider;

    /**
     * Injected into the application object and BookViewModel; it wraps the report repository
     * below.
     */
    Provider<BookReportManagerImpl> bookReportManagerImplProvider;

    Provider<BookReportRepositoryImpl> bookReportRepositoryImplProvider;

    /**
     * Shared by the application object, BookViewModel and MainActivity.
     */
    Provider<ScreenProtectionManager> screenProtectionManagerProvider;

    Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider;

    /**
     * The field has the same name as the fcmTokenProvider() accessor, which simply returns this
     * field's cached value. DeferredSwiftAnalytics receives the same instance.
     */
    Provider<FcmTokenProvider> fcmTokenProvider;

    /**
     * A Logger binding built from LoggerImpl (case 30). It is read by AppActivityManager and
     * DeferredSwiftAnalytics.
     */
    Provider<Logger> swiftLoggerProvider;

    Provider<AppActivityManager> appActivityManagerProvider;

    Provider<CrashlyticsInstallationIdListener> crashlyticsInstallationIdListenerProvider;

    Provider<DebugInstallationIdHolder> debugInstallationIdHolderProvider;

    /**
     * A List binding built from two listeners (case 31). It is cached, so DeferredSwiftAnalytics
     * receives a list that is built only once.
     */
    Provider<List<InstallationIdChangesListener>> installationIdChangesListenersProvider;

    Provider<DeferredSwiftAnalytics> deferredSwiftAnalyticsProvider;

    /**
     * Combines the Firebase tracker and DeferredSwiftAnalytics (case 24). The first get()
     * therefore builds the whole analytics chain traced at that case.
     */
    Provider<AnalyticsTracker> analyticsTrackerProvider;

    Provider<ScreenResolutionManager> screenResolutionManagerProvider;

    Provider<SubscriptionInfoChecker> subscriptionInfoCheckerProvider;

    /**
     * Shared by SubscriptionInfoChecker and by the book, library and subscriptions view models.
     */
    Provider<ResourceProvider> resourceProvider;

    Provider<ScreenEventManager> screenEventManagerProvider;

    Provider<ActivityPermissionManager> activityPermissionManagerProvider;

    Provider<BlurStateManager> provideBlurStateManagerProvider;

    /**
     * Built with no inputs (case 40) but still cached, so every MainActivity instance receives the
     * same navigator.
     */
    Provider<OnboardingNavigator> provideOnboardingNavigatorProvider;

    Provider<PaywallNavigatorImpl> paywallNavigatorImplProvider;

    Provider<EnvironmentInformation> provideEnvironmentInformationProvider;

    Provider<OnboardingStartResolver> onboardingStartResolverProvider;

    Provider<OrientationPolicyImpl> orientationPolicyImplProvider;

    Provider<CrashReporter> crashReporterProvider;

    /**
     * The most widely used data binding. The book, library, main and splash view models and
     * VoiceWorkRepository all receive this one instance.
     */
    Provider<BookRepository> provideBookRepositoryProvider;

    Provider<BookApi> provideBookApiProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<BookDao> provideBookDaoProvider;

    /**
     * The single AppDatabase instance. BookDao (case 49) and NarrationVolumeDao (case 73) both
     * read it, so both DAOs work against the same database object.
     */
    Provider<AppDatabase> provideDatabaseProvider;

    /**
     * One OkHttpClient shared by BookRepository (case 46) and DownloadBookRepository (case 56).
     */
    Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * A Provider whose type is SearchApiDatabaseProvider. GenerateIndexRepository and
     * SearchApiIndexDao share the single cached object it returns.
     */
    Provider<SearchApiDatabaseProvider> provideSearchApiDatabaseProvider;

    Provider<GenerateIndexRepository> provideGenerateIndexRepositoryProvider;

    Provider<VoiceWorkRepository> provideVoiceWorkRepositoryProvider;

    Provider<VoiceWorkPlayerService> provideVoiceWorkPlayerServiceProvider;

    Provider<AvailableStorageSizeManager> availableStorageSizeManagerProvider;

    /**
     * Shared by BookViewModel and LibraryViewModel.
     */
    Provider<DownloadBookRepository> provideDownloadBookRepositoryProvider;

    Provider<ReplaceNameUseCase> provideReplaceNameUseCaseImplProvider;

    Provider<AudioPlayerService> provideAudioPlayerServiceProvider;

    Provider<PlatformAudioRecorder> providePlatformAudioRecorderProvider;

    Provider<AudioPermissionHandler> provideAudioPermissionHandlerProvider;

    /**
     * Shared by BookViewModel and MainActivityViewModel.
     */
    Provider<AudioRecordingManager> provideAudioRecordingManagerProvider;

    Provider<FilterRepository> provideFilterRepositoryProvider;

    Provider<Gson> provideGsonProvider;

    Provider<SearchRepository> provideSearchRepositoryProvider;

    Provider<SearchIndexManager> provideSearchIndexManagerProvider;

    Provider<SearchApiIndexDao> provideSearchApiIndexDaoProvider;

    Provider<SessionDataPersister> provideSessionDataPersisterProvider;

    /**
     * Shared by BookViewModel and LibraryViewModel. Building it can pull in the filter, voice
     * work, paywall, search, locale, logging and session data chains.
     */
    Provider<FilterManager> provideFilterManagerProvider;

    Provider<BookPageTextLineBreaker> lineBreakerProvider;

    Provider<BookPageTextRenderInfoProvider> renderInfoProvider;

    Provider<NarrationVolumeRepository> provideNarrationVolumeRepositoryProvider;

    Provider<NarrationVolumeDao> provideNarrationVolumeDaoProvider;

    Provider<SwiftCrashForTestTrigger> swiftCrashForTestTriggerProvider;

    Provider<ChildNameValidator> childNameValidatorProvider;

    /**
     * Read only by SplashViewModel.
     */
    Provider<MigrationManagerImpl> migrationManagerImplProvider;

    Provider<AudioRecordsMigration> provideAudioRecordsMigrationProvider;

    Provider<BookContentMigration> provideBookContentMigrationProvider;

    Provider<PeopleTriedCountManager> peopleTriedCountManagerProvider;

    /**
     * Stores the context module first, because every SwitchingProvider case reads it, and then
     * assigns all provider fields. Nothing is instantiated here; each object appears on the first
     * get() of its provider.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // The four initialize steps together assign every provider field. Their internal order does
      // not affect results, because a provider reads other fields only when its get() runs, after
      // this constructor returns.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);


    }

    /**
     * Unscoped: each call builds a new ChildProfileSource around the cached PreferencesManager.
     * Callers get a fresh wrapper every time, although the state underneath is shared.
     */
    ChildProfileSource childProfileSource() {
      return ManagersModule_ProvideChildProfileSourceFactory.provideChildProfileSource(preferencesManagerProvider.get());
    }

    /**
     * Same pattern as childProfileSource(): a new OnboardingFlowState on each call, backed by the
     * shared PreferencesManager.
     */
    OnboardingFlowState onboardingFlowState() {
      return ManagersModule_ProvideOnboardingFlowStateFactory.provideOnboardingFlowState(preferencesManagerProvider.get());
    }

    /**
     * A new wrapper per call around the cached DebugManager. Only OnboardingStartResolver (case
     * 43) calls it.
     */
    OnboardingDebugManager onboardingDebugManager() {
      return SplashModule_ProvideOnboardingDebugManagerFactory.provideOnboardingDebugManager(debugManagerProvider.get());
    }

    /**
     * A new wrapper per call around the cached OnboardingStartResolver. OrientationPolicyImpl and
     * SplashViewModel each receive their own wrapper, but both wrap the same resolver.
     */
    OnboardingStartProvider onboardingStartProvider() {
      return SplashModule_ProvideOnboardingStartProviderFactory.provideOnboardingStartProvider(onboardingStartResolverProvider.get());
    }

    /**
     * Wraps each SwitchingProvider in DoubleCheck, which stores the first result and locks during
     * creation, so concurrent first calls still produce one instance. The ids do not follow field
     * order. Each id must match the case that constructs this field's type, or the unchecked cast
     * in get() will fail where the value is used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Id 1 is assigned before id 0 because the logger (0) depends on the session logger (1).
      // Only the pairing of id and case matters; the numbers themselves imply no order.
      this.sessionLoggerServiceImplProvider = DoubleCheck.provider(new SwitchingProvider<SessionLoggerServiceImpl>(singletonCImpl, 1));
      this.loggerImplProvider = DoubleCheck.provider(new SwitchingProvider<LoggerImpl>(singletonCImpl, 0));
      this.googleStoreSubscriptionIdsProvider = DoubleCheck.provider(new SwitchingProvider<GoogleStoreSubscriptionIds>(singletonCImpl, 2));
      this.preferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesManager>(singletonCImpl, 5));
      this.debugManagerProvider = DoubleCheck.provider(new SwitchingProvider<DebugManager>(singletonCImpl, 4));
      this.fakeProductManagerProvider = DoubleCheck.provider(new SwitchingProvider<FakeProductManager>(singletonCImpl, 6));
      this.networkConnectivityMonitorProvider = DoubleCheck.provider(new SwitchingProvider<NetworkConnectivityMonitor>(singletonCImpl, 7));
      // PaywallManager (id 3) is assigned after its inputs (ids 4 to 7, 1, 0 and 2). Resolution
      // still happens lazily, so this order would only matter if a get() call were moved into the
      // constructor.
      this.paywallManagerProvider = DoubleCheck.provider(new SwitchingProvider<PaywallManager>(singletonCImpl, 3));
      this.provideSessionDiagnosticWriterProvider = DoubleCheck.provider(new SwitchingProvider<SessionDiagnosticWriter>(singletonCImpl, 8));
      this.remoteConfigManagerImplProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigManagerImpl>(singletonCImpl, 9));
      this.firebaseRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseRemoteConfig>(singletonCImpl, 12));
      this.remoteConfigSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigSource>(singletonCImpl, 11));
      this.ffPrefsProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 13));
      this.buildInfoProvider = DoubleCheck.provider(new SwitchingProvider<BuildInfo>(singletonCImpl, 14));
      // FeatureService (id 10) needs ids 11, 13 and 14, and RemoteConfigSource (11) in turn needs
      // FirebaseRemoteConfig (12).
      this.featureServiceProvider = DoubleCheck.provider(new SwitchingProvider<FeatureService>(singletonCImpl, 10));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 18));
      this.provideAssetsReader$crosspromo_releaseProvider = DoubleCheck.provider(new SwitchingProvider<AssetsReader>(singletonCImpl, 17));
      this.provideIoDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 19));
      this.provideAppLocaleManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppLocaleManager>(singletonCImpl, 20));
      // Cross-promo chain: repository 16 needs AssetsReader 17 (which needs Json 18), the
      // cross-promo dispatcher 19 and AppLocaleManager 20. The prefetcher (15, next line) wraps
      // the repository.
      this.provideCrossPromoRepository$crosspromo_releaseProvider = DoubleCheck.provider(new SwitchingProvider<CrossPromoRepository>(singletonCImpl, 16));
      this.crossPromoPrefetcherProvider = DoubleCheck.provider(new SwitchingProvider<CrossPromoPrefetcher>(singletonCImpl, 15));
      this.bookReportRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<BookReportRepositoryImpl>(singletonCImpl, 22));
      // BookReportManagerImpl (21) wraps the report repository (22), which is assigned on the line
      // above; both also use the shared session logger.
      this.bookReportManagerImplProvider = DoubleCheck.provider(new SwitchingProvider<BookReportManagerImpl>(singletonCImpl, 21));
      this.screenProtectionManagerProvider = DoubleCheck.provider(new SwitchingProvider<ScreenProtectionManager>(singletonCImpl, 23));
      // FirebaseAnalytics (26) starts the analytics chain, which continues in initialize2.
      this.firebaseAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAnalytics>(singletonCImpl, 26));
    }

    /**
     * Second batch: analytics, installation-id listeners, UI managers, navigators, onboarding
     * start logic, and the network and database roots.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      // FirebaseAnalyticsTracker (25) reads the FirebaseAnalytics provider assigned at the end of
      // initialize.
      this.firebaseAnalyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAnalyticsTracker>(singletonCImpl, 25));
      this.fcmTokenProvider = DoubleCheck.provider(new SwitchingProvider<FcmTokenProvider>(singletonCImpl, 28));
      this.swiftLoggerProvider = DoubleCheck.provider(new SwitchingProvider<Logger>(singletonCImpl, 30));
      // AppActivityManager (29) needs the swift logger (30) from the line above.
      this.appActivityManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppActivityManager>(singletonCImpl, 29));
      this.crashlyticsInstallationIdListenerProvider = DoubleCheck.provider(new SwitchingProvider<CrashlyticsInstallationIdListener>(singletonCImpl, 32));
      this.debugInstallationIdHolderProvider = DoubleCheck.provider(new SwitchingProvider<DebugInstallationIdHolder>(singletonCImpl, 33));
      // The list (31) combines ids 32 and 33. The DebugInstallationIdHolder it contains is the
      // same cached instance that DebugScreenViewModel receives.
      this.installationIdChangesListenersProvider = DoubleCheck.provider(new SwitchingProvider<List<InstallationIdChangesListener>>(singletonCImpl, 31));
      this.deferredSwiftAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<DeferredSwiftAnalytics>(singletonCImpl, 27));
      // AnalyticsTracker (24) needs 25 and 27. DeferredSwiftAnalytics (27) in turn needs 20, 28,
      // 29, 31 and 30.
      this.analyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsTracker>(singletonCImpl, 24));
      this.screenResolutionManagerProvider = DoubleCheck.provider(new SwitchingProvider<ScreenResolutionManager>(singletonCImpl, 34));
      this.resourceProvider = DoubleCheck.provider(new SwitchingProvider<ResourceProvider>(singletonCImpl, 36));
      // SubscriptionInfoChecker (35) needs PaywallManager (3) and ResourceProvider (36).
      this.subscriptionInfoCheckerProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionInfoChecker>(singletonCImpl, 35));
      this.screenEventManagerProvider = DoubleCheck.provider(new SwitchingProvider<ScreenEventManager>(singletonCImpl, 37));
      this.activityPermissionManagerProvider = DoubleCheck.provider(new SwitchingProvider<ActivityPermissionManager>(singletonCImpl, 38));
      this.provideBlurStateManagerProvider = DoubleCheck.provider(new SwitchingProvider<BlurStateManager>(singletonCImpl, 39));
      this.provideOnboardingNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<OnboardingNavigator>(singletonCImpl, 40));
      this.paywallNavigatorImplProvider = DoubleCheck.provider(new SwitchingProvider<PaywallNavigatorImpl>(singletonCImpl, 41));
      this.provideEnvironmentInformationProvider = DoubleCheck.provider(new SwitchingProvider<EnvironmentInformation>(singletonCImpl, 44));
      this.onboardingStartResolverProvider = DoubleCheck.provider(new SwitchingProvider<OnboardingStartResolver>(singletonCImpl, 43));
      // OrientationPolicyImpl (42) calls onboardingStartProvider(), which reads the resolver
      // provider (43), which in turn needs EnvironmentInformation (44).
      this.orientationPolicyImplProvider = DoubleCheck.provider(new SwitchingProvider<OrientationPolicyImpl>(singletonCImpl, 42));
      this.crashReporterProvider = DoubleCheck.provider(new SwitchingProvider<CrashReporter>(singletonCImpl, 45));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 48));
      // Network root: the Retrofit instance (48) feeds BookApi (47).
      this.provideBookApiProvider = DoubleCheck.provider(new SwitchingProvider<BookApi>(singletonCImpl, 47));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 50));
      // Database root: AppDatabase (50) feeds BookDao (49).
      this.provideBookDaoProvider = DoubleCheck.provider(new SwitchingProvider<BookDao>(singletonCImpl, 49));
    }

    /**
     * Third batch: book, voice work, download, audio, filter, search, line-breaking and narration
     * volume bindings.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 51));
      this.provideSearchApiDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<SearchApiDatabaseProvider>(singletonCImpl, 53));
      this.provideGenerateIndexRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GenerateIndexRepository>(singletonCImpl, 52));
      // BookRepository (46) is assigned once its inputs' providers exist, including OkHttpClient
      // (51) and GenerateIndexRepository (52) from the lines above.
      this.provideBookRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BookRepository>(singletonCImpl, 46));
      // VoiceWorkRepository (54) depends on BookRepository (46), so the first request for voice
      // work also builds the book repository chain.
      this.provideVoiceWorkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VoiceWorkRepository>(singletonCImpl, 54));
      this.provideVoiceWorkPlayerServiceProvider = DoubleCheck.provider(new SwitchingProvider<VoiceWorkPlayerService>(singletonCImpl, 55));
      this.availableStorageSizeManagerProvider = DoubleCheck.provider(new SwitchingProvider<AvailableStorageSizeManager>(singletonCImpl, 57));
      // DownloadBookRepository (56) uses AvailableStorageSizeManager (57), assigned on the line
      // above, and the shared OkHttpClient.
      this.provideDownloadBookRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DownloadBookRepository>(singletonCImpl, 56));
      this.provideReplaceNameUseCaseImplProvider = DoubleCheck.provider(new SwitchingProvider<ReplaceNameUseCase>(singletonCImpl, 58));
      this.provideAudioPlayerServiceProvider = DoubleCheck.provider(new SwitchingProvider<AudioPlayerService>(singletonCImpl, 59));
      this.providePlatformAudioRecorderProvider = DoubleCheck.provider(new SwitchingProvider<PlatformAudioRecorder>(singletonCImpl, 61));
      this.provideAudioPermissionHandlerProvider = DoubleCheck.provider(new SwitchingProvider<AudioPermissionHandler>(singletonCImpl, 62));
      // AudioRecordingManager (60) combines the recorder (61) and the permission handler (62). The
      // handler reuses the cached ActivityPermissionManager (38) that MainActivity also receives.
      this.provideAudioRecordingManagerProvider = DoubleCheck.provider(new SwitchingProvider<AudioRecordingManager>(singletonCImpl, 60));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 65));
      this.provideFilterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FilterRepository>(singletonCImpl, 64));
      this.provideSearchApiIndexDaoProvider = DoubleCheck.provider(new SwitchingProvider<SearchApiIndexDao>(singletonCImpl, 68));
      this.provideSearchIndexManagerProvider = DoubleCheck.provider(new SwitchingProvider<SearchIndexManager>(singletonCImpl, 67));
      // Search chain: repository 66 needs index manager 67, which needs index DAO 68, which reads
      // the search database provider 53.
      this.provideSearchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SearchRepository>(singletonCImpl, 66));
      this.provideSessionDataPersisterProvider = DoubleCheck.provider(new SwitchingProvider<SessionDataPersister>(singletonCImpl, 69));
      // FilterManager (63) sits on filter (64), voice work (54), paywall (3), search (66), locale
      // (20), logging (1) and session data (69). A single get() may build many of these.
      this.provideFilterManagerProvider = DoubleCheck.provider(new SwitchingProvider<FilterManager>(singletonCImpl, 63));
      this.renderInfoProvider = DoubleCheck.provider(new SwitchingProvider<BookPageTextRenderInfoProvider>(singletonCImpl, 71));
      // The line breaker (70) needs the render info provider (71), assigned on the line above.
      this.lineBreakerProvider = DoubleCheck.provider(new SwitchingProvider<BookPageTextLineBreaker>(singletonCImpl, 70));
      this.provideNarrationVolumeDaoProvider = DoubleCheck.provider(new SwitchingProvider<NarrationVolumeDao>(singletonCImpl, 73));
      // The narration volume repository (72) uses its DAO (73), which reads the same AppDatabase
      // (50) as BookDao.
      this.provideNarrationVolumeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NarrationVolumeRepository>(singletonCImpl, 72));
      // The crash trigger (74) wraps the cached DeferredSwiftAnalytics (27).
      this.swiftCrashForTestTriggerProvider = DoubleCheck.provider(new SwitchingProvider<SwiftCrashForTestTrigger>(singletonCImpl, 74));
    }

    /**
     * Last batch: name validation, the two migrations and their manager, and the count manager
     * used by the subscriptions view model.
     */
    @SuppressWarnings("unchecked")
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.childNameValidatorProvider = DoubleCheck.provider(new SwitchingProvider<ChildNameValidator>(singletonCImpl, 75));
      this.provideAudioRecordsMigrationProvider = DoubleCheck.provider(new SwitchingProvider<AudioRecordsMigration>(singletonCImpl, 77));
      this.provideBookContentMigrationProvider = DoubleCheck.provider(new SwitchingProvider<BookContentMigration>(singletonCImpl, 78));
      // MigrationManagerImpl (76) takes migrations 77 and 78. Only SplashViewModel receives it, so
      // the first splash view model triggers construction of both migrations.
      this.migrationManagerImplProvider = DoubleCheck.provider(new SwitchingProvider<MigrationManagerImpl>(singletonCImpl, 76));
      this.peopleTriedCountManagerProvider = DoubleCheck.provider(new SwitchingProvider<PeopleTriedCountManager>(singletonCImpl, 79));
    }

    /**
     * Entry point that fills the injected fields of the application instance; it delegates to
     * injectLittleStoriesApp2.
     */
    @Override
    public void injectLittleStoriesApp(LittleStoriesApp littleStoriesApp) {
      injectLittleStoriesApp2(littleStoriesApp);
    }

    /**
     * Returns the cached LoggerImpl typed as Logger. The swiftLogger binding (case 30) is built
     * from this same object.
     */
    @Override
    public Logger logger() {
      return loggerImplProvider.get();
    }

    /**
     * Exposes the Google store id object through its StoreSubscriptionIds interface. Repeated
     * calls return the same instance.
     */
    @Override
    public StoreSubscriptionIds storeSubscriptionIds() {
      return googleStoreSubscriptionIdsProvider.get();
    }

    /**
     * Not cached: each call builds a new MusicPreferences from the shared PreferencesManager.
     */
    @Override
    public MusicPreferences musicPreferences() {
      return ManagersModule_ProvideMusicPreferencesFactory.provideMusicPreferences(preferencesManagerProvider.get());
    }

    /**
     * Returns the cached token provider that DeferredSwiftAnalytics also holds.
     */
    @Override
    public FcmTokenProvider fcmTokenProvider() {
      return fcmTokenProvider.get();
    }

    /**
     * No values are contributed for this Hilt option, so the set is always empty.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Returns a new builder on each call. Every retained component built from it is separate but
     * shares this root's singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Returns a new builder bound to this root on each call, so every service component shares the
     * same singletons.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Field injection follows the order of these calls. Each get() may build its object, so on a
     * fresh graph this method creates PaywallManager, logging, remote config, feature flags,
     * cross-promo, book reports, screen protection and the analytics chain before returning.
     */
    private LittleStoriesApp injectLittleStoriesApp2(LittleStoriesApp instance) {
      // Example on a fresh graph: case 3 first builds 5 and then 4 for the debug manager, then 6,
      // 7, 1, 0 (which reuses 1) and 2, and finally PaywallManager itself. Later gets of any of
      // these return the cached objects.
      LittleStoriesApp_MembersInjector.injectPaywallManager(instance, paywallManagerProvider.get());
      LittleStoriesApp_MembersInjector.injectSessionLoggerService(instance, sessionLoggerServiceImplProvider.get());
      LittleStoriesApp_MembersInjector.injectSessionDiagnosticWriter(instance, provideSessionDiagnosticWriterProvider.get());
      LittleStoriesApp_MembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerImplProvider.get());
      // Builds FeatureService with remote config (11, 12), ffPrefs (13) and BuildInfo (14) if they
      // do not exist yet.
      LittleStoriesApp_MembersInjector.injectFeatureService(instance, featureServiceProvider.get());
      // Builds the prefetcher and, through it, the cross-promo repository chain (16 to 20).
      LittleStoriesApp_MembersInjector.injectCrossPromoPrefetcher(instance, crossPromoPrefetcherProvider.get());
      LittleStoriesApp_MembersInjector.injectBookReportManager(instance, bookReportManagerImplProvider.get());
      LittleStoriesApp_MembersInjector.injectScreenProtectionManager(instance, screenProtectionManagerProvider.get());
      // AnalyticsTracker is injected last. Its get() builds the Firebase path (25, 26) and
      // DeferredSwiftAnalytics (27) with its locale, token, activity manager, listener list and
      // swift logger.
      LittleStoriesApp_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      return instance;
    }

    /**
     * One class stands in for every root binding: the id given at creation selects the
     * construction expression in get(). It creates a new object on every get(); caching comes only
     * from the DoubleCheck wrapper around it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Must equal one of the case labels below; any other id throws AssertionError on the first
       * get().
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.lanleza.logger_impl.LoggerImpl 
          // Depends on the cached session logger, so LoggerImpl and every direct user of
          // SessionLoggerServiceImpl share one instance.
          return (T) new LoggerImpl(singletonCImpl.sessionLoggerServiceImplProvider.get());

          case 1: // com.lanleza.logger_impl.SessionLoggerServiceImpl 
          // Needs only the application Context. It is read by more cases than any other binding in
          // this switch.
          return (T) new SessionLoggerServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.ixreren.purchases_books.store.GoogleStoreSubscriptionIds 
          // Built from Context alone; PaywallManager and storeSubscriptionIds() share the result.
          return (T) new GoogleStoreSubscriptionIds(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.ixreren.purchases_books.purchases.PaywallManager 
          return (T) new PaywallManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.debugManagerProvider.get(), singletonCImpl.fakeProductManagerProvider.get(), singletonCImpl.networkConnectivityMonitorProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.loggerImplProvider.get(), singletonCImpl.googleStoreSubscriptionIdsProvider.get());

          case 4: // com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager 
          // DebugManager reads PreferencesManager, so case 5 is built first whenever case 4 runs
          // on a fresh graph.
          return (T) new DebugManager(singletonCImpl.preferencesManagerProvider.get());

          case 5: // com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager 
          // Needs only the application Context; every wrapper method of the root reads its cached
          // result.
          return (T) new PreferencesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.ixreren.purchases_books.purchases.FakeProductManager 
          return (T) new FakeProductManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.ixreren.purchases_books.network.NetworkConnectivityMonitor 
          return (T) new NetworkConnectivityMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDiagnosticWriter 
          // The data module builds this from Context, preferences and the session logger. The
          // result is injected only into the application object.
          return (T) DataModule_ProvideSessionDiagnosticWriterFactory.provideSessionDiagnosticWriter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get());

          case 9: // com.lanleza.little.stories.bedtime.books.kids.data.config.RemoteConfigManagerImpl 
          // Takes only the session logger.
          return (T) new RemoteConfigManagerImpl(singletonCImpl.sessionLoggerServiceImplProvider.get());

          case 10: // com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService 
          // Combines remote config, the ffPrefs SharedPreferences and BuildInfo.
          // DebugScreenViewModel receives the same cached instance.
          return (T) AbTestDiModule_FeatureServiceFactory.featureService(singletonCImpl.remoteConfigSourceProvider.get(), singletonCImpl.ffPrefsProvider.get(), singletonCImpl.buildInfoProvider.get());

          case 11: // com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.RemoteConfigSource 
          // Adapts the cached FirebaseRemoteConfig (case 12) into the RemoteConfigSource that
          // FeatureService reads.
          return (T) AbTestDiModule_RemoteConfigSourceFactory.remoteConfigSource(singletonCImpl.firebaseRemoteConfigProvider.get());

          case 12: // com.google.firebase.remoteconfig.FirebaseRemoteConfig 
          // Takes no arguments: the module obtains FirebaseRemoteConfig without the application
          // context module.
          return (T) AbTestDiModule_FirebaseRemoteConfigFactory.firebaseRemoteConfig();

          case 13: // android.content.SharedPreferences 
          return (T) AbTestDiModule_FfPrefsFactory.ffPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.lanleza.little.stories.bedtime.books.kids.analytics.utils.BuildInfo 
          return (T) AbTestDiModule_BuildInfoFactory.buildInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoPrefetcher 
          // The prefetcher receives the same cached repository that CrossPromoViewModel gets.
          return (T) new CrossPromoPrefetcher(singletonCImpl.provideCrossPromoRepository$crosspromo_releaseProvider.get());

          case 16: // com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository 
          // Uses the cross-promo dispatcher (id 19) rather than CoroutinesModule's, unlike the
          // other repositories in this switch.
          return (T) CrossPromoHiltModule_ProvideCrossPromoRepository$crosspromo_releaseFactory.provideCrossPromoRepository$crosspromo_release(singletonCImpl.provideAssetsReader$crosspromo_releaseProvider.get(), singletonCImpl.provideIoDispatcherProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get());

          case 17: // com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.AssetsReader 
          // Reads assets through the application Context and decodes them with the Json instance
          // from case 18.
          return (T) CrossPromoHiltModule_ProvideAssetsReader$crosspromo_releaseFactory.provideAssetsReader$crosspromo_release(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideJsonProvider.get());

          case 18: // kotlinx.serialization.json.Json 
          return (T) CrossPromoHiltModule_ProvideJsonFactory.provideJson();

          case 19: // kotlinx.coroutines.CoroutineDispatcher 
          // Separate from CoroutinesModule_ProvideIoDispatcherFactory, which other cases call
          // directly. Only this dispatcher binding is cached through DoubleCheck.
          return (T) CrossPromoHiltModule_ProvideIoDispatcherFactory.provideIoDispatcher();

          case 20: // com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager 
          // Locale management needs Context and LoggerImpl, so building it also builds cases 0 and
          // 1 if they are missing.
          return (T) LocaleModule_ProvideAppLocaleManagerFactory.provideAppLocaleManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerImplProvider.get());

          case 21: // com.lanleza.little.stories.bedtime.books.kids.data.service.BookReportManagerImpl 
          // The dispatcher comes from a direct factory call rather than a cached provider.
          // DoubleCheck runs this case only once, so the manager keeps the value obtained at that
          // moment.
          return (T) new BookReportManagerImpl(singletonCImpl.bookReportRepositoryImplProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 22: // com.lanleza.little.stories.bedtime.books.kids.data.repository.BookReportRepositoryImpl 
          // The report repository needs Context, the session logger, a dispatcher obtained
          // directly from CoroutinesModule, and preferences.
          return (T) new BookReportRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sessionLoggerServiceImplProvider.get(), CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.preferencesManagerProvider.get());

          case 23: // com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager 
          // Built from the session logger and preferences; the application object, BookViewModel
          // and MainActivity share the result.
          return (T) new ScreenProtectionManager(singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 24: // com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker 
          // Example of first creation: 25 builds 26 (Firebase analytics from Context). Then 27
          // builds 20 (needing 0 and 1), 28, 29 (needing 30, which needs 0) and 31 (needing 32 and
          // 33), and reads 30 again from the cache.
          return (T) AbTestDiModule_AnalyticsTrackerFactory.analyticsTracker(singletonCImpl.firebaseAnalyticsTrackerProvider.get(), singletonCImpl.deferredSwiftAnalyticsProvider.get());

          case 25: // com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics.FirebaseAnalyticsTracker 
          // Wraps the cached FirebaseAnalytics instance from case 26.
          return (T) new FirebaseAnalyticsTracker(singletonCImpl.firebaseAnalyticsProvider.get());

          case 26: // com.google.firebase.analytics.FirebaseAnalytics 
          return (T) AbTestDiModule_FirebaseAnalyticsFactory.firebaseAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 27: // com.lanleza.analytics.swift_impl.DeferredSwiftAnalytics 
          // Six inputs, in this order: Context, locale manager, token provider, activity manager,
          // listener list and swift logger. Any missing ones are built depth-first in that order.
          return (T) AbTestDiModule_DeferredSwiftAnalyticsFactory.deferredSwiftAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.fcmTokenProvider.get(), singletonCImpl.appActivityManagerProvider.get(), singletonCImpl.installationIdChangesListenersProvider.get(), singletonCImpl.swiftLoggerProvider.get());

          case 28: // com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider 
          // No inputs; the module creates the token provider by itself.
          return (T) AbTestDiModule_FcmTokenProviderFactory.fcmTokenProvider();

          case 29: // com.lanleza.swift.runtime.AppActivityManager 
          // Needs the swift logger, so on a fresh graph case 30 (and through it case 0) runs
          // before this constructor.
          return (T) AbTestDiModule_AppActivityManagerFactory.appActivityManager(singletonCImpl.swiftLoggerProvider.get());

          case 30: // com.lanleza.logger.Logger 
          // Adapts the cached LoggerImpl into the Logger binding that AppActivityManager and
          // DeferredSwiftAnalytics receive.
          return (T) AbTestDiModule_SwiftLoggerFactory.swiftLogger(singletonCImpl.loggerImplProvider.get());

          case 31: // java.util.List<com.lanleza.analytics.swift.InstallationIdChangesListener> 
          // The module receives the two listeners and returns the list, so the list's contents and
          // order are decided by that module rather than here.
          return (T) InstallationIdListenersModule_InstallationIdChangesListenersFactory.installationIdChangesListeners(singletonCImpl.crashlyticsInstallationIdListenerProvider.get(), singletonCImpl.debugInstallationIdHolderProvider.get());

          case 32: // com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashlyticsInstallationIdListener 
          // A plain no-argument constructor, but cached, so the listener list holds the one
          // instance.
          return (T) new CrashlyticsInstallationIdListener();

          case 33: // com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugInstallationIdHolder 
          // Cached, so the holder in the listener list and the one in DebugScreenViewModel are the
          // same object.
          return (T) new DebugInstallationIdHolder();

          case 34: // com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager 
          // No inputs. Cached, so BookRepository, LibraryViewModel and MainActivity share one
          // ScreenResolutionManager.
          return (T) new ScreenResolutionManager();

          case 35: // com.lanleza.little.stories.bedtime.books.kids.utils.SubscriptionInfoChecker 
          // Needs PaywallManager (3) and ResourceProvider (36); MainActivity and LibraryViewModel
          // share the result.
          return (T) new SubscriptionInfoChecker(singletonCImpl.paywallManagerProvider.get(), singletonCImpl.resourceProvider.get());

          case 36: // com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider 
          return (T) new ResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 37: // com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager 
          // Built from preferences, the paywall, the debug manager and Context. MainActivity and
          // several view models share this one instance.
          return (T) new ScreenEventManager(singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.paywallManagerProvider.get(), singletonCImpl.debugManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 38: // com.lanleza.little.stories.bedtime.books.kids.data.audio.ActivityPermissionManager 
          // No inputs. Shared by AudioPermissionHandler (case 62) and MainActivity.
          return (T) new ActivityPermissionManager();

          case 39: // com.lanleza.little.stories.bedtime.books.kids.core.managers.BlurStateManager 
          // Module-built from PreferencesManager; shared by LibraryViewModel and MainActivity.
          return (T) ManagersModule_ProvideBlurStateManagerFactory.provideBlurStateManager(singletonCImpl.preferencesManagerProvider.get());

          case 40: // com.lanleza.onboarding_interface.OnboardingNavigator 
          return (T) OnboardingModule_ProvideOnboardingNavigatorFactory.provideOnboardingNavigator();

          case 41: // com.lanleza.paywall_impl.PaywallNavigatorImpl 
          // Needs AnalyticsTracker, so the first navigator request may build the full analytics
          // chain of case 24.
          return (T) new PaywallNavigatorImpl(singletonCImpl.paywallManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get());

          case 42: // com.lanleza.little.stories.bedtime.books.kids.ui.activity.orientation.OrientationPolicyImpl 
          // Calls onboardingStartProvider(), an unscoped method, so this policy gets its own
          // wrapper while the resolver inside it stays shared.
          return (T) new OrientationPolicyImpl(singletonCImpl.onboardingStartProvider(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43: // com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.onboarding.OnboardingStartResolver 
          // Three of the five arguments come from unscoped wrapper methods over PreferencesManager
          // and DebugManager. The resolver itself is cached, so those wrappers are created only
          // once, when it is built.
          return (T) new OnboardingStartResolver(singletonCImpl.childProfileSource(), singletonCImpl.onboardingFlowState(), singletonCImpl.onboardingDebugManager(), singletonCImpl.provideEnvironmentInformationProvider.get(), singletonCImpl.loggerImplProvider.get());

          case 44: // com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.EnvironmentInformation 
          // Built from Context; shared by the resolver and SplashViewModel.
          return (T) SplashModule_ProvideEnvironmentInformationFactory.provideEnvironmentInformation(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 45: // com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter 
          // No inputs; shared by the audio records migration, MainActivity and several view
          // models.
          return (T) new CrashReporter();

          case 46: // com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository 
          // Eleven arguments. On a fresh graph, one get() can build the API (47, 48), the DAO (49,
          // 50), the OkHttpClient (51), locale (20), screen resolution (34), the debug manager (4)
          // and the index repository (52, 53) before this call runs.
          return (T) DataModule_ProvideBookRepositoryFactory.provideBookRepository(singletonCImpl.provideBookApiProvider.get(), singletonCImpl.provideBookDaoProvider.get(), singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.screenResolutionManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.debugManagerProvider.get(), singletonCImpl.provideGenerateIndexRepositoryProvider.get());

          case 47: // com.lanleza.little.stories.bedtime.books.kids.data.remote.BookApi 
          // Creates the API from the cached Retrofit instance.
          return (T) NetworkModule_ProvideBookApiFactory.provideBookApi(singletonCImpl.provideRetrofitProvider.get());

          case 48: // retrofit2.Retrofit 
          // The Retrofit binding takes no arguments from this graph, so the shared OkHttpClient of
          // case 51 is not passed to it here.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit();

          case 49: // com.lanleza.little.stories.bedtime.books.kids.data.local.dao.BookDao 
          // The DAO comes from the cached AppDatabase, the same one case 73 reads.
          return (T) DataModule_ProvideBookDaoFactory.provideBookDao(singletonCImpl.provideDatabaseProvider.get());

          case 50: // com.lanleza.little.stories.bedtime.books.kids.data.local.db.AppDatabase 
          // The only AppDatabase source in this graph; both DAO cases read its cached result.
          return (T) DataModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 51: // okhttp3.OkHttpClient 
          // No arguments; both the book and download repositories share the cached client.
          return (T) DataModule_ProvideOkHttpClientFactory.provideOkHttpClient();

          case 52: // com.lanleza.little.stories.bedtime.books.kids.domain.repository.GenerateIndexRepository 
          // Shares the search database provider (53) with the index DAO (case 68).
          return (T) SearchModule_ProvideGenerateIndexRepositoryFactory.provideGenerateIndexRepository(singletonCImpl.provideSearchApiDatabaseProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.preferencesManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 53: // com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchApiDatabaseProvider 
          // Built from Context; read by cases 52 and 68.
          return (T) SearchModule_ProvideSearchApiDatabaseProviderFactory.provideSearchApiDatabaseProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 54: // com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository 
          // Depends on BookRepository (46), so building voice work also builds the book chain if
          // it is missing.
          return (T) DataModule_ProvideVoiceWorkRepositoryFactory.provideVoiceWorkRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideBookRepositoryProvider.get(), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 55: // com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService 
          // Needs only Context; shared by BookViewModel and MainActivityViewModel.
          return (T) AudioPlayerModule_ProvideVoiceWorkPlayerServiceFactory.provideVoiceWorkPlayerService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 56: // com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository 
          // Shares the cached OkHttpClient with BookRepository and takes storage information from
          // AvailableStorageSizeManager (57).
          return (T) DataModule_ProvideDownloadBookRepositoryFactory.provideDownloadBookRepository(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.availableStorageSizeManagerProvider.get());

          case 57: // com.lanleza.little.stories.bedtime.books.kids.data.helper.AvailableStorageSizeManager 
          // Needs Context and the session logger; only case 56 reads it.
          return (T) new AvailableStorageSizeManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sessionLoggerServiceImplProvider.get());

          case 58: // com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase 
          // Built from Context; shared by BookViewModel and both onboarding view models.
          return (T) DataModule_ProvideReplaceNameUseCaseImplFactory.provideReplaceNameUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 59: // com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService 
          // Built from Context, preferences and the session logger. Six view models share this
          // single player service.
          return (T) AudioPlayerModule_ProvideAudioPlayerServiceFactory.provideAudioPlayerService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get());

          case 60: // com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager 
          // Combines the recorder (61) and the permission handler (62), built in that argument
          // order.
          return (T) AudioRecordingModule_Companion_ProvideAudioRecordingManagerFactory.provideAudioRecordingManager(singletonCImpl.providePlatformAudioRecorderProvider.get(), singletonCImpl.provideAudioPermissionHandlerProvider.get());

          case 61: // com.lanleza.little.stories.bedtime.books.kids.domain.audio.PlatformAudioRecorder 
          // Needs only Context; only case 60 reads it.
          return (T) AudioRecordingModule_Companion_ProvidePlatformAudioRecorderFactory.providePlatformAudioRecorder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 62: // com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionHandler 
          // Receives the same ActivityPermissionManager that injectMainActivity2 gives to
          // MainActivity.
          return (T) AudioRecordingModule_Companion_ProvideAudioPermissionHandlerFactory.provideAudioPermissionHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.activityPermissionManagerProvider.get());

          case 63: // com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager 
          // Seven inputs. Reaching case 66 builds 67 and 68, which reads the search database
          // provider 53 that it shares with case 52.
          return (T) FilterModule_ProvideFilterManagerFactory.provideFilterManager(singletonCImpl.provideFilterRepositoryProvider.get(), singletonCImpl.provideVoiceWorkRepositoryProvider.get(), singletonCImpl.paywallManagerProvider.get(), singletonCImpl.provideSearchRepositoryProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.provideSessionDataPersisterProvider.get());

          case 64: // com.lanleza.little.stories.bedtime.books.kids.domain.repository.FilterRepository 
          // Reads filter data through Context and decodes it with the Gson instance from case 65.
          return (T) FilterModule_ProvideFilterRepositoryFactory.provideFilterRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 65: // com.google.gson.Gson 
          // No arguments; only FilterRepository uses this Gson instance.
          return (T) FilterModule_ProvideGsonFactory.provideGson();

          case 66: // com.lanleza.little.stories.bedtime.books.kids.domain.repository.SearchRepository 
          // Wraps the cached index manager (67).
          return (T) SearchModule_ProvideSearchRepositoryFactory.provideSearchRepository(singletonCImpl.provideSearchIndexManagerProvider.get());

          case 67: // com.lanleza.little.stories.bedtime.books.kids.search.searchcore.service.SearchIndexManager 
          // Needs the index DAO (68) and the session logger.
          return (T) SearchModule_ProvideSearchIndexManagerFactory.provideSearchIndexManager(singletonCImpl.provideSearchApiIndexDaoProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get());

          case 68: // com.lanleza.little.stories.bedtime.books.kids.search.searchcore.dao.SearchApiIndexDao 
          // The DAO comes from the shared search database provider (53).
          return (T) SearchModule_ProvideSearchApiIndexDaoFactory.provideSearchApiIndexDao(singletonCImpl.provideSearchApiDatabaseProvider.get());

          case 69: // com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister 
          // Built from Context; shared by FilterManager and LibraryViewModel.
          return (T) DataModule_ProvideSessionDataPersisterFactory.provideSessionDataPersister(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 70: // com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreaker 
          // The line breaker uses Context, preferences, locale and the render info provider; only
          // BookViewModel receives it.
          return (T) LineBreakDiModule_LineBreakerFactory.lineBreaker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.renderInfoProvider.get());

          case 71: // com.lanleza.little.stories.bedtime.books.kids.linebreaker.cache.BookPageTextRenderInfoProvider 
          // No inputs; case 70 is the only reader of this cached provider.
          return (T) LineBreakDiModule_RenderInfoProviderFactory.renderInfoProvider();

          case 72: // com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationVolumeRepository 
          // Takes a dispatcher directly from CoroutinesModule, like the book report and download
          // cases.
          return (T) DataModule_ProvideNarrationVolumeRepositoryFactory.provideNarrationVolumeRepository(singletonCImpl.provideNarrationVolumeDaoProvider.get(), CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 73: // com.lanleza.little.stories.bedtime.books.kids.data.local.dao.NarrationVolumeDao 
          // The DAO comes from the cached AppDatabase shared with BookDao.
          return (T) DataModule_ProvideNarrationVolumeDaoFactory.provideNarrationVolumeDao(singletonCImpl.provideDatabaseProvider.get());

          case 74: // com.lanleza.analytics.swift.SwiftCrashForTestTrigger 
          // Wraps the same DeferredSwiftAnalytics instance that AnalyticsTracker holds; only
          // DebugScreenViewModel receives the trigger.
          return (T) AbTestDiModule_SwiftCrashForTestTriggerFactory.swiftCrashForTestTrigger(singletonCImpl.deferredSwiftAnalyticsProvider.get());

          case 75: // com.lanleza.little.stories.bedtime.books.kids.utils.ChildNameValidator 
          // Needs Context and the locale manager; only SettingsViewModel receives it.
          return (T) new ChildNameValidator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppLocaleManagerProvider.get());

          case 76: // com.lanleza.little.stories.bedtime.books.kids.data.migration.MigrationManagerImpl 
          // The manager takes both migrations in this argument order; how it runs them is decided
          // inside MigrationManagerImpl.
          return (T) new MigrationManagerImpl(singletonCImpl.provideAudioRecordsMigrationProvider.get(), singletonCImpl.provideBookContentMigrationProvider.get());

          case 77: // com.lanleza.little.stories.bedtime.books.kids.data.migration.AudioRecordsMigration 
          // Unlike the book content migration, the audio records migration also takes
          // CrashReporter (45).
          return (T) MigrationModule_Companion_ProvideAudioRecordsMigrationFactory.provideAudioRecordsMigration(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.crashReporterProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 78: // com.lanleza.little.stories.bedtime.books.kids.data.migration.BookContentMigration 
          // Needs Context, the session logger and preferences.
          return (T) MigrationModule_Companion_ProvideBookContentMigrationFactory.provideBookContentMigration(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 79: // com.lanleza.little.stories.bedtime.books.kids.uikit.utils.PeopleTriedCountManager 
          // Built from preferences; only SubscriptionsViewModel receives it.
          return (T) new PeopleTriedCountManager(singletonCImpl.preferencesManagerProvider.get());

          // Reached only when a SwitchingProvider is created with an id not listed above; the id
          // is carried as the error's detail.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds the component that backs one retained activity scope. A SavedStateHandleHolder must be
   * supplied before build().
   */
  private static final class ActivityRetainedCBuilder implements LittleStoriesApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Null until savedStateHandleHolder(...) is called; build() refuses to run while it is null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected immediately by checkNotNull.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public LittleStoriesApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if the holder was never set. Otherwise it returns a new
      // retained component tied to the same root.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Retained-activity scope. It holds the root reference and a cached ActivityRetainedLifecycle,
   * and every activity component built from it shares that lifecycle.
   */
  private static final class ActivityRetainedCImpl extends LittleStoriesApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns one lifecycle object per
     * retained component.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Only sets up the lifecycle provider; no lifecycle object is created until
     * getActivityRetainedLifecycle() is first called.
     */
    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Uses this scope's own SwitchingProvider, whose ids start at 0 independently of the root's
      // ids.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new activity builder on each call; all activity components built from it share
      // this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch scheme as the root provider, with a single case. It carries the retained
     * component so cases at this scope could read it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from Hilt's lifecycle module and needs no inputs.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 ends here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds a ViewModelC for each view model creation. Both a SavedStateHandle and a
   * ViewModelLifecycle are required before build().
   */
  private static final class ViewModelCBuilder implements LittleStoriesApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until savedStateHandle(...) is called.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Null until viewModelLifecycle(...) is called.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected immediately.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle is rejected immediately.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public LittleStoriesApp_HiltComponents.ViewModelC build() {
      // The handle is checked first, so if both inputs are missing, the error names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Holds one provider per view model type. These providers are not wrapped in DoubleCheck, so
   * each get() constructs a new view model; keeping one instance per screen is left to the
   * ViewModelStore that asks for it. Dependencies come from the root's cached singletons.
   */
  private static final class ViewModelCImpl extends LittleStoriesApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The fields below are assigned only in initialize, with ids 0 to 18 in field order.
     */
    Provider<BookViewModel> bookViewModelProvider;

    Provider<ChildGenderViewModel> childGenderViewModelProvider;

    Provider<ChooseLanguageViewModel> chooseLanguageViewModelProvider;

    Provider<CrossPromoViewModel> crossPromoViewModelProvider;

    Provider<DebugScreenViewModel> debugScreenViewModelProvider;

    Provider<EnjoyStoriesViewModel> enjoyStoriesViewModelProvider;

    Provider<EnterNameViewModel> enterNameViewModelProvider;

    Provider<ImportantValuesViewModel> importantValuesViewModelProvider;

    Provider<LanguagePickerViewModel> languagePickerViewModelProvider;

    Provider<LibraryViewModel> libraryViewModelProvider;

    Provider<MainActivityViewModel> mainActivityViewModelProvider;

    Provider<NewBookNotificationViewModel> newBookNotificationViewModelProvider;

    Provider<NotificationsViewModel> notificationsViewModelProvider;

    Provider<OnboardingViewModel> onboardingViewModelProvider;

    Provider<PersonalizationViewModel> personalizationViewModelProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    Provider<SharedOnboardingViewModel> sharedOnboardingViewModelProvider;

    Provider<SplashViewModel> splashViewModelProvider;

    Provider<SubscriptionsViewModel> subscriptionsViewModelProvider;

    /**
     * The handle and lifecycle go to initialize; none of the view model constructors shown take
     * them as arguments.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Unscoped: a new CrossPromoResourceResolver, built from the application Context, is created
     * for each CrossPromoViewModel.
     */
    CrossPromoResourceResolver crossPromoResourceResolver() {
      return new CrossPromoResourceResolver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Plain SwitchingProviders without DoubleCheck. The ids run 0 to 18 in the same order as the
     * fields and the cases below.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.bookViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.childGenderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.chooseLanguageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.crossPromoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.debugScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.enjoyStoriesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.enterNameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.importantValuesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.languagePickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.libraryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.newBookNotificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.personalizationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.sharedOnboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.subscriptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
    }

    /**
     * Maps each view model class to its provider through LazyClassKeyMap, whose keys are
     * class-name strings matched against Class lookups. Example: a lookup for BookViewModel.class
     * finds that class's key string and returns bookViewModelProvider, whose get() runs case 0.
     * The expected size of 19 equals the number of put calls.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(19).put(BookViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bookViewModelProvider)).put(ChildGenderViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) childGenderViewModelProvider)).put(ChooseLanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chooseLanguageViewModelProvider)).put(CrossPromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) crossPromoViewModelProvider)).put(DebugScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) debugScreenViewModelProvider)).put(EnjoyStoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) enjoyStoriesViewModelProvider)).put(EnterNameViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) enterNameViewModelProvider)).put(ImportantValuesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) importantValuesViewModelProvider)).put(LanguagePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) languagePickerViewModelProvider)).put(LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) libraryViewModelProvider)).put(MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainActivityViewModelProvider)).put(NewBookNotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newBookNotificationViewModelProvider)).put(NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationsViewModelProvider)).put(OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) onboardingViewModelProvider)).put(PersonalizationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) personalizationViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(SharedOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sharedOnboardingViewModelProvider)).put(SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) splashViewModelProvider)).put(SubscriptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) subscriptionsViewModelProvider)).build());
    }

    /**
     * Empty: no view model here uses assisted injection, so each is created through the map above.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Holds all three enclosing components, so a case can read root singletons or view-model-scope
     * helpers such as crossPromoResourceResolver().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel 
          // BookViewModel takes 23 arguments, mostly cached root services. The Context comes from
          // the context module, and the dispatcher from a direct CoroutinesModule call made each
          // time this case runs.
          return (T) new BookViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideBookRepositoryProvider.get(), singletonCImpl.provideVoiceWorkRepositoryProvider.get(), singletonCImpl.provideVoiceWorkPlayerServiceProvider.get(), singletonCImpl.provideDownloadBookRepositoryProvider.get(), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideReplaceNameUseCaseImplProvider.get(), singletonCImpl.provideAudioPlayerServiceProvider.get(), singletonCImpl.provideAudioRecordingManagerProvider.get(), singletonCImpl.resourceProvider.get(), singletonCImpl.loggerImplProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.crashReporterProvider.get(), singletonCImpl.screenEventManagerProvider.get(), singletonCImpl.debugManagerProvider.get(), singletonCImpl.bookReportManagerImplProvider.get(), singletonCImpl.provideFilterManagerProvider.get(), singletonCImpl.screenProtectionManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.lineBreakerProvider.get(), singletonCImpl.paywallManagerProvider.get(), singletonCImpl.provideNarrationVolumeRepositoryProvider.get(), CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 1: // com.lanleza.onboarding_impl.screens.childgender.viewmodel.ChildGenderViewModel 
          // Uses preferences and analytics; creating it can build the analytics chain of case 24
          // on a fresh graph.
          return (T) new ChildGenderViewModel(singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get());

          case 2: // com.lanleza.onboarding_impl.screens.language.viewmodel.ChooseLanguageViewModel 
          // Uses the shared locale manager and analytics tracker.
          return (T) new ChooseLanguageViewModel(singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get());

          case 3: // com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.CrossPromoViewModel 
          // The resolver comes from this component's unscoped method, so each CrossPromoViewModel
          // gets its own resolver while sharing the repository with CrossPromoPrefetcher.
          return (T) new CrossPromoViewModel(singletonCImpl.provideCrossPromoRepository$crosspromo_releaseProvider.get(), viewModelCImpl.crossPromoResourceResolver(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.screenEventManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.preferencesManagerProvider.get());

          case 4: // com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.DebugScreenViewModel 
          // Receives the same DebugInstallationIdHolder that sits in the installation-id listener
          // list, and the crash trigger built on DeferredSwiftAnalytics.
          return (T) new DebugScreenViewModel(singletonCImpl.debugManagerProvider.get(), singletonCImpl.featureServiceProvider.get(), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.screenEventManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.debugInstallationIdHolderProvider.get(), singletonCImpl.swiftCrashForTestTriggerProvider.get(), singletonCImpl.paywallManagerProvider.get());

          case 5: // com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel 
          // Needs only the analytics tracker.
          return (T) new EnjoyStoriesViewModel(singletonCImpl.analyticsTrackerProvider.get());

          case 6: // com.lanleza.onboarding_impl.viewmodel.screen.EnterNameViewModel 
          // Needs Context, preferences, analytics and the locale manager.
          return (T) new EnterNameViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get());

          case 7: // com.lanleza.onboarding_impl.viewmodel.screen.ImportantValuesViewModel 
          // Needs only the analytics tracker.
          return (T) new ImportantValuesViewModel(singletonCImpl.analyticsTrackerProvider.get());

          case 8: // com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.LanguagePickerViewModel 
          // Takes locale, logging, crash reporting and Context; unlike ChooseLanguageViewModel, it
          // gets no analytics tracker.
          return (T) new LanguagePickerViewModel(singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.crashReporterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel 
          // Nineteen arguments. It shares the BookRepository, download repository and
          // FilterManager instances with BookViewModel.
          return (T) new LibraryViewModel(singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.resourceProvider.get(), singletonCImpl.provideBookRepositoryProvider.get(), singletonCImpl.provideDownloadBookRepositoryProvider.get(), singletonCImpl.paywallManagerProvider.get(), singletonCImpl.screenResolutionManagerProvider.get(), singletonCImpl.subscriptionInfoCheckerProvider.get(), singletonCImpl.provideAudioPlayerServiceProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.provideSessionDataPersisterProvider.get(), singletonCImpl.crashReporterProvider.get(), singletonCImpl.screenEventManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.provideBlurStateManagerProvider.get(), singletonCImpl.provideFilterManagerProvider.get(), singletonCImpl.debugManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 10: // com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel.MainActivityViewModel 
          // Eleven arguments, including the NetworkConnectivityMonitor that PaywallManager also
          // holds.
          return (T) new MainActivityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideAudioPlayerServiceProvider.get(), singletonCImpl.provideBookRepositoryProvider.get(), singletonCImpl.provideVoiceWorkPlayerServiceProvider.get(), singletonCImpl.provideAudioRecordingManagerProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.screenEventManagerProvider.get(), singletonCImpl.networkConnectivityMonitorProvider.get(), singletonCImpl.paywallManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get());

          case 11: // com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel 
          // Needs only the application Context.
          return (T) new NewBookNotificationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel 
          // Needs preferences and the analytics tracker.
          return (T) new NotificationsViewModel(singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get());

          case 13: // com.lanleza.onboarding_impl.viewmodel.OnboardingViewModel 
          // Receives the same five shared services as SharedOnboardingViewModel, plus the
          // application Context.
          return (T) new OnboardingViewModel(singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideAudioPlayerServiceProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get(), singletonCImpl.provideReplaceNameUseCaseImplProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel.PersonalizationViewModel 
          // Needs only the session logger.
          return (T) new PersonalizationViewModel(singletonCImpl.sessionLoggerServiceImplProvider.get());

          case 15: // com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.SettingsViewModel 
          // Settings is the only view model that receives ChildNameValidator.
          return (T) new SettingsViewModel(singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.childNameValidatorProvider.get(), singletonCImpl.provideAudioPlayerServiceProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel 
          // Receives the same preferences, player, locale, analytics and name-replacement
          // instances as OnboardingViewModel.
          return (T) new SharedOnboardingViewModel(singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.provideAudioPlayerServiceProvider.get(), singletonCImpl.provideAppLocaleManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get(), singletonCImpl.provideReplaceNameUseCaseImplProvider.get());

          case 17: // com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashViewModel 
          // Receives MigrationManagerImpl, so the first splash view model builds both migrations
          // (77, 78) and their inputs. onboardingStartProvider() gives it a new wrapper over the
          // shared resolver.
          return (T) new SplashViewModel(singletonCImpl.migrationManagerImplProvider.get(), singletonCImpl.provideBookRepositoryProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.onboardingStartProvider(), singletonCImpl.provideEnvironmentInformationProvider.get());

          case 18: // com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel 
          // The only consumer of PeopleTriedCountManager. It also reads LoggerImpl and
          // SessionLoggerServiceImpl, which share one session logger.
          return (T) new SubscriptionsViewModel(singletonCImpl.paywallManagerProvider.get(), singletonCImpl.peopleTriedCountManagerProvider.get(), singletonCImpl.resourceProvider.get(), singletonCImpl.sessionLoggerServiceImplProvider.get(), singletonCImpl.loggerImplProvider.get(), singletonCImpl.preferencesManagerProvider.get(), singletonCImpl.debugManagerProvider.get(), singletonCImpl.analyticsTrackerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Any id outside 0 to 18 ends here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one ActivityC per activity; the activity must be supplied before build().
   */
  private static final class ActivityCBuilder implements LittleStoriesApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      // A null activity is rejected immediately.
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public LittleStoriesApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity scope. It caches no bindings itself; it injects MainActivity from root singletons and
   * supplies Hilt's view model factory and the child builders.
   */
  private static final class ActivityCImpl extends LittleStoriesApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * Stores only the parent references; no objects are created at construction.
     */
    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Pairs the view model key map with a new ViewModelCBuilder. Hilt's default factory uses the
     * keys to check whether a requested class is one of these view models and, if so, builds a
     * ViewModelC to create it. Each call computes a new key map and builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists the same 19 classes as getHiltViewModelMap, each paired with the value from that
      // view model's KeyModule. A view model is both recognized and constructible only when it
      // appears in both maps.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(19).put(BookViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BookViewModel_HiltModules.KeyModule.provide()).put(ChildGenderViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChildGenderViewModel_HiltModules.KeyModule.provide()).put(ChooseLanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChooseLanguageViewModel_HiltModules.KeyModule.provide()).put(CrossPromoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CrossPromoViewModel_HiltModules.KeyModule.provide()).put(DebugScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DebugScreenViewModel_HiltModules.KeyModule.provide()).put(EnjoyStoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EnjoyStoriesViewModel_HiltModules.KeyModule.provide()).put(EnterNameViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EnterNameViewModel_HiltModules.KeyModule.provide()).put(ImportantValuesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImportantValuesViewModel_HiltModules.KeyModule.provide()).put(LanguagePickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LanguagePickerViewModel_HiltModules.KeyModule.provide()).put(LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LibraryViewModel_HiltModules.KeyModule.provide()).put(MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainActivityViewModel_HiltModules.KeyModule.provide()).put(NewBookNotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewBookNotificationViewModel_HiltModules.KeyModule.provide()).put(NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationsViewModel_HiltModules.KeyModule.provide()).put(OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OnboardingViewModel_HiltModules.KeyModule.provide()).put(PersonalizationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PersonalizationViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(SharedOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SharedOnboardingViewModel_HiltModules.KeyModule.provide()).put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SplashViewModel_HiltModules.KeyModule.provide()).put(SubscriptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SubscriptionsViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on each call, tied to this activity's retained component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Returns a new builder on each call; the fragment components it builds keep references to
      // this activity component.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Returns a new builder on each call for views attached directly to this activity.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Entry point used when a MainActivity instance is injected.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Sets fourteen fields, all from root singletons, so every MainActivity instance, including
     * one recreated with a new activity component, receives the same service objects.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAppLocaleManager(instance, singletonCImpl.provideAppLocaleManagerProvider.get());
      MainActivity_MembersInjector.injectScreenResolutionManager(instance, singletonCImpl.screenResolutionManagerProvider.get());
      MainActivity_MembersInjector.injectSubscriptionInfoChecker(instance, singletonCImpl.subscriptionInfoCheckerProvider.get());
      MainActivity_MembersInjector.injectScreenEventManager(instance, singletonCImpl.screenEventManagerProvider.get());
      MainActivity_MembersInjector.injectActivityPermissionManager(instance, singletonCImpl.activityPermissionManagerProvider.get());
      MainActivity_MembersInjector.injectPaywallManager(instance, singletonCImpl.paywallManagerProvider.get());
      MainActivity_MembersInjector.injectBlurStateManager(instance, singletonCImpl.provideBlurStateManagerProvider.get());
      MainActivity_MembersInjector.injectScreenProtectionManager(instance, singletonCImpl.screenProtectionManagerProvider.get());
      MainActivity_MembersInjector.injectOnboardingNavigator(instance, singletonCImpl.provideOnboardingNavigatorProvider.get());
      // PaywallNavigatorImpl needs AnalyticsTracker, so this line can build the analytics chain if
      // nothing has built it yet.
      MainActivity_MembersInjector.injectPaywallNavigator(instance, singletonCImpl.paywallNavigatorImplProvider.get());
      MainActivity_MembersInjector.injectPreferencesManager(instance, singletonCImpl.preferencesManagerProvider.get());
      MainActivity_MembersInjector.injectDebugManager(instance, singletonCImpl.debugManagerProvider.get());
      // OrientationPolicyImpl pulls in the onboarding start resolver chain (43, 44) and its
      // PreferencesManager- and DebugManager-based wrappers.
      MainActivity_MembersInjector.injectOrientationPolicy(instance, singletonCImpl.orientationPolicyImplProvider.get());
      MainActivity_MembersInjector.injectCrashReporter(instance, singletonCImpl.crashReporterProvider.get());
      return instance;
    }
  }

  /**
   * Builds one FragmentC per fragment; the fragment must be supplied before build().
   */
  private static final class FragmentCBuilder implements LittleStoriesApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected immediately.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public LittleStoriesApp_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment scope. It declares no bindings of its own; view models requested from a fragment go
   * through its activity's factory.
   */
  private static final class FragmentCImpl extends LittleStoriesApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment's view model lookup uses the same key
      // map and the same retained component as its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views inside this fragment get a component that holds all four parents.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builds a component for a View inside a fragment; the view must be supplied before build().
   */
  private static final class ViewWithFragmentCBuilder implements LittleStoriesApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view is rejected immediately.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public LittleStoriesApp_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Scope for views inside a fragment. It stores its four parents and declares no bindings.
   */
  private static final class ViewWithFragmentCImpl extends LittleStoriesApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builds a component for a View attached directly to an activity; the view must be supplied
   * before build().
   */
  private static final class ViewCBuilder implements LittleStoriesApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null view is rejected immediately.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public LittleStoriesApp_HiltComponents.ViewC build() {
      // Throws IllegalStateException when view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Like the fragment view scope but without a fragment parent; it holds only references to its
   * parents.
   */
  private static final class ViewCImpl extends LittleStoriesApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builds a ServiceC for an Android Service. The service must be supplied, and the root is its
   * only parent.
   */
  private static final class ServiceCBuilder implements LittleStoriesApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service is rejected immediately.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public LittleStoriesApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service scope. It holds only the root reference and declares no bindings.
   */
  private static final class ServiceCImpl extends LittleStoriesApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
