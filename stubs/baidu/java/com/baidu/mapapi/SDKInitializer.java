// Stand-in for the Baidu map SDK's SDKInitializer: keeps the privacy consent and whether the SDK was
// initialised; initialize only takes effect once consent is given. Nothing else starts.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        // Without consent this quietly does nothing; the SDK throws a BaiduMapSDKException
        // instead.
        if (agreePrivacy) {
            initialized = true;
        }
    }

    public static boolean isAgreePrivacy() {
        return agreePrivacy;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
