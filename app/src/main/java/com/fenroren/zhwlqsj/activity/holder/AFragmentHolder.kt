/*
 * Binds one route row: it shows the begin and end addresses, and shows or hides tv3 by sum. A tap
 * opens PeiHuoListActivity for that route, and a long press asks for confirmation before delRoute
 * deletes the route through FragmentMapper with the stored user token. On success a "REFRESH"
 * broadcast is sent, so a receiver registered for that action can reload.
 */
package com.fenroren.zhwlqsj.activity.holder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.PeiHuoListActivity
import com.fenroren.zhwlqsj.activity.bean.AfragmentBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.mapper.FragmentMapper

import com.afollestad.materialdialogs.MaterialDialog

class AFragmentHolder(parent: ViewGroup) : BaseViewHolder<AfragmentBean.DataBean.RouteListBean>(parent, R.layout.peihuo_item_layout) {
    val tv1 = itemView.findViewById<TextView>(R.id.tv1)
    val tv2 = itemView.findViewById<TextView>(R.id.tv2)
    val tv3 = itemView.findViewById<TextView>(R.id.tv3)
    /**
     * Listeners are set again on every bind and replace the previous ones, so a recycled holder's
     * clicks act on the current route.
     */
    override fun setData(data: AfragmentBean.DataBean.RouteListBean) {
        super.setData(data)
        tv1.text = data.beginaddress
        tv2.text = data.endaddress
        // This is a string comparison: only exactly "0" hides tv3, while "00", "" or null leave it
        // visible.
        if (data.sum == "0") {
            tv3.visibility = View.GONE
        } else {
            tv3.visibility = View.VISIBLE
        }
        itemView.setOnClickListener {
            var inn = Intent(context, PeiHuoListActivity::class.java)
            inn.putExtra("route_id", data.route_id)
            // The title joins the addresses with a hyphen, so "A" and "B" give "A-B".
            inn.putExtra("title", data.beginaddress + "-" + data.endaddress)
            context.startActivity(inn)
        }
        itemView.setOnLongClickListener {
            MaterialDialog.Builder(context)
                    .content("删除该路线？")
                    .contentColorRes(R.color.textcolor)
                    .backgroundColorRes(R.color.white)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onNegative { dialog, _ -> dialog.dismiss() }
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        delRoute(data.route_id)

                    }
                    .show()
            // consume the long press so the item click does not fire as well
            true
        }
    }

    private fun delRoute(id: String) {
        // This throws if no user is stored, because !! rejects null.
        val user_token = BaseApplication.getUser(context)!!.user_token
        FragmentMapper.delRoute(user_token, id, object : OkGoStringCallBack<BaseBean>(context!!, BaseBean::class.java, true) {
            override fun onSuccess2Bean(bean: BaseBean) {
                context!!.sendBroadcast(Intent().apply {
                    this.action = "REFRESH"
                })
            }
        })

    }
}
