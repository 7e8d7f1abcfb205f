// Test-side Robolectric host setup, not app code: a shadow of com.facebook.soloader.SoLoader.
// Fresco.initialize calls SoLoader.init, which reads the device's native library folder; Robolectric
// gives the app none, so here init does nothing and loadLibrary loads nothing.
package com.fenroren.zhwlqsj.test;

import android.content.Context;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Registered as a shadow of SoLoader, so both init overloads and loadLibrary run these bodies
 * instead of the library's own.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
    }

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
    }

    @Implementation
    protected static boolean loadLibrary(String shortName) {
        // Returns false for every library, which tells the caller that nothing was loaded.
        return false;
    }
}
