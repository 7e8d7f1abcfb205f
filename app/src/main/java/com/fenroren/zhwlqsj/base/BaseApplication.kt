/*
 * Starts the app-wide libraries once when the process is created, and keeps the logged-in user in
 * persisted preferences under USERENTITY. onCreate initialises the third-party SDKs, the HTTP
 * client and image loading before any screen runs. setUser stores the user, or null on logout, and
 * getUser reads it back from storage on each call.
 */
package com.fenroren.zhwlqsj.base

import android.app.Application
import android.content.Context

import com.facebook.drawee.backends.pipeline.Fresco
import com.fenroren.zhwlqsj.config.USERENTITY
import com.mob.MobSDK
import com.fenroren.zhwlqsj.activity.bean.LoginBean
import com.fenroren.zhwlqsj.utils.SPUtils
import com.fenroren.zhwlqsj.utils.httpcomponent.AppClient
import com.tencent.bugly.Bugly

import io.rong.imkit.RongIM

class BaseApplication : Application() {
   override fun onCreate() {
       super.onCreate()
       Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", true)
       MobSDK.init(this)
       AppClient.initOkGo(this)
       Fresco.initialize(this)
       RongIM.init(this)

    }

   companion object {
       private var userEntity: LoginBean.DataBean?=null
       fun setUser(context: Context, user: LoginBean.DataBean?){
           userEntity=user
            if (user!=null)
                SPUtils.putSerializable(context, USERENTITY, user)
            else
                SPUtils.putSerializable(context, USERENTITY, null)

        }
       fun getUser(context: Context): LoginBean.DataBean? {
            // Reads storage rather than the in-memory field, so the result reflects what is
            // persisted.
            return SPUtils.getSerializable(context, USERENTITY) as LoginBean.DataBean?
        }
    }

}
