// The start (not a test; surefire runs it only when named: -Dtest=Start): the stub server in this JVM,
// the activity the manifest names as launcher on Robolectric (following the activities it opens),
// the screen's texts on the console and the screen as app/target/start.png.
package com.fenroren.zhwlqsj.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // Started first, so requests made while the activities set up get an answer.
        stubserver.StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the loop begins at the same activity a
        // device would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            ComponentName c = intent.resolveActivity(app.getPackageManager());
            activity = Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            // The loop moves to the next activity only when the current one finishes itself, such
            // as a screen that opens another and closes. An activity that stays open ends the loop
            // and is the one captured.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        // The decor view is measured and laid out by hand to the full display, 360×640 dp at
        // xhdpi, which is 720×1280 px. Without this, positions and the bitmap drawn below would
        // have no size.
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (TextView t : sorted(texts)) {
            // A view with no text is listed by its hint instead, and a view with neither is
            // skipped.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) System.out.println("  " + s);
        }
        Bitmap bitmap = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved app/target/start.png");
    }

    // Runs what the main looper has, with short waits for OkHttp's threads, for at most 5 s.
    static void settle() throws InterruptedException {
        // 25 rounds of 200 ms make up the 5 s, and the final idle runs whatever arrived during the
        // last sleep.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void collect(View v, List<TextView> out) {
        // A view that is not visible hides its whole subtree, so none of its descendants are
        // collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static List<TextView> sorted(List<TextView> views) {
        // Sorts top to bottom, then left to right within the same top edge, so a view at (x 40, y
        // 10) comes before one at (x 0, y 20). Views at the same point keep their tree order,
        // because List.sort is stable.
        views.sort((a, b) -> {
            int[] p = new int[2], q = new int[2];
            a.getLocationInWindow(p);
            b.getLocationInWindow(q);
            return p[1] != q[1] ? p[1] - q[1] : p[0] - q[0];
        });
        return views;
    }
}
