/*
 * Groups integer resource identifiers by kind into nested holder classes. Only
 * navigation_item_help is a compile-time constant, so its value is copied into the code that reads
 * it. The other fields are assigned in static blocks, so they are not constant expressions. They
 * cannot serve as switch case labels or annotation values, and reading one runs its holder class's
 * static initializer.
 */
package com.yahoo.video.connect.dialog;

public final class ResourceIds {
	public static final class NavigationIds {
		public static final int navigation_item_help = 2131230993;
		public static final int play_locally;
		public static final int stream_countdown;

		static {
			play_locally = 2131231007;
			stream_countdown = 2131231031;
		}
	}

	public static final class ViewIds {
		public static final int button;
		public static final int character1;
		public static final int character2;
		public static final int character3;
		public static final int character4;
		public static final int pairing_view;
		public static final int recycler_view;

		static {
			button = 2131689716;
			character1 = 2131689859;
			character2 = 2131689860;
			character3 = 2131689861;
			character4 = 2131689862;
			pairing_view = 2131689858;
			recycler_view = 2131689682;
		}
	}

	public static final class LayoutIds {
		public static final int module_yvc_device;
		public static final int module_yvc_help;
		public static final int yvc_device_chooser_dialog;
		public static final int yvc_pairing_dialog;

		static {
			module_yvc_device = 2130968672;
			module_yvc_help = 2130968673;
			yvc_device_chooser_dialog = 2130968760;
			yvc_pairing_dialog = 2130968761;
		}
	}

	public static final class CountdownIds {
		public static final int countdown_seconds;

		static {
			countdown_seconds = 2131296262;
		}
	}

	public static final class AnimIds {
		public static final int shake;

		static {
			shake = 2131034128;
		}
	}

	public static final class DrawableIds {
		public static final int white_border;

		static {
			white_border = 2130837747;
		}
	}
}
