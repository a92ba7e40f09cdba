/*
 * Shares one Gson, built once at class load, that skips static fields and does not HTML-escape;
 * newGson returns that same instance on every call.
 */
package com.normetix.sichuanfarm.app.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public final class GsonFactory {

    private static final Gson GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(Modifier.STATIC);
        builder.disableHtmlEscaping();
        GSON = builder.create();
    }

    public static Gson newGson() {
        return GSON;
    }
}
