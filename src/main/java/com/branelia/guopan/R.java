package com.branelia.guopan;

public final class R {
	public static final class xml {
		public static final int network_security_config=0x7f060000;
	}
	public static final class style {
		public static final int BaseUnityTheme=0x7f050000;
		public static final int UnityThemeSelector=0x7f050001;
		public static final int UnityThemeSelector_Translucent=0x7f050002;
	}
	public static final class string {
		public static final int action_settings=0x7f040000;
		public static final int agree_need=0x7f040001;
		public static final int agreement=0x7f040002;
		public static final int app_name=0x7f040003;
		public static final int game_view_content_description=0x7f040004;
		public static final int perm_need=0x7f040005;
		public static final int privacy=0x7f040006;
	}
	public static final class raw {
		public static final int aimi_splash=0x7f070000;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
		public static final int agreement=0x7f030001;
		public static final int aimi_splash_v1=0x7f030004;
		public static final int xh_ready=0x7f030002;
		public static final int xh_splash=0x7f030003;
	}
	public static final class id {
		public static final int agree_content=0x7f020000;
		public static final int agree_no=0x7f020001;
		public static final int agree_title=0x7f020002;
		public static final int agree_yes=0x7f020003;
		public static final int agreement=0x7f020004;
		public static final int aimi_splash_img=0x7f02000f;
		public static final int aimi_splash_layout=0x7f020010;
		public static final int btn_finish=0x7f020005;
		public static final int btn_login=0x7f020006;
		public static final int btn_logout=0x7f020007;
		public static final int btn_pay=0x7f020008;
		public static final int btn_uploadUserInfo=0x7f020009;
		public static final int input_orderid=0x7f02000a;
		public static final int privacy=0x7f02000b;
		public static final int tool_bar=0x7f02000c;
		public static final int tv_userInfo=0x7f02000d;
		public static final int unitySurfaceView=0x7f02000e;
	}
	public static final class drawable {
		public static final int agree_bg=0x7f010000;
		public static final int aimi_app_icon=0x7f010005;
		public static final int aimi_splash_img=0x7f010006;
		public static final int ic_launcher=0x7f010001;
		public static final int unity_static_splash=0x7f010002;
		public static final int xh_ready=0x7f010003;
		public static final int xh_splash=0x7f010004;
	}
}
