package com.renvenix.location;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int title_backgroud = 2130969322;
        public static final int commomButtonStyle = 2130968748;
        private attr() {
        }
    }

    public static final class drawable {
        public static final int background_pop = 2131230849;
        public static final int icon_marker = 2131231871;
        private drawable() {
        }
    }

    public static final class dimen {
        public static final int diag_title_textsize = 2131165385;
        public static final int dialog_title_height = 2131165403;
        public static final int item_model_height = 2131165650;
        public static final int padding_default = 2131165792;
        public static final int pop_max_Wid = 2131165819;
        private dimen() {
        }
    }

    public static final class id {
        public static final int tv_confirm = 2131299299;
        public static final int map_view = 2131298364;
        public static final int tv_message = 2131299493;
        public static final int tv_title = 2131299771;
        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_message = 2131427488;
        public static final int fragment_baidu_maker = 2131427543;
        private layout() {
        }
    }

    public static final class string {
        public static final int confirm = 2131690913;
        public static final int gps_title = 2131691897;
        public static final int open_gps = 2131692981;
        private string() {
        }
    }

    public static final class style {
        public static final int app_theme = 2131755816;
        private style() {
        }
    }
}
