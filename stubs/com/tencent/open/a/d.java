// Stand-in for the QQ open SDK's log helpers (SDK not served): level mask test and external storage info.
package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

public class d {
    public static class a {
        public static boolean a(int mask, int level) {
            return (mask & level) == level;
        }
    }

    public static class b {
        /**
         * External storage info, or null when it is not mounted.
         */
        public static c b() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            return new c(new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes());
        }
    }

    public static class c {
        private final long availableBytes;

        c(long availableBytes) {
            this.availableBytes = availableBytes;
        }

        public long c() {
            return availableBytes;
        }
    }
}
