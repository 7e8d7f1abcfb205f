/*
 * Shows the detail page for one community service entry, whose id arrives in the launching intent.
 * startAction reads that id and then calls getData, so the id is set before the request uses it.
 * When the response arrives, the entry's type picks one of two layouts. Type "0" gets a form with
 * up to three images and a price table, built one row at a time by setBiaoGe. Every other type
 * gets a simpler text layout, with its category label from getTypeName.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.content.Intent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.FuWuXiangQiangBean
import com.fenroren.zhwlqsj.utils.dip2px
import com.fenroren.zhwlqsj.utils.getHeight
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

class SheQuFuWuXiangQingActivity: BaseActivity(){
    /**
     * Starts empty and is filled from the "areaservice_id" extra in startAction before getData
     * sends it to the server.
     */
    var areaservice_id="" //唯一标识

    override fun setLayoutId(): Int {
        return R.layout.activity_fuwuxiangqing
    }

    override fun startAction() {
        setTitleCenter("内容详情")
        areaservice_id = intent.getStringExtra("areaservice_id")
        showLeftBackButton()
        getData()
    }

    fun  getTypeName(type:String):String{
        if("1"==type){
            return "建材"
        }else if("2"==type){
            return "招募"
        }else if("3"==type){
            return "其他"
        }else{
            return ""
        }
    }


    /**
     * 获取内容详情
     */
    private fun getData() {
        // The callback turns the response into a FuWuXiangQiangBean and passes it to
        // onSuccess2Bean, where the layout is chosen and filled.
        UserMapper.getAreaserviceInfo(areaservice_id,object :OkGoStringCallBack<FuWuXiangQiangBean>(this, FuWuXiangQiangBean::class.java, false){
            override fun onSuccess2Bean(bean: FuWuXiangQiangBean) {
                // Only the exact string "0" picks the table layout. Every other value, including
                // unknown codes, falls to the else branch.
                if("0" == bean.data.areaservice_type){
                    val vi = LayoutInflater.from(this@SheQuFuWuXiangQingActivity).inflate(R.layout.gangcaixiangqing_view, null)
                    // The inflated view is added to fuwu_ll before any lookups, so the
                    // activity-level findViewById calls below can find the ids inside it.
                    findViewById<LinearLayout>(R.id.fuwu_ll).addView(vi)
                    findViewById<TextView>(R.id.chengshi_bt).text = bean.data.areaservice_area
                    findViewById<TextView>(R.id.gongsi_tv).text = bean.data.areaservice_company
                    findViewById<TextView>(R.id.changping_tv).text = bean.data.areaservice_work
                    findViewById<TextView>(R.id.dianhua_tv).text = bean.data.areaservice_tel
                    findViewById<TextView>(R.id.gcdizhi_tv).text = bean.data.areaservice_company_address
                    findViewById<EditText>(R.id.gcneirong_et).setText(bean.data.areaservice_content)
                    // Indexing areaservice_img throws once the list runs out, and the empty catch
                    // ends the image setup there. With two images, for example, gcpic1 and gcpic2
                    // are set, gcpic3 stays blank, and the table is still built.
                    try{
                        findViewById<SimpleDraweeView>(R.id.gcpic1_sdv).setImageURI("http://www.service-host.example/" + bean.data.areaservice_img[0])
                        findViewById<SimpleDraweeView>(R.id.gcpic1_sdv).setOnClickListener {
                            // Tapping a picture opens BigImageActivity with the same full image
                            // URL under the "imgUrl" extra.
                            val inn = Intent(context, BigImageActivity::class.java)
                            inn.putExtra("imgUrl", "http://www.service-host.example/" + bean.data.areaservice_img[0])
                            startActivity(inn)
                        }
                        findViewById<SimpleDraweeView>(R.id.gcpic2_sdv).setImageURI("http://www.service-host.example/" + bean.data.areaservice_img[1])
                        findViewById<SimpleDraweeView>(R.id.gcpic2_sdv).setOnClickListener {
                            val inn = Intent(context, BigImageActivity::class.java)
                            inn.putExtra("imgUrl", "http://www.service-host.example/" + bean.data.areaservice_img[1])
                            startActivity(inn)
                        }
                        findViewById<SimpleDraweeView>(R.id.gcpic3_sdv).setImageURI("http://www.service-host.example/" + bean.data.areaservice_img[2])
                        findViewById<SimpleDraweeView>(R.id.gcpic3_sdv).setOnClickListener {
                            val inn = Intent(context, BigImageActivity::class.java)
                            inn.putExtra("imgUrl", "http://www.service-host.example/" + bean.data.areaservice_img[2])
                            startActivity(inn)
                        }
                    }catch(e:Exception ){}
                    // The header goes through the same row builder as the data rows, so its cells
                    // line up with theirs. It is added first, so it sits on top.
                    setBiaoGe("材质", "产地", "单价", "抗震", "涨", "跌", "备注")
                    for(biaoge in bean.data.areaservice_table){
                        // The jicha field fills the last column, headed "备注".
                        setBiaoGe(biaoge.caizhi,biaoge.chandi,biaoge.danjia,biaoge.kangzhen,biaoge.zhang,biaoge.die,biaoge.jicha)
                    }
                }else{
                    // The type code is not checked against a list here, so this layout is used for
                    // every non-"0" code.
                    val vi = LayoutInflater.from(this@SheQuFuWuXiangQingActivity).inflate(R.layout.qitaxiangqing_view, null)
                    findViewById<LinearLayout>(R.id.fuwu_ll).addView(vi)
                    findViewById<TextView>(R.id.leibie_tv).text = "类　别：" + getTypeName( bean.data.areaservice_type)
                    findViewById<TextView>(R.id.name_tv).text = bean.data.areaservice_company
                    try {
                        findViewById<SimpleDraweeView>(R.id.pic1_sdv).setImageURI("http://www.service-host.example/" + bean.data.areaservice_img[0])
                        findViewById<SimpleDraweeView>(R.id.pic1_sdv).setOnClickListener {
                            val inn = Intent(context, BigImageActivity::class.java)
                            inn.putExtra("imgUrl", "http://www.service-host.example/" + bean.data.areaservice_img[0])
                            startActivity(inn)
                        }
                        findViewById<SimpleDraweeView>(R.id.pic2_sdv).setImageURI("http://www.service-host.example/" + bean.data.areaservice_img[1])
                        findViewById<SimpleDraweeView>(R.id.pic2_sdv).setOnClickListener {
                            val inn = Intent(context, BigImageActivity::class.java)
                            inn.putExtra("imgUrl", "http://www.service-host.example/" + bean.data.areaservice_img[1])
                            startActivity(inn)
                        }
                        findViewById<SimpleDraweeView>(R.id.pic3_sdv).setImageURI("http://www.service-host.example/" + bean.data.areaservice_img[2])
                        findViewById<SimpleDraweeView>(R.id.pic3_sdv).setOnClickListener {
                            val inn = Intent(context, BigImageActivity::class.java)
                            inn.putExtra("imgUrl", "http://www.service-host.example/" + bean.data.areaservice_img[2])
                            startActivity(inn)
                        }
                    }catch(e:Exception ){}
                    // The contact line shows the company field, and the address line below shows
                    // the area field.
                    findViewById<TextView>(R.id.lianxiren_tv).text = "联系人：" + bean.data.areaservice_company
                    findViewById<TextView>(R.id.lianxidianhua_tv).text = "联系电话：" + bean.data.areaservice_tel
                    findViewById<TextView>(R.id.dizhi_tv).text = "地　址：" + bean.data.areaservice_area
                    findViewById<TextView>(R.id.neirong_tv).text = bean.data.areaservice_content
                }
            }
        })


    }

    /**
     * Builds one table row. It inflates the row layout, fills its seven cells, sizes the row
     * height from all seven texts, and appends the row to biaoge_ll. biaoge_ll is looked up on the
     * activity, so this only works after the type "0" layout has been added to fuwu_ll.
     */
    fun setBiaoGe(caizhi: String, chandi: String, danjia: String, kangzhen: String, zhang: String, die: String, jicha: String) {
        val mView = LayoutInflater.from(this).inflate(R.layout.item_gangcaibiaoge, null)
        val caizhi_tv = mView.findViewById<TextView>(R.id.caizhi_tv)
        val chandi_tv = mView.findViewById<TextView>(R.id.chandi_tv)
        val danjia_tv = mView.findViewById<TextView>(R.id.danjia_tv)
        val kangzhen_tv = mView.findViewById<TextView>(R.id.kangzhen_tv)
        val zhang_tv = mView.findViewById<TextView>(R.id.zhang_tv)
        val die_tv = mView.findViewById<TextView>(R.id.die_tv)
        val jicha_tv = mView.findViewById<TextView>(R.id.jicha_tv)
        val bg_ll = mView.findViewById<LinearLayout>(R.id.bg_ll)

        caizhi_tv.text = caizhi
        chandi_tv.text = chandi
        danjia_tv.text = danjia
        kangzhen_tv.text = kangzhen
        zhang_tv.text = zhang
        die_tv.text = die
        jicha_tv.text = jicha
        // The seven texts go to getHeight in column order. Its result is used as a dp value for
        // the row's height.
        val list = ArrayList<String>()
        list.add(caizhi)
        list.add(chandi)
        list.add(danjia)
        list.add(kangzhen)
        list.add(zhang)
        list.add(die)
        list.add(jicha)
        val linearP = bg_ll.layoutParams
        // 行高按单元格内容计算
        linearP.height = dip2px(this, getHeight(list))
        // The changed params are assigned back to bg_ll so that the new height is applied to the
        // row.
        bg_ll.layoutParams = linearP
        // Rows are appended in the order of the calls, so the header comes first and then the
        // table rows in list order.
        findViewById<LinearLayout>(R.id.biaoge_ll).addView(mView)
    }


}
