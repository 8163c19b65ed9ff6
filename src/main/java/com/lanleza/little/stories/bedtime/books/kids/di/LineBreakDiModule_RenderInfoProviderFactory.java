/*
 * Lets Dagger obtain the render-info cache from LineBreakDiModule. Both get() and the static
 * method call the module and fail through checkNotNullFromProvides on a null result.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.lanleza.little.stories.bedtime.books.kids.linebreaker.cache.BookPageTextRenderInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BookPageTextRenderInfoProvider through LineBreakDiModule.
 */
public final class LineBreakDiModule_RenderInfoProviderFactory implements Factory<BookPageTextRenderInfoProvider> {
  @Override
  public BookPageTextRenderInfoProvider get() {
    return renderInfoProvider();
  }

  public static LineBreakDiModule_RenderInfoProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookPageTextRenderInfoProvider renderInfoProvider() {
    return Preconditions.checkNotNullFromProvides(LineBreakDiModule.INSTANCE.renderInfoProvider());
  }

  /**
   * The JVM builds this single factory only when create() first loads the holder class.
   */
  private static final class InstanceHolder {
    static final LineBreakDiModule_RenderInfoProviderFactory INSTANCE = new LineBreakDiModule_RenderInfoProviderFactory();
  }
}
