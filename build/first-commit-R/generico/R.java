package ralsalin.generico;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 0x7f070051;

        public static int activity_vertical_margin = 0x7f070052;

        public static int fab_margin = 0x7f0700a4;
    }

    public static final class id {
        private id() {}

        public static int activity_hello = 0x7f09004d;

        public static int activity_url = 0x7f09004e;

        public static int adView = 0x7f09004f;

        public static int edtToken = 0x7f0900ec;

        public static int edtUrl = 0x7f0900ed;

        public static int edtUrlTudo = 0x7f0900ee;

        public static int tvToken = 0x7f0903cc;

        public static int tvUrl = 0x7f0903ce;

        public static int tvUrlTudo = 0x7f0903cf;
    }

    public static final class integer {
        private integer() {}

        public static int app_codigo = 0x7f0a0034;
    }

    public static final class layout {
        private layout() {}

        public static int activity_hello = 0x7f0c0022;

        public static int activity_url = 0x7f0c0025;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0f0000;
    }

    public static final class string {
        private string() {}

        public static int ADMOB_ABERTURA = 0x7f120000;

        public static int ADMOB_GRANDE = 0x7f120001;

        public static int ADMOB_LANCES = 0x7f120002;

        public static int ADMOB_NOTICIA = 0x7f120004;

        public static int ADMOB_TABELA = 0x7f120005;

        public static int APP_ID = 0x7f120006;

        public static int APP_ID_ADCOLONY = 0x7f120007;

        public static int APP_ID_MINTEGRAL = 0x7f120008;

        public static int APP_KEY_MINTEGRAL = 0x7f120009;

        public static int app_name = 0x7f12002f;

        public static int app_name_menu = 0x7f120030;

        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120062;

        public static int default_web_client_id = 0x7f12009d;

        public static int firebase_database_url = 0x7f1200c7;

        public static int gcm_defaultSenderId = 0x7f1200cc;

        public static int google_api_key = 0x7f1200ce;

        public static int google_app_id = 0x7f1200cf;

        public static int google_crash_reporting_api_key = 0x7f1200d0;

        public static int google_storage_bucket = 0x7f1200d1;

        public static int project_id = 0x7f120196;
    }

    public static final class xml {
        private xml() {}

        public static int app_tracker = 0x7f150000;

        public static int global_tracker = 0x7f150003;

        public static int notificacao = 0x7f150006;
    }
}
