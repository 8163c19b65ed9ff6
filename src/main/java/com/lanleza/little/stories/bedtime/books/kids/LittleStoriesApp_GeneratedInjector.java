package com.lanleza.little.stories.bedtime.books.kids;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/** The entry point through which Hilt_LittleStoriesApp injects the app's fields. */
@OriginatingElement(
    topLevelClass = LittleStoriesApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface LittleStoriesApp_GeneratedInjector {
  void injectLittleStoriesApp(LittleStoriesApp littleStoriesApp);
}
