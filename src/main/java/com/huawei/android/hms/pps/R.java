package com.huawei.android.hms.pps;

/**
 * Holder of the object-pool contract that com.taobao.agoo's pool pair implements (the role of
 * AndroidX's Pools.Pool under a minified name): a() takes a pooled instance or null, a(Object)
 * puts one back and answers whether the pool had room for it.
 */
public final class R {

    private R() {
    }

    public interface dimen {

        Object a();

        boolean a(Object instance);
    }
}
