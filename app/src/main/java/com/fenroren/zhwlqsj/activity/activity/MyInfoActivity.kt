/*
 * Shows the signed-in user's profile and lets them replace their car photos. getMyInfo fetches the
 * basic info with the user token, fills the avatar, name, phone, car types, plate and licence
 * images, and binds mPicList to the grid adapter. Tapping a grid item requests permissions;
 * doSomeThings then opens the picker. Each picked photo is compressed, uploaded, and its URL
 * appended to mPicList. When mPicList reaches num entries, the whole list is posted. mPicList and
 * num are the state shared between the picker result and the asynchronous upload callbacks.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.alibaba.fastjson.JSONArray
import com.facebook.drawee.backends.pipeline.Fresco
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.adapter.GridViewAdapter
import com.fenroren.zhwlqsj.activity.bean.ImgUpBean
import com.fenroren.zhwlqsj.activity.bean.MyInfoBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import java.io.File

import kotlinx.android.synthetic.main.activity_my_info.*

import me.iwf.photopicker.PhotoPicker

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.ImageMapper
import npay.npay.yinmengyuan.mapper.UserMapper

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MyInfoActivity : BaseActivity() {

    /**
     * Assigned only in getMyInfo's success callback, so the profile must have loaded before an
     * upload callback calls notifyDataSetChanged on it.
     */
    lateinit var  mGridViewAddImgAdapter: GridViewAdapter

    /**
     * Shared by the grid adapter and the upload chain, so the adapter always reflects what this
     * list holds.
     */
    val mPicList = ArrayList<String>()
    /**
     * Number of photos in the latest picker selection; the upload callback compares mPicList's
     * size against it to know when the batch is complete.
     */
    var num = 0

    // placeholder image shown when a license photo is missing
    val uri: Uri = Uri.parse("res:///" + R.mipmap.zanwu_zhengjian)
    /**
     * Built anew for each back-side licence view that shows it when a licence is incomplete, since a
     * controller serves one view; tapping the placeholder retries the load.
     */
    val controller get() = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setTapToRetryEnabled(true)
            .build()

    override fun setLayoutId(): Int {
        return R.layout.activity_my_info
    }

    /**
     * Each tap requests camera and storage permissions under code 111. The position tapped is
     * ignored, so any cell opens the same picker flow.
     */
    override fun startAction() {

        setTitleCenter("我的信息")
        showLeftBackButton()
        getMyInfo()

        gridView.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                getPermissions(111, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }


    }

    /**
     * Server paths are relative and get the base address prefixed. Car types are joined with two
     * spaces after each one, so ["A","B"] becomes "A  B  ".
     */
    private fun getMyInfo() {
        UserMapper.getMyBasicInfo(BaseApplication.getUser(this)!!.user_token, object :OkGoStringCallBack<MyInfoBean>(this, MyInfoBean::class.java){
            override fun onSuccess2Bean(bean: MyInfoBean) {
                img.setImageURI("http://www.app-server.example/"+bean!!.data.avatar)
                name.text = bean!!.data.card_name
                phone.text = bean!!.data.user_tel
                name2.text = bean!!.data.card_name
                phone2.text = bean!!.data.user_tel
                var chxing_text = ""
                for (car in bean!!.data.car_type){
                    chxing_text=chxing_text+car+"  "
                }
                cccx.text = chxing_text
                chepai.text = bean!!.data.car_number

                //行驶证
                if (bean!!.data.run_license_just==null||bean!!.data.run_license_just.length==0||bean!!.data.run_license_back==null||bean!!.data.run_license_back.length==0){
                    xxz1.visibility=View.GONE
                    xxz2.setController(controller)
                }else{
                    xxz1.setImageURI("http://www.app-server.example/"+bean!!.data.run_license_just)
                    xxz2.setImageURI("http://www.app-server.example/"+bean!!.data.run_license_back)
                }

                //驾驶证
                if (bean!!.data.driver_license_just==null||bean!!.data.driver_license_just.length==0||bean!!.data.driver_license_back==null||bean!!.data.driver_license_back.length==0){
                    jsz1.visibility=View.GONE
                    jsz2.setController(controller)
                }else{
                    jsz1.setImageURI("http://www.app-server.example/"+bean!!.data.driver_license_just)
                    jsz2.setImageURI("http://www.app-server.example/"+bean!!.data.driver_license_back)
                }


                // The grid is bound to mPicList, which starts with the stored photos, so newly
                // uploaded URLs appear in it as they arrive.
                if (bean!!.data.car_pic.size==0){
                    mGridViewAddImgAdapter = GridViewAdapter(this@MyInfoActivity,mPicList,3)
                    gridView.adapter =  mGridViewAddImgAdapter
                }else{
                    mPicList.addAll(bean!!.data.car_pic)
                    mGridViewAddImgAdapter = GridViewAdapter(this@MyInfoActivity,mPicList,3)
                    gridView.adapter =  mGridViewAddImgAdapter
                }
            }
        })
    }

    /**
     * Ignores the request code it receives and always opens the picker after the base handling.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        getPicture()
    }

    /**
     * Only an OK result from the picker is handled. The selection replaces the grid's contents.
     * Picking 2 photos sets num = 2 and empties mPicList, so the grid refills as each upload
     * returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){

                PhotoPicker.REQUEST_CODE->{
                    if (data != null) {
                        val list = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                        mPicList.clear()
                        num = list.size
                        list.forEach {
                            luBanYaSuo(File(it))
                            Log.e("asd",it)
                        }
                    }
                }
            }
        }
    }

    /**
     * At most 3 photos, with camera capture and no GIFs; the result returns under
     * PhotoPicker.REQUEST_CODE.
     */
    private fun getPicture() {
        PhotoPicker.builder()
                .setPhotoCount(3)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE)
    }

    /**
     * Luban compresses the file asynchronously and hands the compressed file to onSuccess. Its
     * path is uploaded, and the returned URL is appended. URLs therefore land in mPicList in
     * upload-completion order, not selection order.
     */
    private fun luBanYaSuo(file:File) {
        Luban.with(this)
                .load(file)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        ImageMapper.upimage(file!!.path,
                        object : OkGoStringCallBack<ImgUpBean>(this@MyInfoActivity, ImgUpBean::class.java) {
                            override fun onSuccess2Bean(bean: ImgUpBean) {
                                mPicList.add(bean!!.data.url)
                                mGridViewAddImgAdapter.notifyDataSetChanged()
                                // Equality means the batch is submitted once, on the upload that
                                // brings the count to num. With num = 3, the third returned URL
                                // triggers upCarPic with a JSON array string such as
                                // ["a","b","c"].
                                if (mPicList.size==num){
                                    UserMapper.upCarPic(BaseApplication.getUser(this@MyInfoActivity)!!.user_token, JSONArray.toJSONString(mPicList),
                                            object : OkGoStringCallBack<MyInfoBean>(this@MyInfoActivity,MyInfoBean::class.java){
                                                override fun onSuccess2Bean(bean: MyInfoBean) {
                                                    Toast.makeText(this@MyInfoActivity,"图片上传成功",Toast.LENGTH_SHORT).show()
                                                }
                                            })
                                }
                            }
                        })

                    }

                    // A compression error is only logged; nothing is uploaded for that file.
                    override fun onError(e: Throwable?) {
                        Log.e("asd",Log.getStackTraceString(e))
                    }
                }).launch()
    }



}
