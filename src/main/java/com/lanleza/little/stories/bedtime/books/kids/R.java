package com.lanleza.little.stories.bedtime.books.kids;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131099681;

    public static int purple_200 = 2131099800;

    public static int purple_500 = 2131099801;

    public static int purple_700 = 2131099802;

    public static int teal_200 = 2131099823;

    public static int teal_700 = 2131099824;

    public static int white = 2131099829;

    private color() {
    }
  }

  public static final class drawable {
    public static int all_animals = 2131230803;

    public static int background_subscription_phone = 2131230805;

    public static int background_subscription_tablet = 2131230806;

    public static int badge_wreath = 2131230807;

    public static int boy = 2131230808;

    public static int cross_promo_arrow_left = 2131230838;

    public static int cross_promo_arrow_right = 2131230839;

    public static int featured_by_google_ar = 2131230921;

    public static int featured_by_google_de = 2131230922;

    public static int featured_by_google_en = 2131230923;

    public static int featured_by_google_es = 2131230924;

    public static int featured_by_google_fr = 2131230925;

    public static int featured_by_google_in = 2131230926;

    public static int featured_by_google_it = 2131230927;

    public static int featured_by_google_ja = 2131230928;

    public static int featured_by_google_ms = 2131230929;

    public static int featured_by_google_nl = 2131230930;

    public static int featured_by_google_pl = 2131230931;

    public static int featured_by_google_pt = 2131230932;

    public static int featured_by_google_ru = 2131230933;

    public static int featured_by_google_sv = 2131230934;

    public static int ic_arrow_up = 2131230940;

    public static int ic_bear_phone = 2131230942;

    public static int ic_bear_tablet = 2131230943;

    public static int ic_bear_voice = 2131230944;

    public static int ic_book_listen = 2131230946;

    public static int ic_book_read = 2131230947;

    public static int ic_book_record = 2131230948;

    public static int ic_cancel_anytime = 2131230957;

    public static int ic_cat = 2131230958;

    public static int ic_check_no_payment = 2131230961;

    public static int ic_check_subs = 2131230962;

    public static int ic_check_vertical_subs = 2131230963;

    public static int ic_confirm = 2131230969;

    public static int ic_content_burger = 2131230970;

    public static int ic_continue_button = 2131230971;

    public static int ic_delete = 2131230976;

    public static int ic_delete_book = 2131230977;

    public static int ic_delete_voice = 2131230978;

    public static int ic_disable_play = 2131230979;

    public static int ic_download = 2131230980;

    public static int ic_download_voice = 2131230981;

    public static int ic_downloading_voice = 2131230982;

    public static int ic_favorite = 2131230983;

    public static int ic_filters = 2131230984;

    public static int ic_flag_burger = 2131230985;

    public static int ic_font_burger = 2131230986;

    public static int ic_fox_phone = 2131230987;

    public static int ic_fox_tablet = 2131230988;

    public static int ic_fox_voice = 2131230989;

    public static int ic_gift = 2131230990;

    public static int ic_globe = 2131230993;

    public static int ic_home = 2131230994;

    public static int ic_language_off = 2131230995;

    public static int ic_language_on = 2131230996;

    public static int ic_launcher_background = 2131230997;

    public static int ic_launcher_foreground = 2131230998;

    public static int ic_left_arrow = 2131230999;

    public static int ic_left_arrow_pressed = 2131231000;

    public static int ic_loading_book = 2131231002;

    public static int ic_loading_bunny = 2131231003;

    public static int ic_lock = 2131231004;

    public static int ic_logo_dm = 2131231005;

    public static int ic_mail_to = 2131231006;

    public static int ic_micro_no_voice_item = 2131231007;

    public static int ic_micro_voice = 2131231008;

    public static int ic_micro_voice_item = 2131231009;

    public static int ic_music_off = 2131231011;

    public static int ic_music_on = 2131231012;

    public static int ic_page_mark = 2131231021;

    public static int ic_pause = 2131231022;

    public static int ic_pause_recording = 2131231023;

    public static int ic_play = 2131231024;

    public static int ic_push_notification = 2131231027;

    public static int ic_recording = 2131231032;

    public static int ic_recording_disable = 2131231033;

    public static int ic_right_arrow = 2131231035;

    public static int ic_right_arrow_pressed = 2131231036;

    public static int ic_search = 2131231037;

    public static int ic_settings = 2131231038;

    public static int ic_settings_language = 2131231039;

    public static int ic_settings_question = 2131231040;

    public static int ic_share = 2131231041;

    public static int ic_snow_ball_big = 2131231042;

    public static int ic_snow_ball_small = 2131231043;

    public static int ic_sound_slider = 2131231044;

    public static int ic_star = 2131231046;

    public static int ic_star_empty = 2131231047;

    public static int ic_star_full = 2131231048;

    public static int ic_star_half = 2131231049;

    public static int ic_stop_button = 2131231051;

    public static int ic_t_text_size = 2131231052;

    public static int ic_uncheck_subs = 2131231063;

    public static int ic_unfavorite = 2131231064;

    public static int ic_unlock_books_badge = 2131231065;

    public static int ic_wifi_locked = 2131231066;

    public static int music_active = 2131231085;

    public static int page_001 = 2131231099;

    public static int stars = 2131231103;

    public static int subscription_loading_big_cloud = 2131231104;

    public static int subscription_loading_bird = 2131231105;

    public static int subscription_loading_mid_cloud = 2131231106;

    public static int subscription_loading_small_cloud = 2131231107;

    public static int tooltip_arrow = 2131231109;

    public static int transparent = 2131231112;

    public static int vertical_paywall_star = 2131231114;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_background = 2131623937;

    public static int ic_launcher_foreground = 2131623938;

    private mipmap() {
    }
  }

  public static final class string {
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820670;

    public static int com_google_firebase_crashlytics_version_control_info = 2131820671;

    public static int default_web_client_id = 2131820723;

    public static int firebase_database_url = 2131820800;

    public static int gcm_defaultSenderId = 2131820801;

    public static int google_api_key = 2131820802;

    public static int google_app_id = 2131820803;

    public static int google_crash_reporting_api_key = 2131820804;

    public static int google_storage_bucket = 2131820805;

    public static int project_id = 2131820999;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_LittleStories = 2131886421;

    public static int Theme_LittleStories_Splash = 2131886422;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017154;

    public static int file_paths = 2132017155;

    public static int locale_config = 2132017157;

    private xml() {
    }
  }
}
