/*
 * Lets the user compose a posting: choose one of four category tags, a region from a separate
 * selection screen and one photo, then submit several text fields. Tapping the photo view asks for
 * camera and storage permissions with code 111. doSomeThings then opens the photo picker, and
 * onActivityResult hands the chosen file to Luban for compression. The compressed file is uploaded
 * through ImageMapper. The fields areaservice_type, areaservice_one_img and dizhiid are filled by
 * these callbacks and read only when uploadData sends everything to UserMapper.addService.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.activity.bean.ImgUpBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import java.io.File

import me.iwf.photopicker.PhotoPicker

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.ImageMapper
import npay.npay.yinmengyuan.mapper.UserMapper

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Declared open, so subclasses can replace initData and tagSelect.
 */
open class FuJinFaBuActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_fabufujin

    override fun startAction() {
        setTitleCenter("发布内容")
        showLeftBackButton()
        setClick()
        initData()
    }

    /**
     * Category code sent to addService. The four select methods set "0" to "3", so submitting
     * without tapping a tag sends the same "0" that selectGangCai sets.
     */
    var areaservice_type = "0"
    /**
     * Set to the server URL returned by the image upload. It stays "0" and is sent as-is if no
     * upload has succeeded.
     */
    var areaservice_one_img = "0"
    var currrentPic = ""
    /**
     * Region name shown on the city button. dizhiid is the matching id sent on submit, and both
     * stay empty until the region screen returns.
     */
    var dizhi = ""
    var dizhiid = ""
    /**
     * Empty hook for subclasses, run last in startAction, after every listener is attached.
     */
    open fun initData() {

    }

    private fun setClick() {
        tagSelect()
        findViewById<Button>(R.id.chengshixuanze_bt).setOnClickListener {
            val inn = Intent(this, XuanZeDiQuActivity::class.java)
            // 998 is the request code onActivityResult checks to read the region extras.
            startActivityForResult(inn, 998)
        }
        findViewById<Button>(R.id.fabu_bt).setOnClickListener {
            uploadData()
        }
        findViewById<SimpleDraweeView>(R.id.biaoti_sdv).setOnClickListener {
            // 111 is the code doSomeThings checks before opening the picker.
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    open fun tagSelect(){
     findViewById<TextView>(R.id.gangcai_tv).setOnClickListener {
         selectGangCai()
     }
        findViewById<TextView>(R.id.jiancai_tv).setOnClickListener {
            selectJianCai()
        }
        findViewById<TextView>(R.id.zhaomu_tv).setOnClickListener {
            selectZhaoMu()
        }
        findViewById<TextView>(R.id.qita_tv).setOnClickListener {
            selectQiTa()
        }
    }
    /**
     * Resets all four labels to the normal color so that only the label tapped next is
     * highlighted.
     */
    private fun initSelectColor() {
        findViewById<TextView>(R.id.gangcai_tv).setTextColor(resources.getColor(R.color.textcolor))
        findViewById<TextView>(R.id.jiancai_tv).setTextColor(resources.getColor(R.color.textcolor))
        findViewById<TextView>(R.id.zhaomu_tv).setTextColor(resources.getColor(R.color.textcolor))
        findViewById<TextView>(R.id.qita_tv).setTextColor(resources.getColor(R.color.textcolor));
    }

    /**
     * For example, tapping jiancai_tv runs selectJianCai, which sets the type to "1" and colors
     * only that label.
     */
    private fun selectGangCai() {
        areaservice_type = "0"
        initSelectColor()
        findViewById<TextView>(R.id.gangcai_tv).setTextColor(resources.getColor(R.color.color4))
    }

    private fun selectJianCai() {
        areaservice_type = "1"
        initSelectColor()
        findViewById<TextView>(R.id.jiancai_tv).setTextColor(resources.getColor(R.color.color4))
    }

    private fun selectZhaoMu() {
        areaservice_type = "2"
        initSelectColor()
        findViewById<TextView>(R.id.zhaomu_tv).setTextColor(resources.getColor(R.color.color4))
    }

    private fun selectQiTa() {
        areaservice_type = "3"
        initSelectColor()
        findViewById<TextView>(R.id.qita_tv).setTextColor(resources.getColor(R.color.color4));
    }

    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        if (requestCode == 111) {
            getPicture()
        }
    }

    /**
     * Allows one photo, offers the camera, hides GIFs and skips preview. The result returns under
     * PhotoPicker.REQUEST_CODE.
     */
    private fun getPicture() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE)
    }

    /**
     * The three checks are independent, so a region result, a picker result and a code-999 result
     * are each handled by their own branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 998 &&  RESULT_OK == resultCode){
            dizhi = data!!.getStringExtra("diqu")
            // An empty region name puts back the default button label instead of showing a blank
            // button.
            if (dizhi.isEmpty()){
                findViewById<Button>(R.id.chengshixuanze_bt).setText("城市选择")
            }else{
                findViewById<Button>(R.id.chengshixuanze_bt).setText(dizhi)
            }
            dizhiid = data!!.getStringExtra("diquid")
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    val photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                    // Only the first path is read, since the picker is limited to one photo.
                    val file = File(photos[0])
                    luBanYaSuo(file)
                }
            }
        }
        if ( resultCode == Activity.RESULT_OK && requestCode ==999){
            // Code 999 reads the image from the fixed imageUri location.
            luBanYaSuo(File(imageUri.path))
        }

    }


    /**
     * Reads the EditText values at the moment of tapping, together with the region id and image
     * URL stored by earlier callbacks.
     */
    private fun uploadData() {
        UserMapper.addService(BaseApplication.getUser(this)!!.user_token,dizhiid, areaservice_type, findViewById<EditText>(R.id.service_name).text.toString() ,findViewById<EditText>(R.id.service_address).text.toString(),
                findViewById<EditText>(R.id.service_work).text.toString(), findViewById<EditText>(R.id.service_tel).text.toString(),areaservice_one_img, object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
            override fun onSuccess2Bean(bean: BaseBean) {
                // The dialog cannot be dismissed by touching outside it, and its positive button
                // closes this activity.
                MaterialDialog.Builder(getContext()).content("发布成功，审核通过后即可在社区中显示！")
                        .contentColorRes(R.color.textcolor).backgroundColorRes(R.color.white)
                        .canceledOnTouchOutside(false)
                        .positiveText("确定").onPositive { _, _ ->
                            finish()
                        }
                        .show()
            }
        })
    }
    val IMAGE_FILE_LOCATION = "file:///sdcard/temp.png"
    val imageUri = Uri.parse(IMAGE_FILE_LOCATION)

    /**
     * Compresses the file first, then uploads the compressed copy.
     */
    private fun luBanYaSuo(file: File) {
        Luban.with(this)
                .load(file)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        val uri: Uri
                        uri = Uri.parse("file://" + file!!.path)
                        ImageMapper.upimage(file.path, object : OkGoStringCallBack<ImgUpBean>(this@FuJinFaBuActivity, ImgUpBean::class.java, true) {
                            override fun onSuccess2Bean(bean: ImgUpBean) {
                                val url = bean.data.url
                                areaservice_one_img = url
                                // The preview shows the local compressed file. It is set only
                                // after the upload succeeds, so the preview and
                                // areaservice_one_img always change together.
                                findViewById<SimpleDraweeView>(R.id.biaoti_sdv).setImageURI(uri)

                            }
                        })
                    }

                    // On a compression failure the error is logged and a toast is shown.
                    // areaservice_one_img keeps its previous value.
                    override fun onError(e: Throwable?) {
                        Log.e("asd", Log.getStackTraceString(e))
                        Toast.makeText(this@FuJinFaBuActivity, "图片处理出现错误，请重试", Toast.LENGTH_SHORT).show()
                    }
                }).launch()
    }

}
