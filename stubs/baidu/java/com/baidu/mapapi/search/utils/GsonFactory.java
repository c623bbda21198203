// Stand-in for the Baidu map SDK's GsonFactory: one shared Gson with default settings.
package com.baidu.mapapi.search.utils;

import com.google.gson.Gson;

public final class GsonFactory {
    private static final GsonFactory INSTANCE = new GsonFactory();
    private final Gson gson = new Gson();

    private GsonFactory() {
    }

    public static GsonFactory getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
