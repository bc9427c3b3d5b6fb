package com.android.databinding.library;

public final class R {

	private R() {
	}

	public static final class bool {

		private bool() {
		}

		public static final int abc_action_bar_embed_tabs = 2130968576;
	}

	public static final class color {

		private color() {
		}

		public static final int notification_action_color_filter = 2131034444;
		public static final int notification_icon_bg_color = 2131034445;
		public static final int ripple_material_light = 2131034481;
		public static final int secondary_text_default_material_light = 2131034484;
	}

	public static final class dimen {

		private dimen() {
		}

		public static final int compat_button_inset_horizontal_material = 2131099743;
		public static final int compat_button_inset_vertical_material = 2131099744;
		public static final int compat_button_padding_horizontal_material = 2131099745;
		public static final int compat_button_padding_vertical_material = 2131099746;
		public static final int compat_control_corner_material = 2131099747;
		public static final int notification_action_icon_size = 2131100021;
		public static final int notification_action_text_size = 2131100022;
		public static final int notification_big_circle_margin = 2131100023;
		public static final int notification_content_margin_start = 2131100024;
		public static final int notification_large_icon_height = 2131100025;
		public static final int notification_large_icon_width = 2131100026;
		public static final int notification_main_column_padding_top = 2131100027;
		public static final int notification_media_narrow_margin = 2131100028;
		public static final int notification_right_icon_size = 2131100029;
		public static final int notification_right_side_padding_top = 2131100030;
		public static final int notification_small_icon_background_padding = 2131100031;
		public static final int notification_small_icon_size_as_large = 2131100032;
		public static final int notification_subtext_size = 2131100033;
		public static final int notification_top_pad = 2131100034;
		public static final int notification_top_pad_large_text = 2131100035;
	}

	public static final class drawable {

		private drawable() {
		}

		public static final int notification_action_background = 2131165495;
		public static final int notification_bg = 2131165496;
		public static final int notification_bg_low = 2131165497;
		public static final int notification_bg_low_normal = 2131165498;
		public static final int notification_bg_low_pressed = 2131165499;
		public static final int notification_bg_normal = 2131165500;
		public static final int notification_bg_normal_pressed = 2131165501;
		public static final int notification_icon_background = 2131165502;
		public static final int notification_template_icon_bg = 2131165503;
		public static final int notification_template_icon_low_bg = 2131165504;
		public static final int notification_tile_bg = 2131165505;
		public static final int notify_panel_notification_icon_bg = 2131165506;
	}

	public static final class id {

		private id() {
		}

		public static final int dataBinding;
		public static final int action_container = 2131230764;
		public static final int action_divider = 2131230766;
		public static final int action_image = 2131230767;
		public static final int action_text = 2131230773;
		public static final int actions = 2131230774;
		public static final int async = 2131230812;
		public static final int blocking = 2131230831;
		public static final int chronometer = 2131230871;
		public static final int forever = 2131231021;
		public static final int icon = 2131231057;
		public static final int icon_group = 2131231059;
		public static final int info = 2131231068;
		public static final int italic = 2131231069;
		public static final int line1 = 2131231095;
		public static final int line3 = 2131231096;
		public static final int normal = 2131231209;
		public static final int notification_background = 2131231214;
		public static final int notification_main_column = 2131231215;
		public static final int notification_main_column_container = 2131231216;
		public static final int right_icon = 2131231356;
		public static final int right_side = 2131231357;
		public static final int text = 2131231487;
		public static final int text2 = 2131231489;
		public static final int time = 2131231526;
		public static final int title = 2131231530;

		static {
			dataBinding = 2131230924;
		}
	}

	public static final class integer {

		private integer() {
		}

		public static final int status_bar_notification_info_maxnum = 2131296270;
	}

	public static final class layout {

		private layout() {
		}

		public static final int notification_action = 2131427567;
		public static final int notification_action_tombstone = 2131427568;
		public static final int notification_template_custom_big = 2131427575;
		public static final int notification_template_icon_group = 2131427576;
		public static final int notification_template_part_chronometer = 2131427580;
		public static final int notification_template_part_time = 2131427581;
	}

	public static final class string {

		private string() {
		}

		public static final int status_bar_notification_info_overflow = 2131558502;
	}

	public static final class style {

		private style() {
		}

		public static final int TextAppearance_Compat_Notification = 2131624234;
		public static final int TextAppearance_Compat_Notification_Info = 2131624235;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131624237;
		public static final int TextAppearance_Compat_Notification_Time = 2131624240;
		public static final int TextAppearance_Compat_Notification_Title = 2131624242;
		public static final int Widget_Compat_NotificationActionContainer = 2131624409;
		public static final int Widget_Compat_NotificationActionText = 2131624410;
	}

	public static final class styleable {

		private styleable() {
		}

		public static final int[] FontFamily = { 2130903339, 2130903340, 2130903341, 2130903342,
				2130903343, 2130903344 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143,
				16844144, 2130903337, 2130903345, 2130903346, 2130903347, 2130903825 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
	}

	public static final class attr {

		private attr() {
		}

		public static final int font = 2130903337;
		public static final int fontProviderAuthority = 2130903339;
		public static final int fontProviderCerts = 2130903340;
		public static final int fontProviderFetchStrategy = 2130903341;
		public static final int fontProviderFetchTimeout = 2130903342;
		public static final int fontProviderPackage = 2130903343;
		public static final int fontProviderQuery = 2130903344;
		public static final int fontStyle = 2130903345;
		public static final int fontWeight = 2130903347;
	}
}
