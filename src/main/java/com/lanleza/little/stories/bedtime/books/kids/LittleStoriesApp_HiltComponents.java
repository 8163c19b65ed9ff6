/*
 * Declares the app's Hilt component tree as nested Dagger components. SingletonC is the root
 * @Component, and every other nested class is a @Subcomponent reached from it through the builder
 * modules at the bottom. The chain runs from SingletonC to ActivityRetainedC and ServiceC, from
 * ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and from
 * FragmentC to ViewWithFragmentC. Each child sees its ancestors' bindings but not its siblings'.
 * The interfaces each class implements become part of that component, so a built instance can be
 * used as any of them.
 */
package com.lanleza.little.stories.bedtime.books.kids;

import com.ixreren.purchases_books.store.GoogleStoreSubscriptionIdsModule;
import com.ixreren.purchases_google.di.LoggerEntryPoint;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule;
import com.lanleza.little.stories.bedtime.books.kids.core.di.CoroutinesModule;
import com.lanleza.little.stories.bedtime.books.kids.core.di.ManagersModule;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoHiltModule;
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioPlayerModule;
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioRecordingModule;
import com.lanleza.little.stories.bedtime.books.kids.data.di.BookReportModule;
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule;
import com.lanleza.little.stories.bedtime.books.kids.data.di.MigrationModule;
import com.lanleza.little.stories.bedtime.books.kids.data.di.NetworkModule;
import com.lanleza.little.stories.bedtime.books.kids.data.di.RemoteConfigModule;
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule;
import com.lanleza.little.stories.bedtime.books.kids.di.FilterModule;
import com.lanleza.little.stories.bedtime.books.kids.di.InstallationIdListenersModule;
import com.lanleza.little.stories.bedtime.books.kids.di.LineBreakDiModule;
import com.lanleza.little.stories.bedtime.books.kids.di.OrientationModule;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.SplashEntryPoint;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di.SplashModule;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity_GeneratedInjector;
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel.MainActivityViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.CrossPromoViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.DebugScreenViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.LanguagePickerViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel.PersonalizationViewModel_HiltModules;
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.SettingsViewModel_HiltModules;
import com.lanleza.little.stories.notifications.FcmTokenEntryPoint;
import com.lanleza.logger_impl.di.HiltWrapper_LoggerModule;
import com.lanleza.onboarding_impl.di.OnboardingModule;
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.ChildGenderViewModel_HiltModules;
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel_HiltModules;
import com.lanleza.onboarding_impl.screens.language.viewmodel.ChooseLanguageViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.OnboardingViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.screen.EnterNameViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.screen.ImportantValuesViewModel_HiltModules;
import com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel_HiltModules;
import com.lanleza.paywall_impl.di.PaywallModule;
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holder only. The private constructor blocks instantiation, and all declarations live in the
 * nested types.
 */
public final class LittleStoriesApp_HiltComponents {
  private LittleStoriesApp_HiltComponents() {
  }

  /**
   * Leaf of the tree: it installs no modules and declares no child builders. It offers only the
   * bindings of FragmentC and FragmentC's ancestors, plus whatever its interfaces require.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Dagger supplies the implementation of this Builder. ViewWithFragmentCBuilderModule binds it
     * to ViewWithFragmentComponentBuilder, so code that depends on that interface can start this
     * subcomponent without naming ViewWithFragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC a child of FragmentC.
   * Implementing ViewWithFragmentComponentBuilderEntryPoint puts that interface's accessors on
   * FragmentC itself.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A child of ActivityC, because ActivityC installs ViewCBuilderModule, so it does not see
   * FragmentC's bindings. Like ViewWithFragmentC, it installs no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Lists one BindsModule for each of nineteen view model types, plus the view model factory
   * module. ActivityRetainedC lists a KeyModule for the same nineteen types. Adding or removing a
   * view model therefore changes both lists together.
   */
  @Subcomponent(
      modules = {
          BookViewModel_HiltModules.BindsModule.class,
          ChildGenderViewModel_HiltModules.BindsModule.class,
          ChooseLanguageViewModel_HiltModules.BindsModule.class,
          CrossPromoViewModel_HiltModules.BindsModule.class,
          DebugScreenViewModel_HiltModules.BindsModule.class,
          EnjoyStoriesViewModel_HiltModules.BindsModule.class,
          EnterNameViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ImportantValuesViewModel_HiltModules.BindsModule.class,
          LanguagePickerViewModel_HiltModules.BindsModule.class,
          LibraryViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          NewBookNotificationViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          PersonalizationViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SharedOnboardingViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SubscriptionsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule. That is the only way into
    // this subcomponent shown here.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs the builder modules for FragmentC and ViewC, so both are children of ActivityC and
   * see its bindings. Implementing MainActivity_GeneratedInjector and the builder entry points
   * places their methods on each ActivityC instance.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which only ActivityRetainedC
    // installs. Every ActivityC is therefore built from an ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and the per-activity components. It installs ActivityCBuilderModule
   * and ViewModelCBuilderModule, so ActivityC and ViewModelC are siblings under it and both see
   * what is bound here. It also installs the KeyModule of each of the nineteen view model types,
   * the retained lifecycle module and the saved-state handle module.
   */
  @Subcomponent(
      modules = {
          BookViewModel_HiltModules.KeyModule.class,
          ChildGenderViewModel_HiltModules.KeyModule.class,
          ChooseLanguageViewModel_HiltModules.KeyModule.class,
          CrossPromoViewModel_HiltModules.KeyModule.class,
          DebugScreenViewModel_HiltModules.KeyModule.class,
          EnjoyStoriesViewModel_HiltModules.KeyModule.class,
          EnterNameViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          ImportantValuesViewModel_HiltModules.KeyModule.class,
          LanguagePickerViewModel_HiltModules.KeyModule.class,
          LibraryViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          NewBookNotificationViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          PersonalizationViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SharedOnboardingViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SubscriptionsViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule, which only
    // SingletonC installs.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A child of SingletonC through ServiceCBuilderModule. It installs no modules, so it sees the
   * singleton bindings and nothing from the activity branch.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AbTestDiModule.class,
          ApplicationContextModule.class,
          AudioPlayerModule.class,
          AudioRecordingModule.class,
          BookReportModule.class,
          CoroutinesModule.class,
          CrossPromoHiltModule.class,
          DataModule.class,
          FilterModule.class,
          GoogleStoreSubscriptionIdsModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_LoggerModule.class,
          InstallationIdListenersModule.class,
          LineBreakDiModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          LocaleModule.class,
          ManagersModule.class,
          MigrationModule.class,
          NetworkModule.class,
          OnboardingModule.class,
          OrientationModule.class,
          PaywallModule.class,
          RemoteConfigModule.class,
          SearchModule.class,
          SplashModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements LoggerEntryPoint, LittleStoriesApp_GeneratedInjector, SplashEntryPoint, FcmTokenEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only by ActivityC, so a FragmentC can be created only from an ActivityC.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only by ActivityC, which makes ViewC a sibling of FragmentC rather than its child.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so a ViewModelC sees retained and singleton bindings but none
   * from ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC. Dropping it would leave ActivityC without a parent here.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, which links the whole activity branch to the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC alongside the retained builder module, so the service branch and the
   * activity branch share only singleton bindings.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
