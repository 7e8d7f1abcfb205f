// Plain stand-in for RongCloud IM (io.rong.*), a service that is not rebuilt here; written from
// the app's callers only.
// MainActivity: the IM kit's screen a notification may open; an empty screen here.
package io.rong.imkit;

import android.app.Activity;

public class MainActivity extends Activity {
}
