package com.fenroren.zhwlqsj.test

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.LoginActivity
import com.fenroren.zhwlqsj.base.BaseApplication
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Base of the app's tests: the stub server with fresh seed data, and waiting for its answers. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshServer() {
        StubServer.start()
        StubServer.reset()
    }

    /** Runs the main looper, with short waits for OkHttp's threads, until [done] holds (at most 5 s). */
    fun waitFor(done: () -> Boolean) {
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
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun <T : Activity> nextStarted(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertTrue("no activity started", intent != null && intent.component!!.className == type.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Logs in through the app's own login screen; the seed driver by default. */
    fun login(phone: String = "13800000001", password: String = "123456"): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.shoujihao).setText(phone)
        login.findViewById<EditText>(R.id.mima_yanzhengma).setText(password)
        login.findViewById<android.view.View>(R.id.login_btn).performClick()
        waitFor { BaseApplication.getUser(app) != null }
        return login
    }
}
