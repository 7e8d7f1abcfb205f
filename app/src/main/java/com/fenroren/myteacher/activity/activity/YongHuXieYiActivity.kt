/*
 * Shows an agreement page whose content comes entirely from the layout; startup only adds a back
 * button and a centred title.
 */
package com.fenroren.myteacher.activity.activity

import com.fenroren.zhwlqsj.R
import npay.npay.yinmengyuan.base.BaseActivity

class YongHuXieYiActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_yonghuxieyi
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("用户协议及隐私政策")
    }

}
