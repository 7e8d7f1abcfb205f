/*
 * Binds one community-service list entry to the item_shequ row layout and routes taps on it. The
 * six views are looked up once in init; setData then fills them each time the adapter binds a row.
 * It picks between a company layout and a personal-post layout by areaservice_type, and attaches a
 * click listener that opens either the edit screen or the detail screen, passing areaservice_id.
 */
package com.fenroren.zhwlqsj.activity.holder

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.FaBuBianJiActivity
import com.fenroren.zhwlqsj.activity.activity.SheQuFuWuXiangQingActivity
import com.fenroren.zhwlqsj.activity.bean.SheQuBean
import com.fenroren.zhwlqsj.config.IURL

class SheQuFuWuHolder (parent: ViewGroup) : BaseViewHolder<SheQuBean.DataBean>(parent, R.layout.item_shequ) {
    val tupian_sdv: SimpleDraweeView
    val shequtitle_tv: TextView
    val shequneirong1_tv: TextView
    val shequneirong2_tv: TextView
    val fabudate_tv: TextView
    val gengxindate_tv: TextView
    init {
        // Lookups run once here rather than in setData, so a recycled row keeps its view
        // references instead of searching the hierarchy on every bind.
        tupian_sdv=itemView.findViewById(R.id.tupian_sdv)
        shequtitle_tv=itemView.findViewById(R.id.shequtitle_tv)
        shequneirong1_tv=itemView.findViewById(R.id.shequneirong1_tv)
        shequneirong2_tv=itemView.findViewById(R.id.shequneirong2_tv)
        fabudate_tv=itemView.findViewById(R.id.fabudate_tv)
        gengxindate_tv=itemView.findViewById(R.id.gengxindate_tv)

    }

    override fun setData(data: SheQuBean.DataBean) {
        super.setData(data)
        // The stored image value is appended to the IURL server root to form the URL that gets
        // loaded.
        tupian_sdv.setImageURI(IURL+data.areaservice_one_img)
        fabudate_tv.text="发布日期："+data.createtime
        gengxindate_tv.text="更新日期："+data.updatetime
        // Type "0" shows company, main products and phone; any other value, including null, falls
        // to the work title, poster and content layout.
        if(data.areaservice_type=="0"){
            shequtitle_tv.text=data.areaservice_company
            shequneirong1_tv.text="主营产品："+data.areaservice_work
            shequneirong2_tv.text="联系电话："+data.areaservice_tel
        }else{
            shequtitle_tv.text=data.areaservice_work
            shequneirong1_tv.text="发布人："+data.user_name
            shequneirong2_tv.text="内容："+data.areaservice_content
        }

        // Every bind sets a new listener that replaces the previous one, so a recycled row always
        // acts on its current data.
        itemView.setOnClickListener {
            // Only "1" opens the editor; any other value opens the read-only detail screen.
            if(data.is_edit=="1"){//我的自己发布的信息！！可编辑
                val inn=Intent(context, FaBuBianJiActivity::class.java)
                inn.putExtra("areaservice_id",data.areaservice_id)
                context.startActivity(inn)
            }else{
                val inn= Intent(context, SheQuFuWuXiangQingActivity::class.java)
                inn.putExtra("areaservice_id",data.areaservice_id)
                context.startActivity(inn)
            }

        }
    }

}
