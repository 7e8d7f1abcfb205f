/*
 * Runs a multi-step identity verification screen. On start it fetches the user's card status from
 * the server and shows the panel that matches that status. The user taps one of six image tiles,
 * which records the tile in `type` and asks for camera and storage permissions. The photo picker
 * is opened from doSomeThings, and the chosen file is uploaded through ImageMapper.upimage. The
 * returned URL goes into the imgData field that matches `type`. The renzheng_space,
 * renzheng_space2 and renzheng_space3 panels are stepped through with next1 and next2, and
 * sure_btn posts every collected value with UserMapper.postCardInfo.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeCheXingCheChangActivity
import com.fenroren.zhwlqsj.activity.bean.IdCardBean
import com.fenroren.zhwlqsj.activity.bean.ImgUpBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.config.SHIMINGNAME
import com.fenroren.zhwlqsj.config.TIAOGUOSHIMING
import com.fenroren.zhwlqsj.utils.SPUtils
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import java.io.File

import me.iwf.photopicker.PhotoPicker

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.ImageMapper
import npay.npay.yinmengyuan.mapper.UserMapper

/**
 * `type`, the six imgData fields and cccx are plain mutable fields, so nothing collected here
 * survives if the Activity is recreated.
 */
class ShiMingActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_shi_ming
    }

    /**
     * initImg runs before the listeners are attached, so each tile already shows its sample image.
     * getStatus runs last and decides which panel is visible first.
     */
    override fun startAction() {
        setTitleCenter("实名认证")
        showLeftBackButton()
        initImg()
        // The skip flag is still written after finish(), because finish() does not stop the rest
        // of the block from running.
        findViewById<TextView>(R.id.tiaoguo).setOnClickListener {
            this.finish()
            SPUtils.put(this, TIAOGUOSHIMING, "1")
        }

        // `type` is set before the permission request because uploadImage reads it only when the
        // picker result arrives. If another tile is tapped before a photo is picked, the upload
        // goes to that later tile.
        findViewById<SimpleDraweeView>(R.id.img1).setOnClickListener {
            type = 1
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        findViewById<SimpleDraweeView>(R.id.img2).setOnClickListener {
            type = 2
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        findViewById<SimpleDraweeView>(R.id.img3).setOnClickListener {
            type = 3
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        findViewById<SimpleDraweeView>(R.id.img4).setOnClickListener {
            type = 4
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        findViewById<SimpleDraweeView>(R.id.img5).setOnClickListener {
            type = 5
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        findViewById<SimpleDraweeView>(R.id.img6).setOnClickListener {
            type = 6
            getPermissions(111, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // Request code 333 is matched in onActivityResult, which reads the "json" and "cxcxtext"
        // extras from the result.
        findViewById<TextView>(R.id.ed_cxcc).setOnClickListener {
            startActivityForResult(Intent(this, XuanZeCheXingCheChangActivity::class.java).putExtra("selectCount", 1), 333)
        }

        findViewById<TextView>(R.id.next1).setOnClickListener {

            // Only the first two images are required here. imgData1 and imgData2 stay empty until
            // their upload succeeds, so a tile that only shows a preview without a stored URL
            // still fails this check. Text made only of spaces passes isNotEmpty.
            if (imgData1.isNotEmpty() && imgData2.isNotEmpty()) {
                if (findViewById<EditText>(R.id.ed_id).text.toString().isNotEmpty() && findViewById<EditText>(R.id.ed_name).text.toString().isNotEmpty()){
                    findViewById<LinearLayout>(R.id.renzheng_space).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.renzheng_space2).visibility = View.VISIBLE
                }else{
                    Toast.makeText(this,"请填写完整", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show()
            }
        }

        // This step checks nothing, so imgData3 to imgData6 and cccx can reach the final submit as
        // empty strings.
        findViewById<TextView>(R.id.next2).setOnClickListener {
            findViewById<LinearLayout>(R.id.renzheng_space2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.renzheng_space3).visibility = View.VISIBLE
        }

        // A single tap posts at once, and no guard stops repeated taps from sending the form
        // again.
        findViewById<TextView>(R.id.sure_btn).setOnClickListener {
            // The images are passed in the order 1, 2, 5, 6, 3, 4, not in tile order, so keep this
            // order if postCardInfo's parameters change. The `!!` throws if BaseApplication has no
            // user. On success the screen shows a toast and closes; anything else is left to
            // OkGoStringCallBack.
            UserMapper.postCardInfo(BaseApplication.getUser(this)!!.user_token, findViewById<EditText>(R.id.ed_name).text.toString(),findViewById<EditText>(R.id.ed_id).text.toString(),imgData1,imgData2,imgData5,imgData6,imgData3,imgData4,findViewById<EditText>(R.id.ed_chepai).text.toString(),cccx,object : OkGoStringCallBack<BaseBean>(this,BaseBean::class.java){
                override fun onSuccess2Bean(bean: BaseBean) {
                    Toast.makeText(this@ShiMingActivity,"上传成功", Toast.LENGTH_SHORT).show()
                    this@ShiMingActivity.finish()
                }
            })
        }
        getStatus()
    }
    /**
     * requestCode is ignored, so any permission grant routed here opens the picker. Every tile
     * requests with code 111.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        getPicture()
    }


    /**
     * Only delegates to the superclass.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * The card name is cached in preferences each time this succeeds, including when the status is
     * not "1".
     */
    private fun getStatus() {
        var user = BaseApplication.getUser(this)
        UserMapper.getCardInfo(user!!.user_token, object : OkGoStringCallBack<IdCardBean>(this, IdCardBean::class.java, false) {
            override fun onSuccess2Bean(bean: IdCardBean) {
                // The name is stored under SHIMINGNAME before any status branch runs, so other
                // screens can read it whatever is_pass holds.
                SPUtils.put(this@ShiMingActivity, SHIMINGNAME, bean.data.card_name)
                findViewById<TextView>(R.id.text_name).text = bean.data.card_name
                findViewById<TextView>(R.id.text_id).text = bean.data.card_num
                findViewById<TextView>(R.id.tongguo_name).text = bean.data.card_name
                findViewById<TextView>(R.id.tongguo_id).text = bean.data.card_num
                // Each status shows one panel. "3" shows weirenzheng_space, "0" shows
                // shenhenzhong_space, "2" shows shibai_space and "1" shows chenggong_space. Any
                // other value, including a missing one, leaves all four hidden. Only "3" and "2"
                // get a button (a1 or a2) that swaps to the entry form renzheng_space.
                when (bean.data.is_pass) {
                    "3" -> {
                        findViewById<LinearLayout>(R.id.weirenzheng_space).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.a1).setOnClickListener {
                            findViewById<LinearLayout>(R.id.weirenzheng_space).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.renzheng_space).visibility = View.VISIBLE
                        }
                    }
                    "0" -> {
                        findViewById<LinearLayout>(R.id.shenhenzhong_space).visibility = View.VISIBLE
                    }
                    "2" -> {
                        findViewById<LinearLayout>(R.id.shibai_space).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.a2).setOnClickListener {
                            findViewById<LinearLayout>(R.id.shibai_space).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.renzheng_space).visibility = View.VISIBLE
                        }
                    }
                    "1" -> {
                        findViewById<LinearLayout>(R.id.chenggong_space).visibility = View.VISIBLE
                    }

                }
            }
        })

    }

    /**
     * Read only when a result arrives with request code 999.
     */
    lateinit var imageUri: Uri
    /**
     * Holds 1 to 6, naming which tile (img1 to img6) and which imgData field the next upload
     * fills.
     */
    var type = 1
    /**
     * The imgData fields hold URLs returned by the upload call. An empty string means no upload
     * for that tile has succeeded yet.
     */
    var imgData1 = ""
    var imgData2 = ""
    var imgData3 = ""
    var imgData4 = ""
    var imgData5 = ""
    var imgData6 = ""
    /**
     * The JSON string returned by the vehicle picker under the "json" extra, sent as is on submit.
     */
    var cccx = ""
    private fun initImg() {
        val imUri = Uri.parse("res:///" + R.mipmap.shili)
        val imController = Fresco.newDraweeControllerBuilder()
                .setUri(imUri)
                .setTapToRetryEnabled(true)
                .build()
        findViewById<SimpleDraweeView>(R.id.im).controller = imController
        //正面
        val img1Uri = Uri.parse("res:///" + R.mipmap.shenfenzheng_zheng)
        val img1Controller = Fresco.newDraweeControllerBuilder()
                .setUri(img1Uri)
                .setTapToRetryEnabled(true)
                .build()
        findViewById<SimpleDraweeView>(R.id.img1).controller = img1Controller

        val img2Uri = Uri.parse("res:///" + R.mipmap.shenfenzheng_fan)
        val img2Controller = Fresco.newDraweeControllerBuilder()
                .setUri(img2Uri)
                .setTapToRetryEnabled(true)
                .build()
        findViewById<SimpleDraweeView>(R.id.img2).controller = img2Controller

        val img3Uri = Uri.parse("res:///" + R.mipmap.zhengmian)
        val img3Controller = Fresco.newDraweeControllerBuilder()
                .setUri(img3Uri)
                .setTapToRetryEnabled(true)
                .build()
        findViewById<SimpleDraweeView>(R.id.img3).controller = img3Controller
        val img4Uri = Uri.parse("res:///" + R.mipmap.fanmian)
        val img4Controller = Fresco.newDraweeControllerBuilder()
                .setUri(img4Uri)
                .setTapToRetryEnabled(true)
                .build()
        findViewById<SimpleDraweeView>(R.id.img4).controller = img4Controller
        val img5Uri = Uri.parse("res:///" + R.mipmap.zhengmian)
        val img5Controller = Fresco.newDraweeControllerBuilder()
                .setUri(img5Uri)
                .setTapToRetryEnabled(true)
                .build()
        findViewById<SimpleDraweeView>(R.id.img5).controller = img5Controller
        val img6Uri = Uri.parse("res:///" + R.mipmap.fanmian)
        val img6Controller = Fresco.newDraweeControllerBuilder()
                .setUri(img6Uri)
                .setTapToRetryEnabled(true)
                .build()
        findViewById<SimpleDraweeView>(R.id.img6).controller = img6Controller

    }


    /**
     * One photo, camera tile shown, GIFs hidden, no preview. The result returns under request code
     * PhotoPicker.REQUEST_CODE.
     */
    private fun getPicture() {
        // The request code passed here is the one onActivityResult checks before reading
        // KEY_SELECTED_PHOTOS.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE)
    }

    /**
     * The three checks are independent if blocks, so the request codes must stay distinct.
     * Cancelled results (anything other than RESULT_OK) are ignored by every branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PhotoPicker.REQUEST_CODE is the code getPicture starts the picker with. The picker allows
        // one photo, so only index 0 is read.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                // The picker returns file paths as strings. A path is wrapped in File without
                // first checking that it exists.
                var photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                Log.e("asd", "photos.get(0):" + photos.get(0))
                var file = File(photos.get(0))
                uploadImage(file)
            }
        }

        // Uploads from imageUri's path into the tile selected by `type`, through the same
        // uploadImage path.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            uploadImage(File(imageUri.path))
        }

        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            // The `!!` throws if the result carries no "json" extra. The display text is read
            // separately from "cxcxtext" and may be null.
            cccx = data?.getStringExtra("json")!!
            findViewById<TextView>(R.id.ed_cxcc)?.text = data?.getStringExtra("cxcxtext")
        }

    }

    /**
     * Dispatches on the value of `type` at the time the result arrives. Each case uploads the file
     * path and waits for the server's success callback before it shows the local file in the tile
     * and stores the returned URL. A failed upload leaves both the tile and the imgData field
     * unchanged, and a `type` outside 1 to 6 does nothing.
     */
    private fun uploadImage(file: File) {
        Log.e("asd", "type:" + type)
        when (type) {
            1 -> {
                ImageMapper.upimage(file.path, object : OkGoStringCallBack<ImgUpBean>(this, ImgUpBean::class.java) {
                    override fun onSuccess2Bean(bean: ImgUpBean) {
                        Log.e("asd", "ImgData1:" + bean.data.url)
                        // The preview is the local file rather than the server URL, so what the
                        // user sees is the file that was sent.
                        findViewById<SimpleDraweeView>(R.id.img1).setImageURI(Uri.fromFile(file))
                        // Clears the prompt over the front-side tile once that image has been
                        // uploaded.
                        findViewById<TextView>(R.id.text_zheng).text = ""
                        imgData1 = bean.data.url
                    }
                })
            }
            2 -> {
                ImageMapper.upimage(file.path, object : OkGoStringCallBack<ImgUpBean>(this, ImgUpBean::class.java) {
                    override fun onSuccess2Bean(bean: ImgUpBean) {
                        Log.e("asd", "ImgData2:" + bean.data.url)
                        findViewById<SimpleDraweeView>(R.id.img2).setImageURI(Uri.fromFile(file))
                        findViewById<TextView>(R.id.text_fan).text = ""
                        imgData2 = bean.data.url
                    }
                })
            }
            3 -> {
                ImageMapper.upimage(file.path, object : OkGoStringCallBack<ImgUpBean>(this, ImgUpBean::class.java) {
                    override fun onSuccess2Bean(bean: ImgUpBean) {
                        findViewById<SimpleDraweeView>(R.id.img3).setImageURI(Uri.fromFile(file))
                        // Types 3 to 6 all clear text_fan, the same label that type 2 clears.
                        findViewById<TextView>(R.id.text_fan).text = ""
                        imgData3 = bean.data.url
                    }
                })
            }
            4 -> {
                ImageMapper.upimage(file.path, object : OkGoStringCallBack<ImgUpBean>(this, ImgUpBean::class.java) {
                    override fun onSuccess2Bean(bean: ImgUpBean) {
                        findViewById<SimpleDraweeView>(R.id.img4).setImageURI(Uri.fromFile(file))
                        findViewById<TextView>(R.id.text_fan).text = ""
                        imgData4 = bean.data.url
                    }
                })
            }
            5 -> {
                ImageMapper.upimage(file.path, object : OkGoStringCallBack<ImgUpBean>(this, ImgUpBean::class.java) {
                    override fun onSuccess2Bean(bean: ImgUpBean) {
                        findViewById<SimpleDraweeView>(R.id.img5).setImageURI(Uri.fromFile(file))
                        findViewById<TextView>(R.id.text_fan).text = ""
                        // Storing the URL in imgData5 is what lets sure_btn send it as the third
                        // image argument.
                        imgData5 = bean.data.url
                    }
                })
            }
            6 -> {
                ImageMapper.upimage(file.path, object : OkGoStringCallBack<ImgUpBean>(this, ImgUpBean::class.java) {
                    override fun onSuccess2Bean(bean: ImgUpBean) {
                        findViewById<SimpleDraweeView>(R.id.img6).setImageURI(Uri.fromFile(file))
                        findViewById<TextView>(R.id.text_fan).text = ""
                        // imgData6 is sent fourth, right after imgData5, before imgData3 and
                        // imgData4.
                        imgData6 = bean.data.url
                    }
                })
            }
        }
    }

}
