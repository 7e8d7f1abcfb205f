// Plain stand-in for MobSDK (com.mob), a service that is not rebuilt here; written from the app's
// callers only: init keeps the application context and does nothing else.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
