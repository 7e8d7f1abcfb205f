/*
 * Binds one transport-order row in a recycler list: addresses, time, the other party's name and
 * avatar, goods-type tags, and a status badge with an action button chosen from the order's type
 * code. The constructor looks up the child views once, and setData refills them and reattaches
 * their click listeners on every bind. Row actions either open another screen carrying the order
 * id or send a status request through UserInfoMapper and toast on success. The message and call
 * icons first ask UserMapper.getIsCard for the current user's real-name state and act only on
 * state "1"; states "0" and "3" open one of two dialogs kept in alertDialog2.
 */
package com.fenroren.zhwlqsj.activity.holder

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.config.ISSHIMING
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.DingDanActivity
import com.fenroren.zhwlqsj.activity.activity.HuoDetilActivity
import com.fenroren.zhwlqsj.activity.activity.KeFuActivity
import com.fenroren.zhwlqsj.activity.activity.ShiMingActivity
import com.fenroren.zhwlqsj.activity.bean.TanBean
import com.fenroren.zhwlqsj.activity.bean.YunShuListBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.SPUtils
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import com.fenroren.zhwlqhz.activity.activity.CreateXieYiActivity
import com.fenroren.zhwlqhz.activity.activity.KanXieYiActivity
import com.fenroren.zhwlqhz.activity.activity.PingActivity
import com.fenroren.zhwlqhz.activity.activity.QueRenXieYiActivity
import com.zhy.view.flowlayout.FlowLayout

import io.rong.imkit.RongIM

import npay.npay.yinmengyuan.mapper.UserInfoMapper
import npay.npay.yinmengyuan.mapper.UserMapper

/**
 * Inflates R.layout.fragment_yunshu_item into parent through BaseViewHolder and binds
 * YunShuListBean.DataBean items to it.
 */
class CFragmentHolder2(parent: ViewGroup) :
    BaseViewHolder<YunShuListBean.DataBean>(parent, R.layout.fragment_yunshu_item) {
    val tv1: TextView
    val tv2: TextView
    val tv3: TextView
    val tv4: TextView
    val tv6: TextView
    val img: SimpleDraweeView
    val linlin:FlowLayout
    val inflater: LayoutInflater
    val text_xiangqing:TextView
    val text_xieyi:TextView
    val zhuangtai_btn:TextView
    val text_do:TextView
    val message:ImageView
    val call:ImageView
    /**
     * Each lookup is cast to a non-null type, so the layout must contain every one of these ids or
     * construction throws; inflater uses the holder's context.
     */
    init {
        tv1 = itemView.findViewById(R.id.tv1) as TextView
        tv2 = itemView.findViewById(R.id.tv2) as TextView
        tv3 = itemView.findViewById(R.id.tv3) as TextView
        tv4 = itemView.findViewById(R.id.tv4) as TextView
        tv6 = itemView.findViewById(R.id.tv6) as TextView
        img = itemView.findViewById(R.id.img) as SimpleDraweeView
        linlin =itemView.findViewById(R.id.linlin) as FlowLayout
        inflater = LayoutInflater.from(context)
        text_xiangqing =itemView.findViewById(R.id.text_xiangqing) as TextView
        text_xieyi =itemView.findViewById(R.id.text_xieyi) as TextView
        zhuangtai_btn =itemView.findViewById(R.id.zhuangtai_btn) as TextView
        text_do =itemView.findViewById(R.id.text_do) as TextView
        message =itemView.findViewById(R.id.message) as ImageView
        call =itemView.findViewById(R.id.call) as ImageView
    }

    /**
     * Order matters here: the type switch sets text_do first, and the is_click check afterwards
     * may override it.
     */
    override fun setData(data: YunShuListBean.DataBean) {
        super.setData(data)
        tv1.text = data!!.beginaddress
        tv2.text = data.endaddress
        tv3.text = data.createtime
        tv4.text = "标签: "
        // user_info must be non-null, since both name and avatar, and later rong_UserId and
        // user_tel, are read from it without checks.
        tv6.text = data.user_info.name
        // The avatar field is treated as a path and appended to a fixed host before the image view
        // loads it.
        img.setImageURI("http://www.server.example/" + data.user_info.avatar)
        // Clearing first is required because a rebound holder still shows the previous order's
        // tags; without it tags would pile up across binds.
        linlin.removeAllViews()
        // A null goods_type throws here; an empty list just leaves the tag area empty.
        for (s in data.goods_type!!) {
            addBiaoQian(linlin, s)
        }
        // Tapping anywhere on the row opens the order screen with the id, type, is_click and
        // is_look_protocol values passed through as extras.
        itemView.setOnClickListener {
            val inn = Intent(context, DingDanActivity::class.java)
            inn.putExtra("order_id", data.order_id)
            inn.putExtra("type", data.type)
            inn.putExtra("is_click", data.is_click)
            inn.putExtra("showxieyi", data.is_look_protocol)
            context.startActivity(inn)
        }
        text_xiangqing.setOnClickListener {
            val inn = Intent(context, HuoDetilActivity::class.java)
            inn.putExtra("order_id", data.order_id)
            inn.putExtra("show", "0")
            context.startActivity(inn)
        }
        // Only the exact string "0" hides the agreement link; any other value, null included,
        // shows it and wires it to the agreement viewer.
        if (data.is_look_protocol == "0") {
            text_xieyi.setVisibility(View.GONE)
        } else {
            text_xieyi.setVisibility(View.VISIBLE)
            text_xieyi.setOnClickListener {
                val intent = Intent(context, KanXieYiActivity::class.java)
                intent.putExtra("order_id", data.order_id)
                context.startActivity(intent)
            }
        }

        // For a type outside "0" to "7" no branch runs, so the badge and text_do keep whatever
        // text, colors and listener the holder had from its last bind.
        when (data.type) {
            "0" -> {
                zhuangtai_btn.setText("待签订")
                text_do.setText("签订协议")
                zhuangtai_btn.setBackgroundColor(Color.parseColor("#ffce25"))
                zhuangtai_btn.setTextColor(Color.parseColor("#373b44"))
                text_do.setOnClickListener {
                    val intent = Intent(context, CreateXieYiActivity::class.java)
                    intent.putExtra("order_id", data.order_id)
                    context.startActivity(intent)
                }
            }
            "1" -> {
                zhuangtai_btn.setText("待确认")
                text_do.setText("确认协议")
                zhuangtai_btn.setBackgroundColor(Color.parseColor("#22ac38"))
                zhuangtai_btn.setTextColor(Color.parseColor("#ffffff"))
                text_do.setOnClickListener {
                    val intent = Intent(context, QueRenXieYiActivity::class.java)
                    intent.putExtra("order_id", data.order_id)
                    context.startActivity(intent)
                }
            }
            "2" -> {
                zhuangtai_btn.setText("运输中")
                text_do.setText("确认完成")
                zhuangtai_btn.setBackgroundColor(Color.parseColor("#3dbae6"))
                zhuangtai_btn.setTextColor(Color.parseColor("#ffffff"))
                text_do.setOnClickListener {
                    // The logged-in user is forced non-null, so tapping with no stored user
                    // throws; the row itself is not refreshed after success, only a toast is
                    // shown.
                    val user = BaseApplication.getUser(context)
                    UserInfoMapper.postCarOrderStatus(
                        user!!.user_token,
                        data.order_id,
                        object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, false) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(context, "确认完成", Toast.LENGTH_SHORT).show()
                            }
                        })
                }
            }
            "3" -> {
                zhuangtai_btn.setText("已完成")
                text_do.setText("去评价")
                zhuangtai_btn.setBackgroundColor(Color.parseColor("#373b44"))
                zhuangtai_btn.setTextColor(Color.parseColor("#ffce25"))
                text_do.setOnClickListener {
                    val intent = Intent(context, PingActivity::class.java)
                    intent.putExtra("order_id", data.order_id)
                    context.startActivity(intent)
                }
            }
            "4" -> {
                zhuangtai_btn.setText("已完成")
                text_do.setText("已评价")
                zhuangtai_btn.setBackgroundColor(Color.parseColor("#373b44"))
                zhuangtai_btn.setTextColor(Color.parseColor("#ffce25"))
                // An empty listener is set so a rebound holder drops the listener left from a
                // previous order's action.
                text_do.setOnClickListener {

                }
            }
            "5" -> {
                zhuangtai_btn.setText("申请取消")
                text_do.setText("确认取消")
                zhuangtai_btn.setBackgroundColor(Color.parseColor("#e5e5e5"))
                zhuangtai_btn.setTextColor(Color.parseColor("#64676d"))
                text_do.setOnClickListener {
                    val user = BaseApplication.getUser(context)
                    // Type "5" sends the cancel confirmation for this order with the user's token;
                    // failures are left to OkGoStringCallBack.
                    UserInfoMapper.sureCarOrderCancel(
                        user!!.user_token,
                        data.order_id,
                        object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, false) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(context, "确认取消", Toast.LENGTH_SHORT).show()

                            }
                        })
                    }
            }
            "6" -> {
                zhuangtai_btn.setText("已取消")
                text_do.setText("已取消")
                zhuangtai_btn.setBackgroundColor(Color.parseColor("#e5e5e5"))
                zhuangtai_btn.setTextColor(Color.parseColor("#64676d"))
                // Same as type "4": replaces any old listener with one that does nothing.
                text_do.setOnClickListener {

                }
            }
            "7" -> {
                zhuangtai_btn.setText("待完成")
                text_do.setText("确认完成")
                zhuangtai_btn.setBackgroundColor(Color.parseColor("#ea901c"))
                zhuangtai_btn.setTextColor(Color.parseColor("#ffffff"))
                text_do.setOnClickListener {
                    val user = BaseApplication.getUser(context)
                    // Type "7" calls updateCarOrderStatus, not the postCarOrderStatus used by type
                    // "2", although both show the same label and toast.
                    UserInfoMapper.updateCarOrderStatus(
                        user!!.user_token,
                        data.order_id,
                        object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, false) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(context, "确认完成", Toast.LENGTH_SHORT).show()
                            }
                        })
                }
            }
            }

        // Runs after the switch, so it overrides the button for any type while leaving the badge
        // alone; for example type "0" with is_click "0" shows badge 待签订 but a button reading 待对方确认
        // that only toasts.
        if (data.is_click == "0") {
            text_do.setText("待对方确认")
            text_do.setOnClickListener {
                Toast.makeText(context, "等待对方确认", Toast.LENGTH_SHORT).show()
            }
        }
        // The verification state is fetched from the server on every tap, not read from the cached
        // ISSHIMING flag.
        message.setOnClickListener {
            val user = BaseApplication.getUser(context)
            UserMapper.getIsCard(
                user!!.user_token,
                object : OkGoStringCallBack<TanBean>(context, TanBean::class.java, false) {
                override fun onSuccess2Bean(bean1: TanBean) {
                    // is_card "0" shows the under-review dialog, "3" the prompt to verify, "1"
                    // proceeds; any other value does nothing.
                    if (bean1.data.is_card == "0") {
                        //显示弹窗
                        tanchuang2()
                    } else if (bean1.data.is_card == "3") {
                        tanchuang1()
                    } else if (bean1.data.is_card == "1") {
                        // Records the verified state locally before opening the private chat with
                        // the other party's chat id.
                        SPUtils.put(context, ISSHIMING, "1")
                        RongIM.getInstance().startPrivateChat(context, data.user_info.rong_UserId, "标题");
                    }
                }
            })
        }
        // Same verification gate as the message icon, but state "1" leads to the phone dialer.
        call.setOnClickListener {
            val user = BaseApplication.getUser(context)
            UserMapper.getIsCard(
                user!!.user_token,
                object : OkGoStringCallBack<TanBean>(context, TanBean::class.java, false) {
                    override fun onSuccess2Bean(bean1: TanBean) {
                        if (bean1.data.is_card == "0") {
                            tanchuang2()
                        } else if (bean1.data.is_card == "3") {
                            tanchuang1()
                        } else if (bean1.data.is_card == "1") {
                            SPUtils.put(context, ISSHIMING, "1")
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            val intent = Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + data.user_info.user_tel)
                            )
                            context.startActivity(intent)
                        }
                    }
                }
            )
        }
        }
    /**
     * Adds one tag view to the flow layout; strings that are empty or a single space are skipped,
     * but other blank strings are still added.
     */
    fun addBiaoQian(linlin: FlowLayout, str: String) {
        if (str == "" || str == " ")
            return
        // Inflated with no parent, so the item's root layout attributes are not applied and the
        // flow layout's default parameters are used when it is added.
        var vi = inflater!!.inflate(R.layout.biaoqian_item, null)
        var tv = vi!!.findViewById(R.id.tv) as TextView
        tv.setTextColor(context.resources.getColor(R.color.textcolor))
        tv!!.text = str
        linlin.addView(vi)
    }
    /**
     * Shared by both dialog methods, so opening one dismisses any dialog this holder showed before
     * and at most one stays visible.
     */
    var alertDialog2: AlertDialog? = null
    /**
     * Non-cancelable prompt telling the user to complete real-name verification; its only button
     * opens ShiMingActivity.
     */
    fun tanchuang1() {
        if (alertDialog2 != null)
            alertDialog2!!.dismiss()
        alertDialog2 = null
        alertDialog2 = AlertDialog.Builder(context)
            .setTitle("请实名认证")
            .setMessage("实名认证前无法获取全部功能")
            .setCancelable(false)
            .setPositiveButton("确定") { dialogInterface, i ->
                val inn = Intent(context, ShiMingActivity::class.java)
                context.startActivity(inn)
            }.show()
    }

    /**
     * Non-cancelable notice that verification is pending; the positive button just closes it and
     * the negative one opens the customer-service screen.
     */
    fun tanchuang2() {
        if (alertDialog2 != null)
            alertDialog2!!.dismiss()
        alertDialog2 = null
        alertDialog2 = AlertDialog.Builder(context)
            .setTitle("实名认证审核中")
            .setMessage("等待实名认证通过").setCancelable(false)
            .setPositiveButton("确定", { dialogInterface, i ->

            })
            .setNegativeButton("联系客服", { dialogInterface, i ->
                val inn = Intent(context, KeFuActivity::class.java)
                context.startActivity(inn)
            })
            .show()
    }
}
