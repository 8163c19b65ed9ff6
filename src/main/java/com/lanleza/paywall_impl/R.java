package com.lanleza.paywall_impl;

public final class R {
  private R() {}

  public static final class drawable {
    public static int background_paywall_tablet = 2131230804;

    public static int background_subscription_phone = 2131230805;

    public static int background_subscription_tablet = 2131230806;

    public static int badge_wreath = 2131230807;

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

    public static int ic_cancel_anytime = 2131230957;

    public static int ic_check_subs = 2131230962;

    public static int ic_check_vertical_subs = 2131230963;

    public static int ic_close_tablet_paywall = 2131230966;

    public static int ic_ribbon_edge = 2131231034;

    public static int ic_star = 2131231046;

    public static int ic_star_tablet_paywall = 2131231050;

    public static int ic_tablet_sale_badge = 2131231058;

    public static int ic_uncheck_subs = 2131231063;

    public static int subscription_loading_big_cloud = 2131231104;

    public static int subscription_loading_bird = 2131231105;

    public static int subscription_loading_mid_cloud = 2131231106;

    public static int subscription_loading_small_cloud = 2131231107;

    public static int vertical_paywall_star = 2131231114;

    private drawable() {}
  }
}
