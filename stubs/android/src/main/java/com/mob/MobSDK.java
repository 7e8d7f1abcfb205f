// Plain stand-in for MobSDK (com.mob), a service that is not rebuilt here; written from the app's
// callers only: init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context ctx) {
    }
}
