/*
 * Row holder for one nearby service entry, inflated from fujin_item. setData fills image, name,
 * distance and phone from the bean and wires two buttons. One opens the dialer with the number.
 * The other passes the service coordinates to setUpGaodeAppByMine, which builds an amap route URI
 * and starts it only when isInstalled finds the map package.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.ServiceBean

import java.net.URISyntaxException

class FuJinViewHolder : BaseViewHolder<ServiceBean.DataBean> {

    constructor(parent: ViewGroup) : super(parent, R.layout.fujin_item)

    override fun setData(data: ServiceBean.DataBean) {
        super.setData(data)
        val img = itemView.findViewById<SimpleDraweeView>(R.id.img)
        val name = itemView.findViewById<TextView>(R.id.name)
        val dis = itemView.findViewById<TextView>(R.id.distance)
        val tel = itemView.findViewById<TextView>(R.id.tel)
        val call = itemView.findViewById<ImageView>(R.id.call)
        val go = itemView.findViewById<ImageView>(R.id.go)
        // The bean holds only a path, so it is joined to a fixed host before SimpleDraweeView
        // loads it.
        img.setImageURI("http://www.images-host.example/" + data.service_image)
        name.text = data.service_name
        // The distance is shown as given, so a value of 2.5 displays as 距您位置2.5公里.
        dis.text = "距您位置" + data.distance + "公里"
        tel.text = data.service_tel

        call.setOnClickListener {
            // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:${data.service_tel}"))
            context.startActivity(intent)
        }
        go.setOnClickListener { setUpGaodeAppByMine(data.service_lat, data.service_lon, data.service_name) }
    }

    fun setUpGaodeAppByMine(weidu: String, jingdu: String, name: String): Unit {
        try {
            // Latitude goes to dlat and longitude to dlon. Only the name is URI-encoded, so the
            // coordinates are inserted as given. A malformed string makes getIntent throw
            // URISyntaxException, caught below.
            val intent: Intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat=" + weidu + "&dlon=" + jingdu + "&dname=" + Uri.encode(name) + "&dev=0&m=0&t=1");
            if (isInstalled("com.autonavi.minimap")) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "高德地图客户端未安装", Toast.LENGTH_SHORT).show();
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace();
        }
    }

    fun isInstalled(packageName: String): Boolean {
        // The app counts as installed when the package manager knows it.
        return try { context.packageManager.getPackageInfo(packageName, 0); true } catch (e: PackageManager.NameNotFoundException) { false }
    }
}
