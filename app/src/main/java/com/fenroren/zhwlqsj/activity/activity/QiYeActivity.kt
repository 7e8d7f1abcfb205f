/*
 * Shows a static screen with a centred title and back button; the layout supplies the content.
 */
package com.fenroren.zhwlqsj.activity.activity

import com.fenroren.zhwlqsj.R

import npay.npay.yinmengyuan.base.BaseActivity

class QiYeActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_qi_ye
    }

    override fun startAction() {
        setTitleCenter("企业信息")
        showLeftBackButton()
    }



}
