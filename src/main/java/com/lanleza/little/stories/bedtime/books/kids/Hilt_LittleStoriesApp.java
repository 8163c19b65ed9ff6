package com.lanleza.little.stories.bedtime.books.kids;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class Hilt generates for LittleStoriesApp: it builds the singleton component on first
 * use and injects the app before its onCreate runs.
 */
public abstract class Hilt_LittleStoriesApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerLittleStoriesApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_LittleStoriesApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((LittleStoriesApp_GeneratedInjector) generatedComponent())
          .injectLittleStoriesApp(UnsafeCasts.<LittleStoriesApp>unsafeCast(this));
    }
  }
}
