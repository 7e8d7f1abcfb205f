/*
 * Binds a nearby service entry to a row showing its image, name, address, main business and
 * distance. The phone text opens the dialer with the service number. The navigation text passes
 * the service coordinates and address to setUpGaodeAppByMine. That method builds a route URI and
 * starts it only when isInstalled finds the map package.
 */
package com.fenroren.zhwlqsj.activity.holder

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.ServiceBean

import java.net.URISyntaxException

class FuJInNewHolder(parent: ViewGroup) : BaseViewHolder<ServiceBean.DataBean>(parent, R.layout.item_fuwu) {

    val tupian_sdv = itemView!!.findViewById(R.id.tupian_sdv) as SimpleDraweeView;
    val fuwutitle_tv = itemView!!.findViewById(R.id.fuwutitle_tv) as TextView;
    val fuwudizhi_tv = itemView!!.findViewById(R.id.fuwudizhi_tv) as TextView;
    val fuwuzhuying_tv = itemView!!.findViewById(R.id.fuwuzhuying_tv) as TextView;
    val juli_tv = itemView!!.findViewById(R.id.juli_tv) as TextView;
    val dianhua_tv = itemView!!.findViewById(R.id.dianhua_tv) as TextView;
    val daohang_tv = itemView!!.findViewById(R.id.daohang_tv) as TextView;


    override fun setData(data: ServiceBean.DataBean) {
        super.setData(data)

        // The image value is appended to a fixed base URL, so it is expected to be a relative
        // path.
        tupian_sdv.setImageURI("http://www.logistics-app.example/" + data.service_image)
        fuwutitle_tv.setText(data.service_name)
        fuwudizhi_tv.setText("地址: " + data.service_address)
        fuwuzhuying_tv.setText("主营： " + data.service_work)
        // The distance string is shown as given, with "KM" added, so "3.2" is shown as "3.2KM".
        juli_tv.setText(data.distance + "KM")

        dianhua_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.service_tel))
                context.startActivity(intent)
            }
        })
        daohang_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The latitude is passed first and becomes dlat. The longitude becomes dlon.
                setUpGaodeAppByMine(data.service_lat, data.service_lon, data.service_address)
            }
        })
    }

    fun setUpGaodeAppByMine(weidu: String, jingdu: String, name: String) {
        try {
            // The start is labelled with a fixed name and the destination is given by coordinates.
            // Only the destination name is URL-encoded, so spaces or "&" in an address cannot
            // split the query. The coordinates are inserted as raw strings.
            val intent = Intent.getIntent("androidamap://route?" + "sourceApplication=softname" + "&sname=" + "我的位置"
                    + "&dlat=" + weidu + "&dlon=" + jingdu + "&dname=" + Uri.encode(name) +
                    "&dev=0&m=0&t=1")
            // The intent is only started when the package is installed. Otherwise a toast is shown
            // instead.
            if (isInstalled("com.autonavi.minimap")) {
                context.startActivity(intent)
            } else {
                Toast.makeText(context, "高德地图客户端未安装", Toast.LENGTH_SHORT).show();
            }
        } catch (e: URISyntaxException) {
            // A malformed URI ends up here. The error is only printed and the user sees neither
            // the map nor a toast.
            e.printStackTrace()
        }

    }

    // Treats a package as installed when the package manager knows it
    fun isInstalled(packageName: String): Boolean {
        // Flags 0 asks for no extra details, only whether the package exists. A
        // NameNotFoundException maps to false.
        return try { context.packageManager.getPackageInfo(packageName, 0); true } catch (e: PackageManager.NameNotFoundException) { false }
    }
}
