/*
 * Top-level helpers shared by screens: toasts, logging, a blocking progress dialog, the real-name
 * verification gate, dp-to-pixel conversion, logout and a label-height estimate. The progress
 * dialog is tracked in the file-level materialDialog, so showWiteDialog and dissMissDialog are
 * meant to be paired, and only one dialog is tracked at a time.
 */
package com.fenroren.zhwlqsj.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.fenroren.zhwlqsj.activity.activity.LoginActivity
import com.fenroren.zhwlqsj.activity.activity.ShiMingActivity
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.config.ISSHIMING

var materialDialog : MaterialDialog? = null
fun T(context: Context?,msg:String,duration:Int=Toast.LENGTH_SHORT){
    Toast.makeText(context, msg, duration).show()
}
/**
 * 打印Log
 *
 * @param log 内容
 * @param tag 标签
 */
fun L( log: Any, tag: String="asd") {
    Log.e(tag,log.toString())
}
/**
 * 等待转圈
 */
fun showWiteDialog(context: Context){
    // Dismisses any dialog still showing first, so a second call does not leave an untracked
    // dialog on screen.
    dissMissDialog()
    materialDialog = MaterialDialog.Builder(context).content("请稍等...").backgroundColor(Color.WHITE)
            .cancelable(false).canceledOnTouchOutside(false).progress(true, 0).progressIndeterminateStyle(false).show()
}

fun shiming(context: Context): Boolean {
    var verified=false
    // Only a stored "1" counts as verified. A missing key reads as the empty default and shows a
    // non-cancelable prompt whose button opens the verification screen. The method returns false
    // without waiting for the dialog.
    if(SPUtils.getString(context,ISSHIMING,"")!="1"){
        AlertDialog.Builder(context)
                .setTitle("请实名认证")
                .setMessage("实名认证前无法获取全部功能")
                .setCancelable(false)
                .setPositiveButton("确定") { dialogInterface, i ->
                    val inn= Intent(context, ShiMingActivity::class.java)
                    context.startActivity(inn)
                }
                .show()
    }else{
        verified=true
    }
    return verified
}
fun dip2px(context: Context, dipValue: Float): Int {
    val scale = context.getResources().getDisplayMetrics().density
    // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which
    // truncates to 28.
    return (dipValue * scale + 0.5f).toInt()
}
fun loginOut(context: Context) {
    BaseApplication.setUser(context,null)
}
fun loginOutErr(context: Context) {
    loginOut(context)
    var inn= Intent(context, LoginActivity::class.java)
    context.startActivity(inn)
}
/**
 *  关闭Dialog
 */
fun  dissMissDialog() {
    if ( materialDialog != null) {
        materialDialog!!.dismiss()
    }
    materialDialog = null
}

/**
 * 自动认为高度
 */
fun getHeight(strL : MutableList<String>): Float {
    var height = 80f
    var content:String
    content=getMaxLengthStr(strL)
    // Buckets the longest string's length in steps of three: 5 characters gives 40 and 11 gives
    // 80. Over 12 keeps the initial 80, and an empty list gives 20.
    if(content.length<=3)
    {
        height= 20f
    }else if(content.length>3&&content.length<=6)
    {
        height= 40f
    }else if(content.length>6&&content.length<=9)
    {
        height= 60f
    }else if(content.length>9&&content.length<=12)
    {
        height= 80f
    }
    return height
}
/**
 * 返回值：列表中最长的字符串
 */
fun getMaxLengthStr(strL :MutableList<String> ):String {
    /**
     * 判断变量，在循环过程中，如果发现有长度大于变量的，就将这个值取过来，直到取最大的
     */
    var temp:String=""
    for (item in strL)
        if(item.length>temp.length)
            temp=item
    return temp
}
