/*
 * Builds a screen for publishing a new post or editing an existing one: the user picks one of four
 * category tabs, fills a form, builds a material table and attaches up to four pictures. Table
 * rows are views in biaoge_ll made by setBiaoGe, and biaogeList holds a matching bean for each row
 * that showTianJiaDialog adds, edits or deletes. Tapping a picture slot records the slot in
 * currrentPic, asks for permissions, opens PhotoPicker, compresses the result with Luban and
 * uploads it through ImageMapper, and the response stores the URL for that slot. uploadData
 * gathers the form, table JSON and image URLs and calls addAreaservice or editAreaservice
 * depending on isNew.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.activity.bean.BiaoGeBean
import com.fenroren.zhwlqsj.activity.bean.ImgUpBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.dip2px
import com.fenroren.zhwlqsj.utils.getHeight
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import java.io.File

import me.iwf.photopicker.PhotoPicker

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.ImageMapper
import npay.npay.yinmengyuan.mapper.UserMapper

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Open so a subclass can fill its own data in initData or replace the tab listeners in tagSelect;
 * startAction runs both after the layout is set.
 */
open class FaBuActivity : BaseActivity() {
    /**
     * Sent only on the edit path in uploadData, as the record being changed.
     */
    var areaservice_id = ""
    /**
     * True calls addAreaservice on publish; false calls editAreaservice with areaservice_id.
     */
    var isNew = true
    /**
     * Besides being sent to the server, this decides in uploadData which form's fields are read:
     * "0" reads the steel form and any other value reads the general form.
     */
    var areaservice_type = "0"//0:钢材 1:建材 2:招募 3:其他
    override fun setLayoutId(): Int {
        return R.layout.activity_fabu
    }


    /**
     * Holds "1", "2", "3" or "4" for the slot tapped last; it is read only when the upload
     * response arrives, so tapping another slot before then sends the image to the newer slot.
     */
    var currrentPic = ""
    var picPath1 = ""
    var picPath2 = ""
    var picPath3 = ""
    /**
     * Sent as "0" unless a title picture (slot "4") has been uploaded, which replaces it with the
     * server URL.
     */
    var areaservice_one_img = "0"
    /**
     * Region name and id from the region picker's result (request 998); dizhiid is what gets sent.
     */
    var dizhi = ""
    var dizhiid = ""
    /**
     * One bean for each data row shown in biaoge_ll; the header row is not in it, and rows are
     * matched to beans by the id text in each row.
     */
    var biaogeList = ArrayList<BiaoGeBean>()
    /**
     * The header row is added before initData, so any rows a subclass adds in initData appear
     * below it.
     */
    override fun startAction() {
        setTitleCenter("发布内容")
        showLeftBackButton()
        setClick()
        // Header row with id "-1" and the column titles, which setBiaoGe shows like any other row.
        setBiaoGe("-1", "材质", "产地", "单价", "抗震", "涨", "跌", "备注")
        initData()
    }

    open fun initData() {
    }

    /**
     * Inflates one table row, fills its eight cells, sizes it and appends it to biaoge_ll; it does
     * not touch biaogeList, so callers that add a data row must also add the bean.
     */
    protected fun setBiaoGe(
            id: String,
            caizhi: String,
            chandi: String,
            danjia: String,
            kangzhen: String,
            zhang: String,
            die: String,
            jicha: String
    ) {
        val mView = LayoutInflater.from(this).inflate(R.layout.item_gangcaibiaoge, null)
        val biaogeid_tv = mView.findViewById<TextView>(R.id.biaogeid_tv)
        val caizhi_tv = mView.findViewById<TextView>(R.id.caizhi_tv)
        val chandi_tv = mView.findViewById<TextView>(R.id.chandi_tv)
        val danjia_tv = mView.findViewById<TextView>(R.id.danjia_tv)
        val kangzhen_tv = mView.findViewById<TextView>(R.id.kangzhen_tv)
        val zhang_tv = mView.findViewById<TextView>(R.id.zhang_tv)
        val die_tv = mView.findViewById<TextView>(R.id.die_tv)
        val jicha_tv = mView.findViewById<TextView>(R.id.jicha_tv)
        val bg_ll = mView.findViewById<LinearLayout>(R.id.bg_ll)
        biaogeid_tv.setText(id)
        caizhi_tv.setText(caizhi)
        chandi_tv.setText(chandi)
        danjia_tv.setText(danjia)
        kangzhen_tv.setText(kangzhen)
        zhang_tv.setText(zhang)
        die_tv.setText(die)
        jicha_tv.setText(jicha)

        val list = ArrayList<String>()
        list.add(caizhi)
        list.add(chandi)
        list.add(danjia)
        list.add(kangzhen)
        list.add(zhang)
        list.add(die)
        list.add(jicha)
        // The row height comes from getHeight over all seven cell texts, converted from dp to
        // pixels, so every cell in the row gets the same height.
        var linearP = bg_ll.getLayoutParams();
        linearP.height = dip2px(getHeight(list))
        bg_ll.setLayoutParams(linearP)

        // The header row "-1" opens no dialog, so it is never edited into the table or removed.
        if (id != "-1") bg_ll.setOnClickListener {
            // The values captured here come from this row's own creation; since an edit replaces
            // the row with a new one, they always match what the row shows.
            showTianJiaDialog("1", mView, caizhi, chandi, danjia, kangzhen, zhang, die, jicha)
        }
        // Always appended at the end, so an edited row moves to the bottom of the table.
        findViewById<LinearLayout>(R.id.biaoge_ll).addView(mView)
    }

    /**
     * Binds the tabs, the add-row button, the region picker, the four picture slots and the
     * publish button.
     */
    private fun setClick() {
        tagSelect()
        findViewById<Button>(R.id.tianjia_bt).setOnClickListener {
            // Type "0" opens an empty add dialog; the button passed as view is used only on the
            // edit path, so it is never read here.
            showTianJiaDialog("0", findViewById<Button>(R.id.tianjia_bt), "", "", "", "", "", "", "")
        }
        findViewById<Button>(R.id.chengshixuanze_bt).setOnClickListener {
            val inn = Intent(this, XuanZeDiQuActivity::class.java)
            // Request 998 is handled in onActivityResult, which reads "diqu" and "diquid" from the
            // result.
            startActivityForResult(inn, 998)
        }
        findViewById<SimpleDraweeView>(R.id.pic1_sdv).setOnClickListener {
            currrentPic = "1"
            // Request 111 leads to doSomeThings, which opens the picker once the permissions are
            // granted.
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        findViewById<SimpleDraweeView>(R.id.pic2_sdv).setOnClickListener {
            currrentPic = "2"
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        findViewById<SimpleDraweeView>(R.id.pic3_sdv).setOnClickListener {
            currrentPic = "3"
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        findViewById<Button>(R.id.fabu_bt).setOnClickListener {
            uploadData()
        }
        findViewById<SimpleDraweeView>(R.id.biaoti_sdv).setOnClickListener {
            currrentPic = "4"
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Each tab's select method sets areaservice_type and switches between the steel form and the
     * general form.
     */
    open fun tagSelect() {
        findViewById<TextView>(R.id.gangcai_tv).setOnClickListener { selectGangCai() }
        findViewById<TextView>(R.id.jiancai_tv).setOnClickListener { selectJianCai() }
        findViewById<TextView>(R.id.zhaomu_tv).setOnClickListener { selectZhaoMu() }
        findViewById<TextView>(R.id.qita_tv).setOnClickListener { selectQiTa() }
    }

    protected fun showGangCai() {
        findViewById<LinearLayout>(R.id.gangcaifabu_ll).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.qitafabu_ll).visibility = View.GONE
    }

    /**
     * Resets all four tabs to the normal colour; each select method calls it before highlighting
     * its own tab.
     */
    private fun initSelectColor() {
        findViewById<TextView>(R.id.gangcai_tv).setTextColor(resources.getColor(R.color.textcolor))
        findViewById<TextView>(R.id.jiancai_tv).setTextColor(resources.getColor(R.color.textcolor))
        findViewById<TextView>(R.id.zhaomu_tv).setTextColor(resources.getColor(R.color.textcolor))
        findViewById<TextView>(R.id.qita_tv).setTextColor(resources.getColor(R.color.textcolor))
    }

    protected fun showQiTa() {
        findViewById<LinearLayout>(R.id.gangcaifabu_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.qitafabu_ll).visibility = View.VISIBLE
    }

    /**
     * Only the steel tab shows the tips text and the steel form; the other three hide tips and
     * share the general form.
     */
    protected fun selectGangCai() {
        findViewById<TextView>(R.id.tips).visibility = View.VISIBLE
        areaservice_type = "0"
        initSelectColor()
        showGangCai()
        findViewById<TextView>(R.id.gangcai_tv).setTextColor(resources.getColor(R.color.color4))
    }

    protected fun selectJianCai() {
        findViewById<TextView>(R.id.tips).visibility = View.GONE
        areaservice_type = "1"
        showQiTa()
        initSelectColor()
        findViewById<TextView>(R.id.jiancai_tv).setTextColor(resources.getColor(R.color.color4))
    }

    protected fun selectZhaoMu() {
        findViewById<TextView>(R.id.tips).visibility = View.GONE
        areaservice_type = "2"
        showQiTa()
        initSelectColor()
        findViewById<TextView>(R.id.zhaomu_tv).setTextColor(resources.getColor(R.color.color4))
    }

    protected fun selectQiTa() {
        findViewById<TextView>(R.id.tips).visibility = View.GONE
        areaservice_type = "3"
        initSelectColor()
        showQiTa()
        findViewById<TextView>(R.id.qita_tv).setTextColor(resources.getColor(R.color.color4))
    }

    /**
     * Type "0" adds a row; type "1" edits the row passed as view and also offers delete. Edit
     * removes the old bean and view and then adds a fresh row with a new id, for example a row
     * with id A edited to a new price becomes a new row with a new id at the bottom, with bean A
     * gone.
     */
    fun showTianJiaDialog(type: String, view: View, caizhi: String, chandi: String, danjia: String, kangzhen: String, zhang: String, die: String, jicha: String) {
        val dialog = Dialog(this, R.style.WaitDailogKongZhiTai)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_tianjiacailiao, null)
        val caizhi_et = inflate.findViewById<EditText>(R.id.caizhi_et)
        val chandi_et = inflate.findViewById<EditText>(R.id.chandi_et)
        val danjia_et = inflate.findViewById<EditText>(R.id.danjia_et)
        val kangzhen_et = inflate.findViewById<EditText>(R.id.kangzhen_et)
        val zhang_et = inflate.findViewById<EditText>(R.id.zhang_et)
        val die_et = inflate.findViewById<EditText>(R.id.die_et)
        val jicha_et = inflate.findViewById<EditText>(R.id.jicha_et)
        val queding_bt = inflate.findViewById<Button>(R.id.queding_bt)
        val shanchu_tv = inflate.findViewById<TextView>(R.id.shanchu_tv)
        caizhi_et.setText(caizhi)
        chandi_et.setText(chandi)
        danjia_et.setText(danjia)
        kangzhen_et.setText(kangzhen)
        zhang_et.setText(zhang)
        die_et.setText(die)
        jicha_et.setText(jicha)
        if (type == "1") {
            shanchu_tv.visibility = View.VISIBLE
            shanchu_tv.setOnClickListener {
                // The row's id text is the link to its bean; the loop stops at the first match so
                // removal during iteration ends right away.
                val cuid_v = view.findViewById<TextView>(R.id.biaogeid_tv)
                val cuid = cuid_v.text
                for (biaoge in biaogeList!!) {
                    if (cuid == biaoge.id) {
                        biaogeList!!.remove(biaoge)
                        break
                    }
                }
                findViewById<LinearLayout>(R.id.biaoge_ll).removeView(view)
                dialog.dismiss()
            }
        }
        // Confirming an edit first removes the old bean and row exactly as delete does, then falls
        // through to the same add code used for new rows.
        queding_bt.setOnClickListener {
            if (type == "1") {
                val cuid_v = view.findViewById<TextView>(R.id.biaogeid_tv)
                val cuid = cuid_v.text
                for (biaoge in biaogeList!!) {
                    if (cuid == biaoge.id) {
                        biaogeList!!.remove(biaoge)
                        break
                    }
                }
                findViewById<LinearLayout>(R.id.biaoge_ll).removeView(view)
            }
            // The new id is the current time in milliseconds, written both into the row's id cell
            // and into the bean so later edits can find it.
            val cuid = System.currentTimeMillis().toString()
            setBiaoGe(
                    cuid,
                    caizhi_et.text.toString(),
                    chandi_et.text.toString(),
                    danjia_et.text.toString(),
                    kangzhen_et.text.toString(),
                    zhang_et.text.toString(),
                    die_et.text.toString(),
                    jicha_et.text.toString()
            )
            val biaogeBean = BiaoGeBean()
            biaogeBean.id = cuid
            biaogeBean.caizhi = caizhi_et.text.toString()
            biaogeBean.chandi = chandi_et.text.toString()
            biaogeBean.danjia = danjia_et.text.toString()
            biaogeBean.kangzhen = kangzhen_et.text.toString()
            biaogeBean.zhang = zhang_et.text.toString()
            biaogeBean.die = die_et.text.toString()
            biaogeBean.jicha = jicha_et.text.toString()
            biaogeList!!.add(biaogeBean)
            dialog.dismiss()
        }
        dialog.setContentView(inflate)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Request 111 is the one the four picture slots pass to getPermissions.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        when (requestCode) {
            111 -> {
                //授权成功回调
                getPicture()
            }
        }
    }

    /**
     * One photo at a time, camera allowed, no GIFs and no preview; the chosen path comes back in
     * onActivityResult under PhotoPicker.REQUEST_CODE.
     */
    private fun getPicture() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(this, PhotoPicker.REQUEST_CODE)
    }

    /**
     * Handles three request codes: 998 for the region, PhotoPicker.REQUEST_CODE for a picked
     * photo, and 999, which reads the file at imageUri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 998 && RESULT_OK == resultCode) {
            dizhi = data!!.getStringExtra("diqu")
            // An empty region name puts back the default "城市选择" label instead of a blank button.
            if (dizhi.isEmpty()) {
                findViewById<Button>(R.id.chengshixuanze_bt).setText("城市选择")
            } else {
                findViewById<Button>(R.id.chengshixuanze_bt).setText(dizhi)
            }
            dizhiid = data!!.getStringExtra("diquid")
        }
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            var photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
            // Only the first path is read because the picker is limited to one photo.
            var file = File(photos[0])
            luBanYaSuo(file)
        }
        if (resultCode == RESULT_OK && requestCode == 999) {
            val file = File(imageUri.getPath())
            luBanYaSuo(file)
        }
    }

    /**
     * Fixed file location that the 999 branch reads back through imageUri.
     */
    val IMAGE_FILE_LOCATION = "file:///sdcard/temp.png"
    val imageUri = Uri.parse(IMAGE_FILE_LOCATION)//the Uri to store the big bitmap

    /**
     * Always yields three entries in slot order, with an empty string for a slot not yet uploaded;
     * with only slot 2 filled the result is ["","url2",""].
     */
    private fun getImgJson(): String {
        var imgList = ArrayList<String>()
        imgList.add(picPath1)
        imgList.add(picPath2)
        imgList.add(picPath3)
        return JSON.toJSONString(imgList)
    }

    /**
     * The same three variables are filled from different fields by category: for "0" company name,
     * main business and phone from the steel form, otherwise contact person, content title and the
     * second phone field. They are then passed in the same argument positions to both server
     * calls.
     */
    private fun uploadData() {
        var zhuying = ""
        var gongsi = ""
        var lianxiphone = ""
        if (areaservice_type == "0") {
            zhuying = findViewById<EditText>(R.id.zhuying_et).text.toString()
            gongsi = findViewById<EditText>(R.id.gongsi_et).text.toString()
            lianxiphone = findViewById<EditText>(R.id.lianxidianhua_et).text.toString()
        } else {
            zhuying = findViewById<EditText>(R.id.neirongbiaoti_et).text.toString()
            gongsi = findViewById<EditText>(R.id.lianxiren_et).text.toString()
            lianxiphone = findViewById<EditText>(R.id.lianxidianhua2_et).text.toString()
        }
        Log.e("asd", "JSON.toJSON(biaogeList).toString()" + JSON.toJSON(biaogeList).toString())
        // Both branches send the same fields and finish the screen on success; only the edit call
        // adds areaservice_id, and the success toasts differ.
        if (isNew) {
            UserMapper.addAreaservice(BaseApplication.getUser(this)!!.user_token,
                    dizhiid,
                    areaservice_type,
                    gongsi,
                    findViewById<EditText>(R.id.gongsidizhi_et).text.toString(),
                    lianxiphone,
                    zhuying,
                    findViewById<EditText>(R.id.neirong_et).text.toString(),
                    JSON.toJSON(biaogeList).toString(),
                    getImgJson(),
                    areaservice_one_img,
                    object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                        override fun onSuccess2Bean(bean: BaseBean) {
                            Toast.makeText(this@FaBuActivity, "发布成功", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    })
        } else {
            UserMapper.editAreaservice(BaseApplication.getUser(this)!!.user_token,
                    areaservice_id,
                    dizhiid,
                    areaservice_type,
                    gongsi,
                    findViewById<EditText>(R.id.gongsidizhi_et).text.toString(),
                    lianxiphone,
                    zhuying,
                    findViewById<EditText>(R.id.neirong_et).text.toString(),
                    JSON.toJSON(biaogeList).toString(),
                    getImgJson(),
                    areaservice_one_img,
                    object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                        override fun onSuccess2Bean(bean: BaseBean) {
                            Toast.makeText(this@FaBuActivity, "修改成功", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    })
        }


    }

    /**
     * Compresses the chosen image and then uploads the compressed file; the server URL goes to the
     * slot named by currrentPic, while the view shows the local compressed file.
     */
    private fun luBanYaSuo(file: File) {
        Luban.with(this)
                .load(file)                                   // 传入要压缩的图片
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        // 压缩开始前调用
                    }

                    override fun onSuccess(file: File?) {
                        // 压缩成功后调用，返回压缩后的图片文件

                        val uri = Uri.parse("file://" + file!!.path)

                        ImageMapper.upimage(
                                file.getPath(),
                                object : OkGoStringCallBack<ImgUpBean>(this@FaBuActivity, ImgUpBean::class.java, true) {
                                    // Slots "1" to "3" fill picPath1 to picPath3 for getImgJson,
                                    // and slot "4" fills areaservice_one_img, the title picture.
                                    override fun onSuccess2Bean(bean: ImgUpBean) {
                                        if (currrentPic == "1") {
                                            picPath1 = bean.data.url!!
                                            findViewById<SimpleDraweeView>(R.id.pic1_sdv).setImageURI(uri)
                                        } else if (currrentPic == "2") {
                                            picPath2 = bean.data.url!!
                                            findViewById<SimpleDraweeView>(R.id.pic2_sdv).setImageURI(uri)
                                        } else if (currrentPic == "3") {
                                            picPath3 = bean.data.url!!
                                            findViewById<SimpleDraweeView>(R.id.pic3_sdv).setImageURI(uri)
                                        } else if (currrentPic == "4") {
                                            areaservice_one_img = bean.data.url!!
                                            findViewById<SimpleDraweeView>(R.id.biaoti_sdv).setImageURI(uri)
                                        }
                                    }
                                })
                    }

                    // A compression failure is logged and shown as a toast, and nothing is
                    // uploaded, so the slot keeps its previous image and URL.
                    override fun onError(e: Throwable?) {
                        // 当压缩过程出现问题时调用
                        Log.e("asd", Log.getStackTraceString(e))
                        Toast.makeText(this@FaBuActivity, "图片处理出现错误，请重试", Toast.LENGTH_SHORT).show()
                    }
                }).launch()
    }
}
