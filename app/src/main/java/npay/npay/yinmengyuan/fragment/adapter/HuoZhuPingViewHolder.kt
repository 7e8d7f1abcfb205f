/*
 * Row holder for one evaluation entry that reuses the chezhu_item layout. That layout must
 * therefore contain bar1, tv1 to tv3 and img.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.HuoZhuBean
import com.xl.ratingbar.MyRatingBar

class HuoZhuPingViewHolder : BaseViewHolder<HuoZhuBean.DataBean.EvaluateListBean.ListBean> {

    constructor(parent: ViewGroup) : super(parent, R.layout.chezhu_item)

    override fun setData(data: HuoZhuBean.DataBean.EvaluateListBean.ListBean) {
        super.setData(data)
        val bar = itemView.findViewById<MyRatingBar>(R.id.bar1)
        val tv1 = itemView.findViewById<TextView>(R.id.tv1)
        val tv2 = itemView.findViewById<TextView>(R.id.tv2)
        val tv3 = itemView.findViewById<TextView>(R.id.tv3)
        val img = itemView.findViewById<SimpleDraweeView>(R.id.img)
        // The avatar path is joined to the same host prefix used for the service images.
        img.setImageURI("http://www.images-host.example/" + data.avatar)
        tv1.text = data.card_name
        tv2.text = data.createtime
        tv3.text = data.evaluate_content
        // The sum field is converted with toFloat for the star bar, so a sum of 4 gives 4.0 stars.
        bar.setStar(data.sum.toFloat())
    }
}
