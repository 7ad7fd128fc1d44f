// Stand-in for OkGo's CacheMode (library not served): the cache choice a request carries.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
