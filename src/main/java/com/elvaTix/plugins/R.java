package com.elvaTix.plugins;

public final class R {
    private R() {}

    public static final class drawable {
        public static int qk_game_load01 = 2130837542;
        public static int qk_game_load02 = 2130837543;
        public static int qk_game_load03 = 2130837544;
        public static int qk_game_load04 = 2130837545;
        public static int qk_game_load05 = 2130837546;
        public static int qk_game_load06 = 2130837547;
        public static int qk_game_load07 = 2130837548;
        public static int qk_game_load08 = 2130837549;
        public static int qk_game_loadbg = 2130837550;
        public static int qk_game_loading = 2130837541;
        private drawable() {}
    }

    public static final class id {
        public static int qk_img_loading = 2130903127;

        private id() {}
    }

    public static final class layout {
        public static int qk_game_view_loading = 2130903050;

        private layout() {}
    }
    public static final class style {
        public static int qk_game_style_loading = 2131165187;

        private style() {}
    }
}
