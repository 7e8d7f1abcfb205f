/*
 * Reads the service number from the kefu_tel string resource twice, once for the label and once
 * for the dial intent, so changing that one resource updates both.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.content.Intent
import android.net.Uri

import com.fenroren.zhwlqsj.R

import kotlinx.android.synthetic.main.activity_kefu.*

import npay.npay.yinmengyuan.base.BaseActivity

/**
 * Customer service: shows the service phone number and opens the dialer with it.
 */
class KeFuActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_kefu
    }

    override fun startAction() {
        setTitleCenter("联系客服")
        showLeftBackButton()
        kefu_tel_tv.text = getString(R.string.kefu_tel)
        // Each tap builds a fresh intent, and the dial screen needs no call permission.
        bohao_btn.setOnClickListener {
            // ACTION_DIAL only fills in the number; the user places the call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.kefu_tel)))
            startActivity(intent)
        }
    }
}
