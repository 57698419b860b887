package zensaren.jonathan.flexus;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        private anim() {}
    }

    public static final class color {
        public static int colorAccent = 2131034157;
        public static int colorBG = 2131034158;
        public static int colorBall = 2131034159;
        public static int colorBtn = 2131034160;
        public static int colorCurve = 2131034161;
        public static int colorGoal = 2131034162;
        public static int colorLazer = 2131034163;
        public static int colorPrimary = 2131034164;
        public static int colorPrimaryDark = 2131034165;
        public static int colorText = 2131034166;
        public static int overlayDark = 2131034868;
        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        private dimen() {}
    }

    public static final class drawable {
        public static int background_splash = 2131165305;
        public static int button = 2131165314;
        public static int splash = 2131165406;
        private drawable() {}
    }

    public static final class id {
        public static int GameView = 2131230725;
        public static int activity_credits = 2131230788;
        public static int activity_menu = 2131230789;
        public static int activity_score_layout = 2131230790;
        public static int btnCredits = 2131230812;
        public static int btnPlay = 2131230813;
        public static int dash = 2131230845;
        public static int gb = 2131230901;
        public static int js = 2131230926;
        public static int mb = 2131230964;
        public static int space = 2131231093;
        public static int txtHighScore = 2131231162;
        public static int txtScore = 2131231163;
        public static int txtTapToContinue = 2131231164;
        public static int txtTitle = 2131231165;
        public static int url = 2131231170;
        public static int vex = 2131231172;
        private id() {}
    }

    public static final class layout {
        public static int activity_credits = 2131427356;
        public static int activity_game = 2131427357;
        public static int activity_menu = 2131427358;
        public static int activity_score = 2131427359;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        private mipmap() {}
    }

    public static final class raw {
        public static int dead = 2131689472;
        public static int scorepoint = 2131689473;
        public static int vexentopraeclara = 2131689474;
        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int signin_failure = 2131755167;
        public static int signin_other_error = 2131755168;
        public static int vex_url = 2131755170;
        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820555;
        public static int AppTheme_NoActionBar = 2131820556;
        public static int SplashTheme = 2131820956;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        private xml() {}
    }
}
