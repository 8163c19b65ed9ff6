package com.lanleza.little.stories.notifications;

/** Wrapper for the generated constants. */
public final class R {
  private R() {
    /** Utility Class. */
  }

  public static final class drawable {
    private drawable() {
      /** Utility Class. */
    }

    public static int ic_push_small = 2131231028;
  }

  public static final class id {
    private id() {
      /** Utility Class. */
    }

    public static int image1 = 2131361973;
    public static int image2 = 2131361974;
    public static int image3 = 2131361975;
  }

  public static final class layout {
    private layout() {
      /** Utility Class. */
    }

    public static int notification_three_images = 2131558451;
  }

  public static final class string {
    private string() {
      /** Utility Class. */
    }

    public static int channel_bg_desc = 2131820664;
    public static int channel_bg_name = 2131820665;
    public static int channel_push_desc = 2131820666;
    public static int channel_push_name = 2131820667;
    public static int notif_downloading_text = 2131820923;
    public static int notif_downloading_title = 2131820924;
  }
}
