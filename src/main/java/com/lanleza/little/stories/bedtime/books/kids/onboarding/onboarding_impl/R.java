package com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl;

public final class R {

    public static final class drawable {
        public static int ic_check_mark_off = 2131230959;
        public static int ic_check_mark_on = 2131230960;
        public static int ic_onboarding_notification = 2131231018;
        public static int ic_onboarding_notification_chevron = 2131231019;
        public static int ic_onboarding_notification_logo = 2131231020;
        public static int ic_tablet_onboarding_boy = 2131231053;
        public static int ic_tablet_onboarding_girl = 2131231054;
        public static int ic_tablet_onboarding_loading = 2131231055;
        public static int ic_tablet_onboarding_notification = 2131231056;
        public static int ic_tablet_onboarding_story = 2131231057;
        public static int image_listen = 2131231073;
        public static int image_listen_selected = 2131231074;
        public static int image_onboarding_boy = 2131231076;
        public static int image_onboarding_character = 2131231077;
        public static int image_onboarding_loading = 2131231078;
        public static int image_onbording_girl = 2131231079;
        public static int image_onbording_no_ai = 2131231080;
        public static int image_read = 2131231081;
        public static int image_read_selected = 2131231082;
        public static int image_record = 2131231083;
        public static int image_record_selected = 2131231084;

        private drawable() {
        }
    }

    private R() {
    }
}
