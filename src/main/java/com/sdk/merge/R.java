package com.sdk.merge;

/**
 * 自动生成,修改必丢
 * */
public final class R {
	private R() {}

	public static final class dimen {
		private dimen() {}

        public static int activity_horizontal_margin = 0x7F080000;
        public static int activity_vertical_margin = 0x7F080001;
	}

	public static final class id {
		private id() {}

        public static int activity_main = 0x7F030050;
        public static int bt_exit = 0x7F030051;
        public static int bt_login = 0x7F030052;
        public static int bt_logout = 0x7F030053;
        public static int bt_pay = 0x7F030054;
        public static int bt_submit = 0x7F030055;
        public static int bt_switch = 0x7F030056;
	}

	public static final class layout {
		private layout() {}

        public static int activity_mergedemo_main_778858 = 0x7F030009;
	}

	public static final class string {
		private string() {}

        public static int app_name = 0x7F060005;
	}
}
