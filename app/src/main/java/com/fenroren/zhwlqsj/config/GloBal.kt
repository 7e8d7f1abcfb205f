/*
 * Global constants: preference keys for the stored user and verification state, the server root
 * for image URLs, and app keys.
 */
package com.fenroren.zhwlqsj.config

//应用全局化唯一的客户端登录信息
const val USERENTITY="USERENTITY"
const val IURL="http://www.app-host.example/"
const val BASEURL= "http://www.app-host.example/"
//微信appID
const val appIDWX="YOUR_WECHAT_APP_ID"
const val APPKEY="key=YOUR_APP_KEY"
const val ISSHIMING="ISSHIMING"
const val SHIMINGNAME="SHIMINGNAME"
const val TIAOGUOSHIMING="TIAOGUOSHIMING"
