// Stand-in for the JPush core SDK's JCollectionAuth: keeps the user's consent flag for each
// application (no consent until given); isAuth(Context) reads it. Nothing is collected or sent.
package cn.jiguang.api.utils;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class JCollectionAuth {
    private static final Map<Context, Boolean> auth = new WeakHashMap<>();

    public static synchronized void setAuth(Context context, boolean isAuth) {
        auth.put(context.getApplicationContext(), isAuth);
    }

    public static synchronized boolean isAuth(Context context) {
        return Boolean.TRUE.equals(auth.get(context.getApplicationContext()));
    }
}
