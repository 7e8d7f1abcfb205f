/*
 * Reuses the FaBuActivity publishing form to edit an existing entry. initData switches the form to
 * edit mode, shows a delete action and loads the entry named by the areaservice_id intent extra.
 * getData fills the form from the server's FuWuXiangQiangBean and chooses the layout and category
 * by areaservice_type. It also copies image paths and table rows into inherited fields. deleteFaBu
 * removes the entry after the user confirms and closes the screen on success.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.BiaoGeBean
import com.fenroren.zhwlqsj.activity.bean.FuWuXiangQiangBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.mapper.UserMapper

class FaBuBianJiActivity : FaBuActivity() {

    override fun tagSelect() {

    }

    override fun initData() {
        super.initData()

        // Marks the form as an edit; the id read from the launching Intent is used by both getData
        // and deleteFaBu.
        isNew = false
        areaservice_id = intent.getStringExtra("areaservice_id")
        findViewById<TextView>(R.id.shanchu_tv).visibility = View.VISIBLE
        findViewById<Button>(R.id.fabu_bt).text = "确认修改"
        findViewById<TextView>(R.id.shanchu_tv).setOnClickListener {
            MaterialDialog.Builder(this)
                    .content("是否删除发布内容")
                    .contentColorRes(R.color.textcolor)
                    .backgroundColorRes(R.color.white)
                    .positiveText("删除")
                    .negativeText("取消")
                    .onPositive(object: MaterialDialog.SingleButtonCallback{
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            deleteFaBu()
                        }
                    })
                    .show()
        }
        getData()

    }

    /**
     * Sends the current user's token with the entry id; on a successful BaseBean reply it shows a
     * toast and finishes the activity.
     */
    fun deleteFaBu() {
        UserMapper.delAreaservice(BaseApplication.getUser(this)!!.user_token,
                areaservice_id,object : OkGoStringCallBack<BaseBean>(this,BaseBean::class.java,false){
            override fun onSuccess2Bean(bean: BaseBean) {
                Toast.makeText(this@FaBuBianJiActivity,"删除成功",Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }

    private fun getData() {
        UserMapper.getAreaserviceInfo(areaservice_id,object : OkGoStringCallBack<FuWuXiangQiangBean>(this@FaBuBianJiActivity, FuWuXiangQiangBean::class.java, false) {
            override fun onSuccess2Bean(bean: FuWuXiangQiangBean) {
                // dizhiid takes old_areaservice_area while the city button below shows
                // areaservice_area, so the stored value and the visible text can differ.
                areaservice_type = bean.data.areaservice_type
                dizhiid = bean.data.old_areaservice_area
                // Type "0" fills the GangCai layout, including its table rows. Any other type
                // fills the QiTa layout, where areaservice_work and areaservice_company go into
                // different fields than in the GangCai branch.
                if (bean.data.areaservice_type == "0") {
                    showGangCai()
                    findViewById<EditText>(R.id.gongsi_et).setText(bean.data.areaservice_company)
                    findViewById<EditText>(R.id.zhuying_et).setText(bean.data.areaservice_work)
                    findViewById<EditText>(R.id.lianxidianhua_et).setText(bean.data.areaservice_tel)
                    findViewById<EditText>(R.id.gongsidizhi_et).setText(bean.data.areaservice_company_address)
                    // Each row is drawn with setBiaoGe and also copied field by field into a new
                    // BiaoGeBean in biaogeList, so the inherited list holds the same rows the form
                    // shows.
                    for (it in bean.data.areaservice_table) {
                        setBiaoGe(it.id, it.caizhi, it.chandi, it.danjia, it.kangzhen, it.zhang, it.die, it.jicha)
                        val biaogeBean: BiaoGeBean = BiaoGeBean()
                        biaogeBean.id = it.id
                        biaogeBean.caizhi = it.caizhi
                        biaogeBean.chandi = it.chandi
                        biaogeBean.danjia = it.danjia
                        biaogeBean.kangzhen = it.kangzhen
                        biaogeBean.zhang = it.zhang
                        biaogeBean.die = it.die
                        biaogeBean.jicha = it.jicha
                        biaogeList.add(biaogeBean)
                    }
                } else {
                    showQiTa()
                    findViewById<EditText>(R.id.neirongbiaoti_et).setText(bean.data.areaservice_work)
                    findViewById<EditText>(R.id.lianxiren_et).setText(bean.data.areaservice_company)
                    findViewById<EditText>(R.id.lianxidianhua2_et).setText(bean.data.areaservice_tel)
                    findViewById<SimpleDraweeView>(R.id.biaoti_sdv).setImageURI("http://www.appserver.example/" + bean.data.areaservice_one_img)
                    areaservice_one_img = bean.data.areaservice_one_img
                }
                // Only types "0" to "3" select a category; any other value leaves the selection as
                // it was, although the QiTa layout above has already been shown.
                if (bean.data.areaservice_type == "0") {
                    selectGangCai()
                } else if (bean.data.areaservice_type == "1") {
                    selectJianCai()
                } else if (bean.data.areaservice_type == "2") {
                    selectZhaoMu()
                } else if (bean.data.areaservice_type == "3") {
                    selectQiTa()
                }
                findViewById<Button>(R.id.chengshixuanze_bt).setText(bean.data.areaservice_area)
                findViewById<EditText>(R.id.neirong_et).setText(bean.data.areaservice_content)
                // Fewer than three images simply stops filling the remaining slots
                try {
                    // Each image is shown and its relative path stored before the next index is
                    // read. For example, with two images pic1 and pic2 are set, index 2 throws,
                    // and picPath3 keeps its previous value.
                    findViewById<SimpleDraweeView>(R.id.pic1_sdv).setImageURI("http://www.appserver.example/" + bean.data.areaservice_img[0])
                    picPath1 = bean.data.areaservice_img[0]
                    findViewById<SimpleDraweeView>(R.id.pic2_sdv).setImageURI("http://www.appserver.example/" + bean.data.areaservice_img[1])
                    picPath2 = bean.data.areaservice_img[1]
                    findViewById<SimpleDraweeView>(R.id.pic3_sdv).setImageURI("http://www.appserver.example/" + bean.data.areaservice_img[2])
                    picPath3 = bean.data.areaservice_img[2]

                } catch (e: Exception) {
                }

            }
        })
    }

}
