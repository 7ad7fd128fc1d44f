// Stand-in for OkGo's CacheMode: how a request uses the HTTP cache (the code asks only for none).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
