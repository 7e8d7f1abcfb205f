/*
 * Base screen that places each subclass layout inside a shared toolbar frame and offers toolbar,
 * search-bar and permission helpers. onCreate sets activity_base and inflates the subclass layout
 * from setLayoutId into root_view. It then installs the toolbar as the action bar with no title or
 * up arrow, colors it, and only then calls startAction, so subclasses can use their views and the
 * toolbar helpers there. Permission grants come back through doSomeThings with the caller's
 * request code.
 */
package npay.npay.yinmengyuan.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.utils.KeyBoardUtils
import com.fenroren.zhwlqsj.utils.StatusBarUtil
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import kotlinx.android.synthetic.main.activity_base.*

abstract class BaseActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view references used below (root_view, toolbar, title_text) are looked up
        // in this layout, so it must be set before initView and initToolBar run.
        setContentView(R.layout.activity_base)
        initView()
        initToolBar()//初始化标题
        setActionBarNoTitle()
        setToolBarColorWhite()
        startAction()
    }
    /**
     * 开启页面
     */
    abstract fun startAction()

    fun setToolBarColorWhite() {
        this.toolbar.setBackgroundResource(R.color.color4)
        this.title_text.setTextColor(resources.getColor(R.color.white))
        // The status bar color is changed only when StatusBarLightMode returns a nonzero result.
        if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.setStatusBarColor(this, R.color.color4)
        }
    }
    /**
     * 去标题
     */
    private fun setActionBarNoTitle() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
    /**
     * 初始化ToolBar
     */
    private fun initToolBar() {
        setSupportActionBar(toolbar)
    }

    /**
     * 初始化页面
     */
    private fun initView() {
        val id = setLayoutId()
        // Inflating with a null parent drops the root's own layout params, so explicit
        // MATCH_PARENT params are passed to addView instead.
        val inflate = LayoutInflater.from(this).inflate(id, null);
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT)
        root_view.addView(inflate, layoutParams)
    }

    /**
     * 设置子页面布局ID
     */
    abstract fun setLayoutId(): Int

    /**
     * 显示左侧返回按钮
     */
    fun showLeftBackButton() {
        // The button stays hidden until this is called. Its click hides the soft keyboard before
        // finishing this activity.
        left_icon.setOnClickListener {
            //隐藏软键盘
            KeyBoardUtils.closeKeybord(closeed, this)
            this@BaseActivity.finish()

        }
        left_icon.visibility = View.VISIBLE
    }
    /**
     * 标题居中
     */
     fun setTitleCenter(title: String) {
        title_text.visibility = (View.VISIBLE)
        title_text.setText(title)

    }


    /**
     * 显示搜索框
     */
     fun showSearchBar() {
        search_bar.visibility = (View.VISIBLE)
        // hideSearchBar does not bring the title back, so call setTitleCenter again to show it.
        title_text.visibility = (View.GONE)
    }

    /**
     * 隐藏搜索框
     */
     fun hideSearchBar() {
        search_bar.visibility = (View.GONE)
    }


    /**
     * 显示右侧图标
     */
     fun setRightIcon(icon: Int) {
        right_icon.visibility = (View.VISIBLE)
        right_icon.setImageResource(icon)

    }


    /**
     * 显示右侧文字
     */
     fun setRightText(text: String) {
        right_text.visibility = (View.VISIBLE)
        right_text.setText(text)

    }

    /**
     * 获取权限后执行，子页面重写此方法
     */
    open fun doSomeThings(requestCode: Int) {}

    // On grant, doSomeThings receives requestCode, so one override can tell several requests
    // apart. On denial, a Snackbar offers a shortcut to this app's system settings page.
    fun getPermissions(requestCode: Int, vararg permissions: String) {
        AndPermission.with(this)
                .permission(*permissions)
                .onGranted(Action { granted -> doSomeThings(requestCode) })
                .onDenied {
                    //没有权限,提示去设置中授权
                    Permission.transformText(this@BaseActivity, it)
                    showPermissionsDialog()
                }
                .start()
    }

    /**
     * 显示权限申请提示
     */

    private fun showPermissionsDialog() {
        Snackbar.make(toolbar, "需要权限", Snackbar.LENGTH_LONG)
                .setAction("授权", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The package: scheme makes the details screen open for this app's own
                        // package.
                        intent.data = Uri.parse("package:" + packageName)
                        startActivity(intent)
                    }
                })
                .show()
    }
}
