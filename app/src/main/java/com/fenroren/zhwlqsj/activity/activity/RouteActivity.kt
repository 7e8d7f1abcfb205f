/*
 * Reads four coordinate extras as strings and shows them as two labels. On a tap it builds a route
 * URI for an external map app and starts that app only when isInstalled finds its package. The
 * coordinates go into the URI unchanged, so they must already be decimal text the map app accepts,
 * and a missing extra appears there as "null".
 */
package com.fenroren.zhwlqsj.activity.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast

import com.fenroren.zhwlqsj.R

import kotlinx.android.synthetic.main.activity_route.*

import npay.npay.yinmengyuan.base.BaseActivity

import java.net.URISyntaxException

/**
 * The route of a cargo order, from the loading point ("supplierLat"/"supplierLng") to the
 * unloading point ("latitude"/"longitude"). Shows both ends and hands the route to the AMap app.
 */
class RouteActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_route
    }

    override fun startAction() {
        setTitleCenter("路线")
        showLeftBackButton()
        val slat = intent.getStringExtra("supplierLat")
        val slon = intent.getStringExtra("supplierLng")
        val dlat = intent.getStringExtra("latitude")
        val dlon = intent.getStringExtra("longitude")
        qidian_tv.text = "起点：纬度 " + slat + "，经度 " + slon
        zhongdian_tv.text = "终点：纬度 " + dlat + "，经度 " + dlon
        daohang_btn.setOnClickListener {
            try {
                // A URISyntaxException from parsing this string is only printed, so a bad URI
                // makes the tap do nothing.
                val intent = Intent.getIntent("androidamap://route?sourceApplication=softname&slat=" + slat + "&slon=" + slon + "&sname=起点"
                        + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=终点&dev=0&m=0&t=1")
                if (isInstalled("com.autonavi.minimap")) {
                    startActivity(intent)
                } else {
                    Toast.makeText(this, "高德地图客户端未安装", Toast.LENGTH_SHORT).show()
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        }
    }

    // Treats a package as installed when the package manager knows it, as the service holders do.
    fun isInstalled(packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for an unknown package, and this turns that
        // into false.
        return try { packageManager.getPackageInfo(packageName, 0); true } catch (e: PackageManager.NameNotFoundException) { false }
    }
}
