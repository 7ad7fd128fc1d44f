// Stand-in for the Tencent open SDK's log helpers (com.tencent.open.a.d): level test (d.a) and external storage space (d.b, d.c).
package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

public class d {

    public static class a {
        /** True when the level's bit is set in the mask. */
        public static boolean a(int mask, int level) {
            return (mask & level) == level;
        }
    }

    public static class b {
        /** Space on external storage, or null when none is mounted. */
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
