/*
 * Fills a huozhu_item row with one cargo entry: start and end addresses, time, the goods types on
 * one line, and a completion label read from order_status.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.HuoZhuBean

class HuoZhuViewHolder(parent: ViewGroup): BaseViewHolder<HuoZhuBean.DataBean.CargoListBean>(parent,  R.layout.huozhu_item)  {
    override fun setData(data: HuoZhuBean.DataBean.CargoListBean) {
        super.setData(data)

        val t1 = itemView.findViewById<TextView>(R.id.tv1);
        val t2 = itemView.findViewById<TextView>(R.id.tv2);
        val t3 = itemView.findViewById<TextView>(R.id.tv3);
        val t4 = itemView.findViewById<TextView>(R.id.tv4);
        val t5 = itemView.findViewById<TextView>(R.id.zhuangtai_btn)

        t1.setText(data.beginaddress);
        t2.setText(data.endaddress);
        t3.setText(data.time);
        var ss = ""
        // Each type gets two trailing spaces, so ["a","b"] gives "a  b  "; an empty list leaves
        // the text blank.
        for (goods  in data.goods_type)
        {
            ss =  ss+ goods +"  "
        }

        t4.setText(ss);

        // Only exactly "0" reads 未完成; any other value reads 已完成.
        if (data.order_status == "0")
        {
            t5. setText("未完成");
        }
        else
        {
            t5. setText("已完成");
        }

    }
}
