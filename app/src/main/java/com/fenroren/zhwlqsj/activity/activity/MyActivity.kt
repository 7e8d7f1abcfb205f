/*
 * Runs the app's main screen: five fragments in a NoScrollViewPager, kept in step with a bottom
 * CommonTabLayout, plus account checks each time the screen resumes. startAction builds the
 * fragment list, then the pager and tabs, then registers the IM receive listener before connecting
 * to the IM server. On each onResume the server is asked for the real-name status, and one of two
 * non-cancelable dialogs may appear; both are held in alertDialog2, so a new one replaces the old.
 * An image returned to onActivityResult, either from the picker or from request code 999 through
 * imageUri, goes to luBanYaSuo, which compresses, previews and uploads it, then saves the returned
 * avatar in the stored user.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.config.ISSHIMING
import com.fenroren.zhwlqsj.config.TIAOGUOSHIMING
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.adapter.MyFragmentPagerAdapter
import com.fenroren.zhwlqsj.activity.bean.AvatarBean
import com.fenroren.zhwlqsj.activity.bean.TanBean
import com.fenroren.zhwlqsj.activity.entity.TabEntity
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.Notification2
import com.fenroren.zhwlqsj.utils.SPUtils
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import com.fenroren.zhwlqsj.view.NoScrollViewPager

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

import java.io.File

import me.iwf.photopicker.PhotoPicker

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.fragment.AFragment
import npay.npay.yinmengyuan.fragment.fragment.BFragment
import npay.npay.yinmengyuan.fragment.fragment.CFragment
import npay.npay.yinmengyuan.fragment.fragment.DFragment
import npay.npay.yinmengyuan.fragment.fragment.SheQuFragment
import npay.npay.yinmengyuan.mapper.ImageMapper
import npay.npay.yinmengyuan.mapper.UserMapper

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@Suppress("NAME_SHADOWING")
/**
 * 首页与其它页面的入口
 */
class MyActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_my
    }

    /**
     * Holds whichever verification dialog is showing. tanchuang1 and tanchuang2 both dismiss it
     * before building a new one, so repeated onResume calls never stack dialogs.
     */
    var alertDialog2: AlertDialog? =null


    /**
     * The order matters: the adapter in setSlidingTabsAndViewPager reads fragmentList, so
     * initFragmentList has to fill it first.
     */
    override fun startAction() {
        /**初始化fragment列表*/
        this.initFragmentList()
        /**初始化ViewPager+导航栏*/
        this.setSlidingTabsAndViewPager()
        /**设置导航栏图标*/
        this.setTabbarSelect(0)

        this.setClick()

        findViewById<Toolbar>(R.id.toolbar).visibility= View.GONE


    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so the status is checked again after returning
        // from ShiMingActivity or KeFuActivity. It expects BaseApplication.getUser to return a
        // stored user here. An is_card value other than "0", "3" or "1" does nothing.
        UserMapper.getIsCard(BaseApplication.getUser(this)!!.user_token,object: OkGoStringCallBack<TanBean>(this, TanBean::class.java, false){
            override fun onSuccess2Bean(bean: TanBean) {
                /**获取是否实名认证*/

                if (bean.data.is_card == "0") {
                    tanchuang2()
                }else if(bean.data.is_card=="3"){
                    // When "1" is stored under TIAOGUOSHIMING, the status "3" prompt is not shown,
                    // whatever the status is.
                    if(SPUtils.getString(this@MyActivity, TIAOGUOSHIMING,"")!="1") {
                        tanchuang1()
                    }

                }else if(bean.data.is_card=="1"){//已通过
                    // Stores the passed status so that other screens can read ISSHIMING without a
                    // network call.
                    SPUtils.put(this@MyActivity, ISSHIMING,"1")
                }




            }
        })

    }



    private fun setClick() {
        // The response is ignored; only the request being sent matters here.
        UserMapper.updateIsIos(BaseApplication.getUser(this)!!.user_token,object: OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false){
            override fun onSuccess2Bean(bean: BaseBean) {  }
        })
        /**初始化融云消息监听*/
        RongIM.setOnReceiveMessageListener(MyReceiveMessageListener())
        // The listener is registered before connecting, so messages that arrive right after the
        // connection are already handled by MyReceiveMessageListener.
        connect(BaseApplication.getUser(this)!!.rong_token)

    }
    /**
     * The list order is the page order: fragment i is shown when tab i is selected.
     */
    private var fragmentList: MutableList<Fragment> = ArrayList()


    /**
     * 初始化fragment列表
     */
    private fun initFragmentList() {
        // Five fragments are added in the same order as the five entries of tabbarTitles, so tab
        // index and page index line up.
        val aFragment = AFragment()
        val bFragment = BFragment()
        val cFragment = CFragment()
        val sheQuFragment = SheQuFragment()
        val dFragment = DFragment()
        fragmentList.add(aFragment)
        fragmentList.add(bFragment)
        fragmentList.add(cFragment)
        fragmentList.add(sheQuFragment)
        fragmentList.add(dFragment)
    }



    private val fragment_num = 4

    /**
     * 初始化ViewPager+导航栏
     */
    private fun setSlidingTabsAndViewPager() {
        findViewById<NoScrollViewPager>(R.id.viewpager).setOffscreenPageLimit(40)
        // The adapter receives the fragmentList filled earlier in startAction, so calling this
        // before initFragmentList would give an empty pager.
        val pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<NoScrollViewPager>(R.id.viewpager).setOffscreenPageLimit(fragment_num)
        findViewById<NoScrollViewPager>(R.id.viewpager).setAdapter(pagerAdapter)
        /**导航栏-文字*/

        val tabbarTitles = listOf("配货大厅", "当天货源", "运输单", "商城", "我的")
        /**导航栏-图片*/
        val tabbarSelectImgs = listOf(R.mipmap.a2,R.mipmap.b2,R.mipmap.c2,R.mipmap.shequ2,R.mipmap.d2)
        val tabbarImgs = listOf(R.mipmap.a1,R.mipmap.b1,R.mipmap.c1,R.mipmap.shequ1,R.mipmap.d1)

        // The three lists run in parallel and all have five entries; for example, i = 3 pairs the
        // title "商城" with shequ2 as the selected icon and shequ1 as the normal one.
        for(i in tabbarTitles.indices){
            mTabEntities.add(TabEntity(tabbarTitles[i],tabbarSelectImgs[i],tabbarImgs[i]))
        }


        findViewById<CommonTabLayout>(R.id.sliding_tabs).setTabData(mTabEntities)
        // Tab to pager: selecting a tab jumps straight to the matching page. The false argument
        // turns off the scroll animation.
        findViewById<CommonTabLayout>(R.id.sliding_tabs).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<NoScrollViewPager>(R.id.viewpager).setCurrentItem(position,false)
            }

            override fun onTabReselect(position: Int) {

            }
        });
        findViewById<NoScrollViewPager>(R.id.viewpager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Pager to tab: this keeps the tab bar in step when the page changes in code, as in
            // slidingtabscurrentTab.
            override fun onPageSelected(position: Int) {
                findViewById<CommonTabLayout>(R.id.sliding_tabs).currentTab = position
                /**设置导航栏图标*/
                setTabbarSelect(position)

            }

        })

    }

    /**
     * 切换到指定页
     */
    fun slidingtabscurrentTab(i: Int) {
        // Because the page-change listener updates the tab bar, callers only need to set the page.
        findViewById<NoScrollViewPager>(R.id.viewpager).currentItem = i
    }

    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * 设置导航栏图标
     */
    fun setTabbarSelect(position: Int) {
    }
    /**
     * 上次点击返回键的时间.
     */
    private var exitTime: Long = 0
    /**
     * 双击退出应用.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Only the ACTION_DOWN of the back key is handled here; other keys fall through to super.
        // Returning true uses up the event, so the default back behaviour never runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
           // 判断上次点击时间和此次点击时间差是否大于1秒,大于则弹出toast,否则退出


            if ((System.currentTimeMillis() - exitTime) > 1000) {
                // Example: a press at 5000 ms shows the toast and sets exitTime to 5000. A second
                // press at 5600 ms (600 ≤ 1000) finishes the activity, while a press at 6200 ms
                // (1200 > 1000) shows the toast again and resets the time.
                Toast.makeText(applicationContext, "再按一次关闭应用", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()


            } else {
                finish()


            }
            true
        } else super.onKeyDown(keyCode, event)
    }
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        // Request code 111 opens the picker. The picker reports back with
        // PhotoPicker.REQUEST_CODE, which onActivityResult matches.
        if(requestCode==111) this.getPicture()
    }

    private fun getPicture(){
        // The picker allows a single photo, so onActivityResult only reads the first path.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one with null data, changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                val photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                // With a photo count of 1, index 0 is the one selected image.
                val path = photos[0]
                val pictureFile = File(path)
                luBanYaSuo(pictureFile)
            }
        }
        if(resultCode == Activity.RESULT_OK && requestCode == 999){
            // Request code 999 carries no image in the Intent; the file is read from the fixed
            // imageUri location.
            luBanYaSuo(File(imageUri.path))
        }


    }
    private fun   luBanYaSuo( pictureFile: File){
        // Compression runs asynchronously; the result arrives in onSuccess or onError, and the
        // upload starts only after compression succeeds.
        Luban.with(this)
                .load(pictureFile)                   //传人要压缩的图片
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        // The compressed file is shown in head_img right away, before the upload
                        // finishes, so the preview does not wait for the server.
                        val avatarUri : Uri =  Uri.parse("file://"+file!!.path)
                        findViewById<SimpleDraweeView>(R.id.head_img).setImageURI(avatarUri)
                        /**压缩后的图片上传*/
                        ImageMapper.upMyAvatar(BaseApplication.getUser(this@MyActivity)!!.user_token,file.path,object : OkGoStringCallBack<AvatarBean>(this@MyActivity,AvatarBean::class.java,true){
                            // The server returns the avatar URL, which is written back into the
                            // stored user so later getUser calls see the new avatar.
                            override fun onSuccess2Bean(bean: AvatarBean) {
                                val user=BaseApplication.getUser(this@MyActivity)
                                user!!.avatar=bean.data.avatar
                                BaseApplication.setUser(this@MyActivity,user)
                            }
                        })

                    }

                    // Compression failures are logged and shown as a toast. Nothing is uploaded
                    // and the preview stays unchanged.
                    override fun onError(e: Throwable?) {
                        Log.e("asd",Log.getStackTraceString(e))
                        Toast.makeText(this@MyActivity,"图片处理出现错误，请重试",Toast.LENGTH_SHORT).show()
                    }
                }).launch()

    }

    @SuppressLint("RestrictedApi")
    private fun connect(token: String) {
        // The callbacks only log; a failed or rejected connection is not retried here.
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {

            override fun onTokenIncorrect() {

            }

            override fun onSuccess(userid: String) {
                Log.d("LoginActivity", "--onSuccess" + userid)

            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Log.d("LoginActivity", "--onerr" + errorCode)

            }

        })


    }

    /**
     * Registered in setClick, it receives every incoming IM message, even when no conversation
     * screen is open.
     */
    private inner class MyReceiveMessageListener : RongIMClient.OnReceiveMessageListener {
        override fun onReceived(message: Message?, left: Int): Boolean {
            // Only text messages are examined. Each of the three fixed marker texts raises a local
            // notification with its own body text, and any other text is only logged.
            if(message?.content is TextMessage){
                Log.e("asd",(message?.content as TextMessage).content)                       //消息的内容
                /**接收到推送标题0*/
                if((message?.content as TextMessage).content=="zhonghuawuliupushtitle0asdasd"){
                    val notificationUtils=Notification2(this@MyActivity, R.mipmap.icon,"中华物流群","新的消息")
                    notificationUtils.notifyed()

                }

                /**接收到推送标题1*/
                if((message?.content as TextMessage).content=="zhonghuawuliupushtitle1asdasd"){
                    val notificationUtils=Notification2(this@MyActivity, R.mipmap.icon,"中华物流群","订单状态改变")
                    notificationUtils.notifyed()

                }
                /**接收到推送标题2*/
                if((message?.content as TextMessage).content=="zhonghuawuliupushtitle2asdasd"){
                    val notificationUtils=Notification2(this@MyActivity, R.mipmap.icon,"中华物流群","新的货源信息")
                    notificationUtils.notifyed()

                }


            }

            // Returns true for every message, text or not.
            return true
        }

    }


    /**
     * imageUri is built from this fixed path when the activity is created, and request code 999
     * reads the image from it.
     */
    val IMAGE_FILE_LOCATION = "file:///sdcard/temp.png"
   val imageUri = Uri.parse(IMAGE_FILE_LOCATION)


    fun tanchuang1(){
        // Dismiss first so that the dialog from an earlier resume does not stay on screen under
        // the new one.
        if(alertDialog2!=null) alertDialog2!!.dismiss()
        alertDialog2=null
        // setCancelable(false) means only the button can close it, and that button opens
        // ShiMingActivity.
        alertDialog2 = AlertDialog.Builder(this).setTitle("请实名认证").setMessage("实名认证前无法获取全部功能")
                .setCancelable(false)
                .setPositiveButton("确定",object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {

                        val inn = Intent(this@MyActivity, ShiMingActivity::class.java)
                        startActivity(inn)
                    }

                })
                .show()
    }

    fun tanchuang2(){
        if(alertDialog2!=null) alertDialog2!!.dismiss()
        alertDialog2=null
        // Unlike tanchuang1, the positive button only closes the dialog, while the negative button
        // opens KeFuActivity.
        alertDialog2 	   = AlertDialog.Builder(this)
                .setTitle("实名认证审核中")
                .setMessage("等待实名认证通过")

                .setCancelable(false)
                .setPositiveButton("确定",object :DialogInterface.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    }
                }).setNegativeButton("联系客服",object :DialogInterface.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        val inn = Intent(this@MyActivity, KeFuActivity::class.java)
                        startActivity(inn)
                    }
                })
                .show()
    }


}
