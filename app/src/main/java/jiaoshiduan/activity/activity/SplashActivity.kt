/*
 * Chooses the next screen once in onCreate, by whether BaseApplication.getUser returns a stored
 * user. finish() runs right after the start, so Back from the next screen never comes back here.
 */
package jiaoshiduan.activity.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.fenroren.zhwlqsj.activity.activity.LoginActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import com.fenroren.zhwlqsj.base.BaseApplication

/**
 * The launcher, and the target of the notifications: opens the home screen when a user is stored,
 * else the login screen, then closes itself.
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (BaseApplication.getUser(this) != null)
            startActivity(Intent(this, MyActivity::class.java))
        else
            startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
