// Stand-in for the CloudClink game-shield SDK: no shield service here; it starts with any non-empty key and routes nothing.
package com.cloudclink;

public class CloudClink {
    private static final int OK = 0;
    private static final int ERR_NO_KEY = -1;
    private static final int ERR_NOT_STARTED = -2;

    private boolean started;

    public int Start(String key) {
        started = key != null && !key.isEmpty();
        return started ? OK : ERR_NO_KEY;
    }

    public int ReStart() {
        return started ? OK : ERR_NOT_STARTED;
    }
}
