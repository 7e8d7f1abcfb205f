/*
 * Runs a two-tab screen where the first tab logs a user in with phone and password and the second
 * walks through a three-step registration. Tab selection goes through onPositionSelect, which
 * shows one panel and, for registration, restarts registerStep at step 1. The registration steps
 * pass data through the shared fields code and phone. Step 1 fills them when the send-code request
 * succeeds, step 2 compares the typed code with code, and step 3 sends phone to
 * UserMapper.register. Both login and registration end in loginSuccess, which stores the returned
 * user and replaces this screen with MyActivity.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lzy.okgo.model.Response
import com.fenroren.myteacher.activity.activity.YongHuXieYiActivity
import com.fenroren.zhwlqhz.activity.activity.ForgetActivity
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.CodeBean
import com.fenroren.zhwlqsj.activity.bean.LoginBean
import com.fenroren.zhwlqsj.activity.entity.TabEntity
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_login.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

class LoginActivity : BaseActivity() {
    /**
     * These values are passed to setInputType. The eye toggle compares getInputType with
     * inputTypeMiMa, so the field must be set to this value in onPositionSelect for the first tap
     * to switch it to inputTypeMiMaXianShi.
     */
    val inputTypeMiMa = 129
    val inputTypeMiMaXianShi = 145
    val inputTypeShuZi = 4098//数字
    /**
     * Written by the sendVaild success callback and read by step 2. The sendVaild error callback
     * resets it.
     */
    var code="" //验证码
    /**
     * Taken from zhuce_shoujihao when the code is sent, so step 3 registers that number even if
     * the field is edited afterwards.
     */
    var phone = "" //注册手机号
    /**
     * mTitles and both icon arrays are indexed together in startAction, so all three must keep the
     * same length. Tab position 0 is login and every other position is registration.
     */
    private val mTitles = arrayOf("会员登录", "手机快速注册")//tab名称
    private val mIconUnselectIds = intArrayOf(R.mipmap.a1, R.mipmap.a1)//tab未选中图标
    private val mIconSelectIds = intArrayOf(R.mipmap.a1, R.mipmap.a1)//tab选中图标
    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * onPositionSelect(0) is called explicitly because the password field's hint, masking, icon
     * and eye toggle are only set up inside onPositionSelect.
     */
    override fun startAction() {

        toolbar.setVisibility(View.GONE)
        var mTabEntities = ArrayList<CustomTabEntity>()
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }
        tl_1.setTabData(mTabEntities)
        tl_1.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                onPositionSelect(position)
            }

            // Reselecting the current tab does nothing, so a registration step already in progress
            // is kept.
            override fun onTabReselect(position: Int) {}
        })
        login_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Both fields only need to be non-empty. A blank phone or password shows a toast
                // and sends no request.
                if (shoujihao.getText().toString().length != 0 && mima_yanzhengma.getText().toString().length != 0) {
                   // Only success is overridden here. A response parsed into LoginBean goes to
                   // loginSuccess.
                   UserMapper.login(shoujihao.getText().toString(), mima_yanzhengma.getText().toString(), object : OkGoStringCallBack<LoginBean>(this@LoginActivity, LoginBean::class.java) {
                       override fun onSuccess2Bean(bean: LoginBean) {
                           loginSuccess(bean)
                       }
                   })
                } else {
                    Toast.makeText(this@LoginActivity, "请输入手机号或密码", Toast.LENGTH_SHORT).show()
                }
            }
        })
        onPositionSelect(0)
        wangjimima_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var inn = Intent(this@LoginActivity, ForgetActivity::class.java)
                startActivity(inn)
            }
        })
        yinsixieyi_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var inn = Intent(this@LoginActivity, YongHuXieYiActivity::class.java)
                startActivity(inn)
            }
        })

    }

    /**
     * Position 0 resets the shared mima_yanzhengma field to an empty masked password with its icon
     * and installs the eye toggle on biyan_yanzhenma. Any other position hides login and restarts
     * registration at step 1, discarding the current step.
     */
    fun onPositionSelect(position: Int) {
        when (position) {
            0 -> {
                login_lin.setVisibility(View.VISIBLE)
                zhuce_lin.setVisibility(View.GONE)
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to its minimum size first. The same applies to every drawable set this way
                // below.
                var drawable = resources.getDrawable(R.mipmap.login_2)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                mima_yanzhengma.setCompoundDrawables(drawable, null, null, null)
                mima_yanzhengma.setHint("请输入密码")
                mima_yanzhengma.setInputType(inputTypeMiMa)
                mima_yanzhengma.setText("")
                 drawable = resources.getDrawable(R.mipmap.biyan)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                biyan_yanzhenma.setCompoundDrawables(null, null, drawable, null)
                // Clears any label left on biyan_yanzhenma, such as the text written by the
                // send-code success callback.
                biyan_yanzhenma.setText("")
                biyan_yanzhenma.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Each tap flips between the two input types and swaps the right-hand icon
                        // to match. For example, a masked field switches to visible with zhenyan
                        // on the first tap, and back to masked with biyan on the next.
                        if (mima_yanzhengma.getInputType() == inputTypeMiMa) {
                            mima_yanzhengma.setInputType(inputTypeMiMaXianShi)
                            var drawable = resources.getDrawable(R.mipmap.zhenyan)
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                            biyan_yanzhenma.setCompoundDrawables(null, null, drawable, null)
                        } else {
                            mima_yanzhengma.setInputType(inputTypeMiMa)
                            var drawable = resources.getDrawable(R.mipmap.biyan)
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                            biyan_yanzhenma.setCompoundDrawables(null, null, drawable, null)
                        }
                    }
                })
            }
            else -> {
                login_lin.setVisibility(View.GONE)
                zhuce_lin.setVisibility(View.VISIBLE)
                registerStep(1)
            }
        }
    }

    /**
     * Saves bean.data through BaseApplication.setUser before opening MyActivity. finish then
     * removes this screen so Back does not return to it.
     */
    fun loginSuccess(bean: LoginBean) {//登录成功性执行的

        BaseApplication.setUser(this@LoginActivity, bean.data);
        var inn = Intent(this@LoginActivity, MyActivity::class.java)
        startActivity(inn)
        finish()
    }

    /**
     * Each step sets the three step images, shows only its own panel and installs a fresh listener
     * on its slider or button, so re-entering a step rewires it. Values other than 1, 2 and 3
     * change nothing.
     */
    fun registerStep(position: Int) {//注册的流程控制
        when (position) {
            1 -> {
                img_step1.setImageResource(R.mipmap.shuzi1)
                img_step2.setImageResource(R.mipmap.shuzhi2_de)
                img_step3.setImageResource(R.mipmap.shuzhi3_de)
                zhuce_step1.setVisibility(View.VISIBLE)
                zhuce_step2.setVisibility(View.GONE)
                zhuce_step3.setVisibility(View.GONE)
                huakuai_tv.setText("拖动滑块向右滑动")
                huakuai_tv.setTextColor(resources.getColor(R.color.texthintcolor))
                // The slider starts at 0 and enabled, so every restart of step 1 needs a full drag
                // again.
                sb_progress.setProgress(0)
                sb_progress.setEnabled(true)
                sb_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // While dragging, progress 0 shows the prompt and anything between 0 and
                        // max shows the continue text. Reaching max leaves the text for
                        // onStopTrackingTouch.
                        if (seekBar.getProgress() == 0) {
                            huakuai_tv.setText("拖动滑块向右滑动")
                            huakuai_tv.setTextColor(resources.getColor(R.color.texthintcolor))
                        } else if (seekBar.getProgress() != seekBar.getMax()) {
                            huakuai_tv.setText("继续滑动")
                            huakuai_tv.setTextColor(Color.WHITE)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // Only a release at exactly max counts. If max were 100, a release at 99
                        // snaps back to 0.
                        if (seekBar.getProgress() != seekBar.getMax()) {//未拖动成功
                            sb_progress.setProgress(0)
                        } else {
                            huakuai_tv.setText("滑动验证成功")
                            huakuai_tv.setTextColor(Color.WHITE)
                            // Disabling the bar keeps another drag from sending a second request
                            // while this one is pending.
                            seekBar.setEnabled(false)

                            // Uses the number in zhuce_shoujihao at release time.
                            UserMapper.sendVaild(zhuce_shoujihao.getText().toString(), object : OkGoStringCallBack<CodeBean>(this@LoginActivity, CodeBean::class.java) {
                                override fun onSuccess2Bean(bean: CodeBean) {
                                    biyan_yanzhenma.setText("已发送")
                                    this@LoginActivity.code=bean.data.code//保存验证码
                                    this@LoginActivity.phone = zhuce_shoujihao.getText().toString()
                                    registerStep(2)
                                }

                                // super.onError runs first so the base callback still handles the
                                // failure. The slider then returns to its start state and is
                                // enabled again so the user can retry.
                                override fun onError(response: Response<String>?) {
                                    super.onError(response)
                                    this@LoginActivity.code=""//重置验证码
                                    huakuai_tv.setText("拖动滑块向右滑动")//重置滑动条
                                    huakuai_tv.setTextColor(resources.getColor(R.color.texthintcolor))
                                    sb_progress.setProgress(0)
                                    sb_progress.setEnabled(true)
                                }

                            })
                        }
                    }
                })
            }
            2 -> {
                img_step1.setImageResource(R.mipmap.shuzi1)
                img_step2.setImageResource(R.mipmap.shuzhi2)
                img_step3.setImageResource(R.mipmap.shuzhi3_de)
                zhuce_step1.setVisibility(View.GONE)
                zhuce_step2.setVisibility(View.VISIBLE)
                zhuce_step3.setVisibility(View.GONE)
                // Empty input is rejected first. Otherwise the typed text must equal the code
                // saved in step 1 before step 3 opens.
                yanzhengma_xiayibu_btn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (zhuce_yanzhengma.getText().toString().length == 0) {
                            Toast.makeText(this@LoginActivity, "请输入验证码", Toast.LENGTH_SHORT).show()
                        } else {
                            // String equality, so the texts must match exactly. For example, a
                            // saved code of 1234 with 1234 typed moves on, while 12345 shows the
                            // mismatch toast.
                            if (code==zhuce_yanzhengma.getText().toString()) {
                                registerStep(3)
                            } else {
                                Toast.makeText(this@LoginActivity, "验证码不正确", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
            }
            3 -> {
                img_step1.setImageResource(R.mipmap.shuzi1)
                img_step2.setImageResource(R.mipmap.shuzhi2)
                img_step3.setImageResource(R.mipmap.shuzhi3)
                zhuce_step1.setVisibility(View.GONE)
                zhuce_step2.setVisibility(View.GONE)
                zhuce_step3.setVisibility(View.VISIBLE)
                wancheng_zhuce_btn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Both entries must be non-empty and must match before any request is
                        // made.
                        var pwd1 = zhucemima_1.getText().toString()
                        var pwd2 = zhucemima_2.getText().toString()
                        if (pwd1.length == 0 || pwd2.length == 0) {
                            Toast.makeText(this@LoginActivity, "请输入密码", Toast.LENGTH_SHORT).show()
                        } else {
                            if (pwd1 != pwd2) {
                                Toast.makeText(this@LoginActivity, "两次输入密码不一致", Toast.LENGTH_SHORT).show()
                            } else {
                                // Sends the phone saved in step 1, the code still in
                                // zhuce_yanzhengma and both passwords. A successful response is
                                // handled exactly like a login.
                                UserMapper.register(phone, zhuce_yanzhengma.getText().toString(), pwd1, pwd2, object : OkGoStringCallBack<LoginBean>(this@LoginActivity, LoginBean::class.java) {
                                    override fun onSuccess2Bean(bean: LoginBean) {
                                        loginSuccess(bean)
                                    }
                                })
                            }
                        }
                    }
                })
            }
        }
    }

}
