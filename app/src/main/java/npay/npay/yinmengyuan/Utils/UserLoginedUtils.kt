/*
 * Login helpers built on the user that BaseApplication stores: a stored null means logged out, and
 * loginOut writes null to clear the session.
 */
package npay.npay.yinmengyuan.Utils

import android.content.Context
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.base.BaseApplication

fun userIsLogined(context: Context): Boolean {
    return BaseApplication.getUser(context) != null

}

/**
 * The result is inverted against the login state: false when a user is stored, true after the 尚未登录
 * dialog has been shown for a missing user.
 */
fun checkUserLoginStatus(context: Context): Boolean {
    if (userIsLogined(context)) {
        return false
    } else {
        MaterialDialog.Builder(context)
                .content("尚未登录")
                .contentColorRes(R.color.textcolor)
                .backgroundColorRes(R.color.white)
                .positiveText("马上登录")
                .negativeText("我不干")
                .onPositive { dialog, which -> Toast.makeText(context, "这里跳转登录页", Toast.LENGTH_SHORT).show() }
                .show()
        return true
    }
}

/**
 * 登出
 */
fun loginOut(context: Context) {
    BaseApplication.setUser(context, null)
}
