/*
 * Checks which screen SplashActivity opens: LoginActivity when no user is logged in, and
 * MyActivity once login() has run.
 */
package com.fenroren.zhwlqsj.test

import com.fenroren.zhwlqsj.activity.activity.LoginActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import jiaoshiduan.activity.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    private fun startedBySplash(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Only the class of the started activity is compared; that activity itself is never built.
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun launcherOpensLoginWithoutUserAndHomeWithOne() {
        assertEquals(LoginActivity::class.java.name, startedBySplash())
        login()
        assertEquals(MyActivity::class.java.name, startedBySplash())
    }
}
