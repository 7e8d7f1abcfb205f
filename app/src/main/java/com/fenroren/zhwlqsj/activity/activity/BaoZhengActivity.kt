/*
 * Sets up only the deposit screen's layout, a centered title and a back button, with no further
 * handling.
 */
package com.fenroren.zhwlqsj.activity.activity

import com.fenroren.zhwlqsj.R

import npay.npay.yinmengyuan.base.BaseActivity

class BaoZhengActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_bao_zheng
    }

    override fun startAction() {
        setTitleCenter("保证金")
        showLeftBackButton()
    }
}
