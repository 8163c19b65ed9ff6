/*
 * Provides the BookPageTextLineBreaker binding from LineBreakDiModule, feeding it a Context, a
 * PreferencesManager, an AppLocaleManager and a BookPageTextRenderInfoProvider. create keeps the
 * four providers. get resolves them in that order on each call and calls the static lineBreaker
 * helper, which throws NullPointerException if the module yields null.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreaker;
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.cache.BookPageTextRenderInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LineBreakDiModule_LineBreakerFactory implements Factory<BookPageTextLineBreaker> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  /**
   * Supplies the BookPageTextRenderInfoProvider passed as the fourth module argument. It is a
   * Dagger provider of a type whose own name also ends in Provider.
   */
  private final Provider<BookPageTextRenderInfoProvider> renderInfoProvider;

  /**
   * Private, so create is the only way in. The four providers are only stored here, and none is
   * resolved until get runs.
   */
  private LineBreakDiModule_LineBreakerFactory(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<BookPageTextRenderInfoProvider> renderInfoProvider) {
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.renderInfoProvider = renderInfoProvider;
  }

  @Override
  public BookPageTextLineBreaker get() {
    // Resolution order is context, preferences, locale manager, render info. If any provider
    // throws, the later ones are skipped and no line breaker is built.
    return lineBreaker(contextProvider.get(), preferencesManagerProvider.get(), appLocaleManagerProvider.get(), renderInfoProvider.get());
  }

  public static LineBreakDiModule_LineBreakerFactory create(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<BookPageTextRenderInfoProvider> renderInfoProvider) {
    return new LineBreakDiModule_LineBreakerFactory(contextProvider, preferencesManagerProvider, appLocaleManagerProvider, renderInfoProvider);
  }

  /**
   * Static path for ready values, sharing the same module call and null check as get. Arguments
   * must follow the module's parameter order.
   */
  public static BookPageTextLineBreaker lineBreaker(Context context,
      PreferencesManager preferencesManager, AppLocaleManager appLocaleManager,
      BookPageTextRenderInfoProvider renderInfoProvider) {
    // A null from LineBreakDiModule.lineBreaker becomes a NullPointerException here rather than
    // reaching text layout code.
    return Preconditions.checkNotNullFromProvides(LineBreakDiModule.INSTANCE.lineBreaker(context, preferencesManager, appLocaleManager, renderInfoProvider));
  }
}
