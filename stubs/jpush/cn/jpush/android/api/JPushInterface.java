// Stand-in for the JPush SDK's JPushInterface: init(Context) marks the application's push as
// initialised only while JCollectionAuth holds its consent, as the SDK does nothing before consent;
// isInitialized(Context) reads it. No connection is made.
package cn.jpush.android.api;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class JPushInterface {
    private static final Set<Context> initialized = Collections.newSetFromMap(new WeakHashMap<>());

    public static synchronized void init(Context context) {
        if (JCollectionAuth.isAuth(context)) {
            initialized.add(context.getApplicationContext());
        }
    }

    public static synchronized boolean isInitialized(Context context) {
        return initialized.contains(context.getApplicationContext());
    }
}
