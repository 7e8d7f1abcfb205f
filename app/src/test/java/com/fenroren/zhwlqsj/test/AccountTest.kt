/*
 * Drives the account screens under Robolectric against the stub server that AppTest restarts and
 * reseeds before each test. Each test acts through the screens' own views, then checks the toast,
 * the activity started next and, through direct server() calls, what the server now answers. That
 * last check proves a change was stored on the server and not only shown on screen.
 */
package com.fenroren.zhwlqsj.test

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.fenroren.myteacher.activity.activity.YongHuXieYiActivity
import com.fenroren.zhwlqhz.activity.activity.ForgetActivity
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.ChangePasswordActivity
import com.fenroren.zhwlqsj.activity.activity.LoginActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import com.fenroren.zhwlqsj.base.BaseApplication
import npay.npay.yinmengyuan.fragment.fragment.DFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Log in, register, forgotten and changed passwords, log out, the user agreement. */
class AccountTest : AppTest() {
    /**
     * Reads the stored user each time, so a test sees the state after a login or logout.
     */
    private fun user() = BaseApplication.getUser(app)
    /**
     * setup() runs create, start and resume, so views exist and listeners are set before the test
     * touches them.
     */
    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Opens the register tab and drags the slider to its end. */
    private fun slideToRegister(phone: String): LoginActivity {
        val login = loginScreen()
        login.findViewById<ViewGroup>(R.id.tl_1).getChildAt(1).performClick()
        login.type(R.id.zhuce_shoujihao, phone)
        val bar = login.findViewById<SeekBar>(R.id.sb_progress)
        // Setting progress from code does not fire the drag start and stop callbacks, so both are
        // called by hand around it to imitate a real slide.
        shadowOf(bar).onSeekBarChangeListener.onStartTrackingTouch(bar)
        bar.progress = bar.max
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        return login
    }

    /** The "我的" tab's view on a home screen opened by [from]. */
    private fun mine(from: Activity): Pair<MyActivity, View> {
        val home = nextStarted(from, MyActivity::class.java)
        home.findViewById<ViewGroup>(R.id.sliding_tabs).getChildAt(4).performClick()
        // single() fails the test unless exactly one DFragment is in the manager.
        return home to home.supportFragmentManager.fragments.filterIsInstance<DFragment>().single().view!!
    }

    @Test
    fun logInStoresTheUserAndOpensHome() {
        val login = login()
        // The seed data gives the default driver this token, so matching it shows the server's
        // login answer was stored.
        assertEquals("seedtoken1", user()!!.user_token)
        assertTrue(login.isFinishing)
        nextStarted(login, MyActivity::class.java)
    }

    @Test
    fun logInWithAnEmptyFieldAsksForBoth() {
        val login = loginScreen()
        login.type(R.id.shoujihao, "13800000001")
        login.tap(R.id.login_btn)
        assertEquals("请输入手机号或密码", toast())
        // With one field empty the toast is already there without waiting, and no activity is
        // started.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun logInWithAWrongPasswordShowsTheReasonAndStays() {
        val login = loginScreen()
        login.type(R.id.shoujihao, "13800000001")
        login.type(R.id.mima_yanzhengma, "654321")
        login.tap(R.id.login_btn)
        // A wrong password needs the server's reply, so the test waits for its message before
        // checking.
        waitFor { toast() == "手机号或密码错误" }
        assertNull(user())
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun registerWithSliderCodeAndPasswordOpensHomeAsTheNewUser() {
        val login = slideToRegister("13900000009")
        assertEquals("滑动验证成功", login.text(R.id.huakuai_tv))
        waitFor { login.shown(R.id.zhuce_step2) }
        // The code is read from the screen's code property, which stays empty when sending fails,
        // as the slider test shows.
        login.type(R.id.zhuce_yanzhengma, login.code)
        login.tap(R.id.yanzhengma_xiayibu_btn)
        assertTrue(login.shown(R.id.zhuce_step3))
        login.type(R.id.zhucemima_1, "abc123")
        login.type(R.id.zhucemima_2, "abc123")
        login.tap(R.id.wancheng_zhuce_btn)
        waitFor { user() != null }
        nextStarted(login, MyActivity::class.java)
        // Direct server calls confirm the account: the stored token is accepted and the new phone
        // and password log in.
        assertEquals(200, server("My/getIsCard", "user_token" to user()!!.user_token)["code"])
        assertEquals(200, server("Login/login", "user_tel" to "13900000009", "password" to "abc123")["code"])
    }

    @Test
    fun registerRejectsAWrongCodeAndDifferentPasswords() {
        val login = slideToRegister("13900000009")
        waitFor { login.shown(R.id.zhuce_step2) }
        login.type(R.id.zhuce_yanzhengma, "000000")
        login.tap(R.id.yanzhengma_xiayibu_btn)
        assertEquals("验证码不正确", toast())
        assertTrue(login.shown(R.id.zhuce_step2))
        login.type(R.id.zhuce_yanzhengma, login.code)
        login.tap(R.id.yanzhengma_xiayibu_btn)
        login.type(R.id.zhucemima_1, "abc123")
        login.type(R.id.zhucemima_2, "abc124")
        login.tap(R.id.wancheng_zhuce_btn)
        assertEquals("两次输入密码不一致", toast())
        // settle() gives any late reply time to arrive, so the null user shows that no account was
        // made, not just that it was slow.
        settle()
        assertNull(user())
        assertTrue(login.shown(R.id.zhuce_step3))
    }

    @Test
    fun aFailedSendVaildResetsTheSlider() {
        // A three-digit number makes the send step fail, and the slider must then return to its
        // starting state.
        val login = slideToRegister("123")
        waitFor { toast() == "请输入正确的手机号" }
        val bar = login.findViewById<SeekBar>(R.id.sb_progress)
        assertEquals("拖动滑块向右滑动", login.text(R.id.huakuai_tv))
        assertEquals(0, bar.progress)
        assertTrue(bar.isEnabled)
        assertTrue(login.shown(R.id.zhuce_step1))
        assertEquals("", login.code)
    }

    @Test
    fun forgottenPasswordIsResetAndTheNewOneLogsIn() {
        val login = loginScreen()
        login.tap(R.id.wangjimima_btn)
        val forget = nextStarted(login, ForgetActivity::class.java)
        forget.type(R.id.shoujihao, "13800000002")
        forget.tap(R.id.biyan_yanzhenma)
        waitFor { forget.text(R.id.biyan_yanzhenma) == "已发送" }
        forget.type(R.id.mima_yanzhengma, forget.code)
        forget.tap(R.id.login_btn)
        assertTrue(forget.shown(R.id.forget_2))
        forget.type(R.id.mima1, "newpw1")
        forget.type(R.id.mima2, "newpw1")
        forget.tap(R.id.forget_btn)
        waitFor { forget.isFinishing }
        assertEquals("修改成功", toast())
        // login() waits for a stored user, so reaching the next line means the new password
        // worked.
        login("13800000002", "newpw1")
        assertEquals("seedtoken2", user()!!.user_token)
        // The server, not the screen, checks the code: a reset with another one is refused.
        server("Login/sendVaild", "user_tel" to "13800000001")
        // Both password fields match, so only the code can cause the 400.
        assertEquals(400, server("Login/findPwd", "user_tel" to "13800000001", "code" to "0", "password" to "x1", "password1" to "x1")["code"])
    }

    @Test
    fun changePasswordFromMyTabAndTheNewOneLogsIn() {
        val (home, mine) = mine(login())
        mine.findViewById<View>(R.id.lin3).performClick()
        val change = nextStarted(home, ChangePasswordActivity::class.java)
        change.type(R.id.jiumima, "123456")
        change.type(R.id.xinmima, "654321")
        change.type(R.id.queren_xinmima, "654321")
        change.tap(R.id.tijiao)
        waitFor { change.isFinishing }
        assertEquals("修改成功", toast())
        assertEquals(200, server("Login/login", "user_tel" to "13800000001", "password" to "654321")["code"])
        // Checking the old password too shows that the change replaced it.
        assertEquals(400, server("Login/login", "user_tel" to "13800000001", "password" to "123456")["code"])
    }

    @Test
    fun logOutClearsTheUserAndOpensLogin() {
        val (home, mine) = mine(login())
        mine.findViewById<View>(R.id.out_btn).performClick()
        waitFor { user() == null }
        assertTrue(home.isFinishing)
        nextStarted(home, LoginActivity::class.java)
        // A 401 for the old token shows the logout ended the session on the server, not just in
        // local storage.
        assertEquals(401, server("My/getIsCard", "user_token" to "seedtoken1")["code"])
    }

    @Test
    fun userAgreementOpensFromTheLoginScreen() {
        val login = loginScreen()
        login.tap(R.id.yinsixieyi_tv)
        val agreement = nextStarted(login, YongHuXieYiActivity::class.java)
        assertEquals("用户协议及隐私政策", agreement.text(R.id.title_text))
    }
}
