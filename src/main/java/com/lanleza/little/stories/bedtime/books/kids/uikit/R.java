package com.lanleza.little.stories.bedtime.books.kids.uikit;

/** Wrapper for the generated constants. */
public final class R {
  private R() {
    /** Utility Class. */
  }

  public static final class drawable {
    private drawable() {
      /** Utility Class. */
    }

    public static int ic_back = 2131230941;
    public static int ic_book_beginning = 2131230945;
    public static int ic_boy = 2131230949;
    public static int ic_boy_on = 2131230950;
    public static int ic_clear_button = 2131230964;
    public static int ic_close = 2131230965;
    public static int ic_close_top_button = 2131230967;
    public static int ic_close_transparent = 2131230968;
    public static int ic_girl = 2131230991;
    public static int ic_girl_on = 2131230992;
    public static int ic_home = 2131230994;
    public static int ic_library = 2131231001;
    public static int ic_mail_to = 2131231006;
    public static int ic_music_off = 2131231011;
    public static int ic_music_on = 2131231012;
    public static int ic_search = 2131231037;
    public static int ic_settings = 2131231038;
    public static int ic_settings_language = 2131231039;
    public static int image_bird = 2131231072;
    public static int image_mouse = 2131231075;
    public static int small_circle = 2131231101;
    public static int small_star = 2131231102;
    public static int tooltip_arrow = 2131231109;
    public static int vertical_paywall_close = 2131231113;
  }

  public static final class font {
    private font() {
      /** Utility Class. */
    }

    public static int alexandria_bold = 2131296256;
    public static int alexandria_medium = 2131296257;
    public static int alexandria_regular = 2131296258;
    public static int als_dereza_regular = 2131296259;
    public static int baloo_bhaijaan_medium = 2131296260;
    public static int dosis_medium = 2131296261;
    public static int montserrat_black = 2131296262;
    public static int montserrat_extra_bold = 2131296263;
    public static int montserrat_semi_bold = 2131296264;
    public static int tsunagi_gothic = 2131296266;
    public static int zen_maru_gothic_bold = 2131296267;
  }

  public static final class string {
    private string() {
      /** Utility Class. */
    }

    public static int pinProtection_inputeDigits = 2131820983;
    public static int pinProtection_number_0 = 2131820984;
    public static int pinProtection_number_1 = 2131820985;
    public static int pinProtection_number_2 = 2131820986;
    public static int pinProtection_number_3 = 2131820987;
    public static int pinProtection_number_4 = 2131820988;
    public static int pinProtection_number_5 = 2131820989;
    public static int pinProtection_number_6 = 2131820990;
    public static int pinProtection_number_7 = 2131820991;
    public static int pinProtection_number_8 = 2131820992;
    public static int pinProtection_number_9 = 2131820993;
    public static int pinProtection_title = 2131820994;
  }
}
