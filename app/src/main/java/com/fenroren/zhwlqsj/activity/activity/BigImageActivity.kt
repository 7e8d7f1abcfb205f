/*
 * Passes the "imgUrl" extra straight to the drawee view, which loads it. Unlike
 * MyViewPagerAdapter, no host is prefixed here, so callers must send a full URL.
 */
package com.fenroren.zhwlqsj.activity.activity

import com.fenroren.zhwlqsj.R

import kotlinx.android.synthetic.main.activity_big_image.*

import npay.npay.yinmengyuan.base.BaseActivity

/**
 * Shows the image at the absolute URL in the "imgUrl" extra, filling the screen.
 */
class BigImageActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_big_image
    }

    override fun startAction() {
        setTitleCenter("图片")
        showLeftBackButton()
        big_sdv.setImageURI(intent.getStringExtra("imgUrl"))
    }
}
