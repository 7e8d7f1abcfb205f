/*
 * Fills a row with a fixed sample route, time and four fixed tags, whatever string is bound.
 * Clicking the row opens the detail screen with no extras. Tags are added one at a time through
 * addBiaoQian, which colors each tag by its text.
 */
package com.fenroren.zhwlqsj.activity.holder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.HuoDetilActivity
import com.zhy.view.flowlayout.FlowLayout

class CFragmentHolder(parent: ViewGroup) : BaseViewHolder<String>(parent, R.layout.fragment_fahuo_item) {

    val tv1=itemView.findViewById(R.id.tv1) as TextView
    val tv2=itemView.findViewById(R.id.tv2) as TextView
    val tv3=itemView.findViewById(R.id.tv3) as TextView
    val tv4=itemView.findViewById(R.id.tv4) as TextView

    val linlin=itemView.findViewById(R.id.linlin) as FlowLayout
    val inflater:LayoutInflater

    init {
        inflater=LayoutInflater.from(context)
    }

    override fun setData(data: String) {
        // The bound string is passed to the base class but is not shown anywhere in the row.
        super.setData(data)
        tv1.setText("上海")
        tv2.setText("全国")
        tv3.setText("今天12:00")
        tv4.setText("标签: ")

        // The tags are cleared first so each bind ends with exactly these four.
        linlin.removeAllViews()
        addBiaoQian(linlin,"20吨")
        addBiaoQian(linlin,"食品")
        addBiaoQian(linlin,"高价急走")
        addBiaoQian(linlin,"150元/吨")

        itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val inn=Intent(context, HuoDetilActivity::class.java)
                // Unlike the order rows, no order id or other extra is passed, so the detail
                // screen receives only the bare intent.
                context.startActivity(inn)
            }
        })
    }

    fun addBiaoQian(linlin: FlowLayout,str:String){
        // Empty and single-space tag strings are skipped and add no view.
        if (""==str||" "==str) {

        }else {
            var vi=inflater.inflate(R.layout.biaoqian_item,null)
            var tv=vi.findViewById(R.id.tv) as TextView
            // Price tags (containing "元") get the highlight color
            if (str.indexOf("元",0,false)!=-1){
                tv.setTextColor(context.getResources().getColor(R.color.cheng))
            }else{
                tv.setTextColor(context.getResources().getColor(R.color.textcolor))
            }
            tv.setText(str)

            linlin.addView(vi)
        }
    }
}
