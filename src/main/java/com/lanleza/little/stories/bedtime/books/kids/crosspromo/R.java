package com.lanleza.little.stories.bedtime.books.kids.crosspromo;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_amazon_music = 2131230937;

    public static int ic_apple_music = 2131230938;

    public static int ic_dad_the_cat = 2131230972;

    public static int ic_dad_the_cat_left = 2131230973;

    public static int ic_dad_the_cat_right = 2131230974;

    public static int ic_deezer = 2131230975;

    public static int ic_music_left = 2131231010;

    public static int ic_music_right = 2131231013;

    public static int ic_nav_dad_the_cat = 2131231014;

    public static int ic_nav_music = 2131231015;

    public static int ic_nav_puzzle_me = 2131231016;

    public static int ic_nav_youtube = 2131231017;

    public static int ic_promo_background = 2131231025;

    public static int ic_promo_background_tablet = 2131231026;

    public static int ic_puzzle_icon = 2131231029;

    public static int ic_puzzle_left = 2131231030;

    public static int ic_puzzle_right = 2131231031;

    public static int ic_spotify = 2131231045;

    public static int ic_tidal = 2131231059;

    public static int ic_tiny_icon = 2131231060;

    public static int ic_tiny_left = 2131231061;

    public static int ic_tiny_right = 2131231062;

    public static int ic_youtube_dm = 2131231067;

    public static int ic_youtube_left = 2131231068;

    public static int ic_youtube_music = 2131231069;

    public static int ic_youtube_right = 2131231070;
  }
}
