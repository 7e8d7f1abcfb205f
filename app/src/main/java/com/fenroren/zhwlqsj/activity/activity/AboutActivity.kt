/*
 * Fills the about screen from local data only: the app name comes from resources, and versionName
 * is read from the package manager for this app's own package, so no request is made.
 */
package com.fenroren.zhwlqsj.activity.activity

import com.fenroren.zhwlqsj.R

import kotlinx.android.synthetic.main.activity_about.*

import npay.npay.yinmengyuan.base.BaseActivity

/**
 * Shows the app's name and its version from the manifest.
 */
class AboutActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun startAction() {
        setTitleCenter("关于我们")
        showLeftBackButton()
        app_name_tv.text = getString(R.string.app_name)
        version_tv.text = "版本号：" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
