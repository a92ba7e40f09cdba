package com.normetix.sichuanfarm.app.common.utils;

import c.e.a.f_2;
import c.e.a.g_2;

import java.lang.reflect.Modifier;

public final class GsonFactory {

    private static final f_2 STATIC;

    static {
        g_2 builder = new g_2();
        builder.d(Modifier.STATIC);
        builder.c();
        STATIC = builder.b();
    }

    public static f_2 newGson() {
        return STATIC;
    }
}
