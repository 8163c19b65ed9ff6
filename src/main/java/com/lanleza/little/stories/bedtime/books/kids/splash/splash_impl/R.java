package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl;

public final class R {
  private R() {
  }

  public static final class color {
    public static int splash_bg = 2131099816;

    private color() {
    }
  }

  public static final class raw {
    public static int logo_video = 2131755012;

    private raw() {
    }
  }
}
