/*
 * Shows only the advert id it receives, behind a label. If "adv_id" is missing, Kotlin string
 * concatenation shows the text "null" after the label.
 */
package com.fenroren.zhwlqsj.activity.activity

import com.fenroren.zhwlqsj.R

import kotlinx.android.synthetic.main.activity_adv.*

import npay.npay.yinmengyuan.base.BaseActivity

/**
 * The advert tapped in the cargo list. No route fetches adverts, so it shows the "adv_id" it is
 * handed.
 */
class AdvActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_adv
    }

    override fun startAction() {
        setTitleCenter("广告详情")
        showLeftBackButton()
        adv_id_tv.text = "广告编号：" + intent.getStringExtra("adv_id")
    }
}
