package cn.evvitra.evvitra_jd;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0e0043;

        private string() {
        }
    }
}
