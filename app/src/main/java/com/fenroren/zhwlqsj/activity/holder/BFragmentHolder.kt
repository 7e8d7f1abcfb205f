/*
 * Binds one list entry to a row that shows either an order card or an advertisement banner,
 * depending on the entry's type field. The row views are looked up once, when the holder is built.
 * The inflater is also created once, in the init block, and setData uses both on every bind.
 * Because rows are reused, each bind sets the visibility of both areas, clears the tag layout and
 * replaces the click listeners. That way nothing from an earlier entry stays on the row.
 */
package com.fenroren.zhwlqsj.activity.holder

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.AdvActivity
import com.fenroren.zhwlqsj.activity.activity.HuoDetilActivity
import com.fenroren.zhwlqsj.activity.bean.BfragmentBean
import com.zhy.view.flowlayout.FlowLayout

class BFragmentHolder(parent: ViewGroup) : BaseViewHolder<BfragmentBean.DataBean>(parent, R.layout.fragment_zhaoche_item){

    /**
     * Each view lookup runs once, when the holder is constructed, and the same views are reused
     * for every entry bound to this row.
     */
    val content_space = itemView.findViewById(R.id.content_space) as LinearLayout
    val adv_space = itemView.findViewById(R.id.adv_space) as SimpleDraweeView
    val tv1 = itemView.findViewById(R.id.tv1) as TextView
    val tv2 = itemView.findViewById(R.id.tv2) as TextView
    val tv3 = itemView.findViewById(R.id.tv3) as TextView
    val tv4 = itemView.findViewById(R.id.tv4) as TextView
    val tv5 = itemView.findViewById(R.id.tv_ci) as TextView
    val tv6 = itemView.findViewById(R.id.tv6) as TextView
    val img = itemView.findViewById(R.id.img) as SimpleDraweeView
    val imgimg = itemView.findViewById(R.id.imgimg) as ImageView
    val linlin = itemView.findViewById(R.id.linlin) as FlowLayout
    val inflater: LayoutInflater


    /**
     * The inflater comes from the holder's context and is kept so addBiaoQian does not have to
     * fetch one for each tag.
     */
    init {
        inflater = LayoutInflater.from(context)
    }

    override fun setData(data: BfragmentBean.DataBean) {
        super.setData(data)

        // Only the exact string "0" selects the order card. Every other type value falls through
        // to the advertisement branch.
        if (data.type.equals("0")) {

            // Both areas are set on each bind because a reused row may still show the layout of
            // the other entry type.
            adv_space.visibility = View.GONE
            content_space.visibility = View.VISIBLE

            tv1.setText(data.beginaddress)
            tv2.setText(data.endaddress)
            tv3.setText(data.createtime)
            tv4.setText("标签: ")
            tv5.setText("合作" + data.worksum + "次")
            tv6.setText(data.user_info.name)

            // The avatar value is appended to a fixed base URL, so it is expected to be a relative
            // path.
            img.setImageURI("http://www.logistics-app.example/" + data.user_info.avatar)

            // A reused row still holds the tags of its previous entry, so without this clear the
            // tags would pile up. For example, two binds of three tags each would show six.
            linlin.removeAllViews()
            for (s in data.goods_type) {
                addBiaoQian(linlin, s)
            }
            imgimg.visibility = View.VISIBLE

            // This listener captures the current entry, so it is replaced on every bind to dial
            // the right number.
            imgimg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.user_info.user_tel))
                    context.startActivity(intent)
                }
            })

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var inn = Intent(context, HuoDetilActivity::class.java)
                    // The detail screen gets "show" set to "1" plus the order id of this entry.
                    inn.putExtra("show","1")
                    inn.putExtra("order_id",data.order_id)
                    context.startActivity(inn)
                }
            })
        } else {

            adv_space.visibility = View.VISIBLE
            content_space.visibility = View.GONE

            adv_space.setImageURI("http://www.logistics-app.example/" + data.adv_image)

            // Replacing the row listener here drops the order-detail listener left over from an
            // earlier order entry.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val inn = Intent(context, AdvActivity::class.java)
                    inn.putExtra("adv_id",data.adv_id)
                    context.startActivity(inn)
                }
            })
        }
    }

    fun addBiaoQian(linlin: FlowLayout, str: String) {
        // Empty and single-space tags add no view. For example, goods_type ["", "food"] produces
        // one tag. Other blank strings, such as two spaces, are still added.
        if ("" == str || " " == str) {

        } else {
            // With a null parent the tag view has no layout params, so the flow layout applies its
            // defaults when addView attaches it.
            var vi = inflater.inflate(R.layout.biaoqian_item, null)
            var tv = vi.findViewById(R.id.tv) as TextView
            tv.setText(str);

            linlin.addView(vi);
        }
    }
}
