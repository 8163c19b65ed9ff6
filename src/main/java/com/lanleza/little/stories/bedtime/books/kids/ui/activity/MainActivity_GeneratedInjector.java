/*
 * Declares the one method Hilt_MainActivity calls, after casting the activity component to this
 * interface, to fill MainActivity's @Inject fields.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** The entry point through which Hilt_MainActivity injects the activity's fields. */
@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
