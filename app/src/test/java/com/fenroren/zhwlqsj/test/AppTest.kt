/*
 * Base class and shared helpers for the Robolectric tests. Before each test the stub server is
 * started and reset to its seed data. Replies come from OkHttp's threads and are queued on the
 * paused main looper, so waitFor and settle idle that looper between short sleeps. openList sets
 * the my and list fields, and the list helpers read them. The top-level functions shorten view
 * lookups and collect list rows by forcing a large layout.
 */
package com.fenroren.zhwlqsj.test

import android.Manifest
import android.app.Activity
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.DingDanActivity
import com.fenroren.zhwlqsj.activity.activity.LoginActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.base.BaseApplication
import com.flyco.tablayout.CommonTabLayout
import me.iwf.photopicker.PhotoPickerActivity
import npay.npay.yinmengyuan.fragment.fragment.CFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.net.URL
import java.net.URLEncoder

/** Base of the app's tests: the stub server with fresh seed data, and waiting for its answers. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    /**
     * Read anew on each access, so it is always the application built for the current test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshServer() {
        // Reset runs before every test, so each one starts from the seed accounts however an
        // earlier test changed them.
        StubServer.start()
        StubServer.reset()
    }

    /** Runs the main looper, with short waits for OkHttp's threads, until [done] holds (at most 5 s). */
    fun waitFor(done: () -> Boolean) {
        // The deadline is fixed at entry. done is checked after every idle, so a condition that
        // already holds returns after one pass with no sleep.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Lets pending answers arrive when nothing visible tells that they did. */
    fun settle() {
        // Ten rounds of idle plus a 30 ms sleep give late replies about 300 ms, and the final idle
        // runs whatever the last sleep let arrive.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun <T : Activity> nextStarted(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // Reading nextStartedActivity removes that intent from the queue, so a second call looks
        // at the activity started after it.
        assertTrue("no activity started", intent != null && intent.component!!.className == type.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Logs in through the app's own login screen; the seed driver by default. */
    fun login(phone: String = "13800000001", password: String = "123456"): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.shoujihao).setText(phone)
        login.findViewById<EditText>(R.id.mima_yanzhengma).setText(password)
        login.findViewById<android.view.View>(R.id.login_btn).performClick()
        // Returns once a user is stored, without taking the started intent off the queue, so the
        // caller can still pass it to nextStarted.
        waitFor { BaseApplication.getUser(app) != null }
        return login
    }

    /** Logs [phone] in through the login screen and opens the home screen it starts. */
    fun home(phone: String = "13800000001"): ActivityController<MyActivity> {
        // Unlike nextStarted, this returns the controller, so the caller can still drive the home
        // screen's lifecycle.
        val intent = shadowOf(login(phone)).nextStartedActivity
        assertEquals(MyActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MyActivity::class.java, intent).setup()
    }

    /** Goes through the app's area picker level by level and hands its result back to [from]. */
    fun pickArea(from: Activity, vararg names: String) {
        // peek leaves the request queued for nextStarted on the next line, and the intent is kept
        // so the result can be matched to it.
        val intent = shadowOf(from).peekNextStartedActivityForResult().intent
        val picker = nextStarted(from, XuanZeDiQuActivity::class.java)
        for (name in names) {
            var label: View? = null
            // Each level's labels appear only once its data arrives, so every pass searches the
            // whole view tree for a TextView with exactly that text.
            waitFor { label = views(picker.window.decorView).firstOrNull { it is TextView && it.text.toString() == name }; label != null }
            var v = label!!
            // The click listener may sit on a parent of the label, so this climbs parents until
            // one has a listener.
            while (!v.hasOnClickListeners()) v = v.parent as View
            v.performClick()
        }
        waitFor { picker.isFinishing }
        // Delivers the picker's result code and data against the original request, as the system
        // would.
        shadowOf(from).receiveResult(intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Grants the screen's permissions, lets [click] open the photo picker, ticks [count] photos and hands them back. */
    fun pickPhotos(from: Activity, count: Int = 1, click: () -> Unit) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click()
        settle()
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(PhotoPickerActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, started.intent).setup().get()
        val all = views(picker.window.decorView)
        // Clicks grid positions 0 to count - 1, so count 2 ticks the first two photos. The first
        // Button found is the one pressed to return.
        repeat(count) { all.filterIsInstance<GridView>().first().performItemClick(null, it, it.toLong()) }
        all.filterIsInstance<Button>().first().performClick()
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    // The seed driver's transport list (third tab), as TransportTest and ProtocolTest read it.
    lateinit var my: MyActivity
    /**
     * Set only by openList, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var list: CFragment

    fun openList() {
        my = nextStarted(login(), MyActivity::class.java)
        my.findViewById<CommonTabLayout>(R.id.sliding_tabs).getChildAt(2).performClick()
        list = my.supportFragmentManager.fragments.first { it is CFragment } as CFragment
        // Waits until the adapter holds rows, so tests start with the list loaded.
        waitFor { list.adapter2.count > 0 }
    }

    /** The rows of the list under [v] once pending answers arrived. */
    fun laidOut(v: View): List<View> {
        settle()
        return rowViews(v)
    }

    fun recycler() = list.view!!.findViewById<View>(R.id.c_recyclerView)

    /** The rows as "status/action", in the list's order. */
    fun rows(): List<String> = laidOut(recycler()).filter { it.findViewById<View>(R.id.text_do) != null }
        .map { it.text(R.id.zhuangtai_btn) + "/" + it.text(R.id.text_do) }

    /**
     * Takes the first row whose status text matches, and throws NoSuchElementException when none
     * does.
     */
    fun row(status: String) = laidOut(recycler()).first { it.findViewById<TextView>(R.id.zhuangtai_btn)?.text?.toString() == status }

    fun refresh() {
        list.onRefresh()
        settle()
    }

    /** Picks item [which] of the filter dialog: 0 运输中, 1 已完成, 2 已取消. */
    fun filter(which: Int) {
        list.view!!.findViewById<View>(R.id.c_top).performClick()
        // The dialog's RecyclerView gets the same forced layout, so its items exist as views that
        // can be clicked.
        laidOut((ShadowDialog.getLatestDialog() as MaterialDialog).recyclerView)[which].performClick()
        settle()
    }

    fun detail(status: String): DingDanActivity {
        row(status).performClick()
        val d = nextStarted(my, DingDanActivity::class.java)
        // Treats the detail screen as loaded once its name field has text.
        waitFor { d.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        return d
    }
}

/**
 * Each shortcut finds by id and throws a NullPointerException when that id is not in the view
 * tree.
 */
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
fun View.tap(id: Int) = findViewById<View>(id).performClick()
fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** [v] and every view under it, in order. */
fun views(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** The rows of the first list under [root], laid out so that every row is bound. */
fun rowViews(root: View): List<View> {
    val rv = views(root).first { it is RecyclerView } as RecyclerView
    // A fixed 1080 by 20000 pixel size lets the list bind far more rows than a screen-sized layout
    // would.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 20000)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

/** The texts of view [id] in the rows of the list under [root]. */
fun rows(root: View, id: Int) = rowViews(root).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

/** A small PNG in the device's Pictures folder, where the photo picker looks. */
fun photo(name: String) {
    // mkdirs() returns false when the folder already exists, so its result is ignored.
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
    val bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
    // use closes the stream even when compress throws, and PNG, being lossless, ignores the
    // quality of 100.
    File(dir, name).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** A plain call to the stub server, for what no screen shows: its answer. */
fun server(route: String, vararg p: Pair<String, String>): JSONObject = JSON.parseObject(URL("http://127.0.0.1/index.php?s=/Driver/" +
    route + p.joinToString("") { "&" + it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }).readText())

/** Destroys the fragment's view and, unless [back] is false, makes a new one, as a pager does with far pages. */
fun renewView(f: Fragment, back: Boolean = true) {
    // commitNow applies the detach at once, so the view is gone before the next line runs.
    f.fragmentManager!!.beginTransaction().detach(f).commitNow()
    // Reattaching makes the fragment build a new view, running the same code a recreated page
    // runs.
    if (back) f.fragmentManager!!.beginTransaction().attach(f).commitNow()
}

/** Installs the AMap app, which the route buttons hand the route to. */
fun installAMap() = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    .installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
