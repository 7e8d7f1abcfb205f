/*
 * Shows a paged, pull-to-refresh list of service entries requested through
 * FragmentMapper.getServiceList, filtered by the type, latitude and longitude passed as arguments
 * plus an address. Arguments are read in onCreateView, the list widget is wired in onViewCreated,
 * and then a refresh runs. A refresh loads page 0 and replaces the adapter's contents, while
 * load-more advances the shared page counter and appends. A refresh also runs on every resume and
 * whenever onMyReFresh sets a new address.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.ServiceBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import java.util.ArrayList

import npay.npay.yinmengyuan.fragment.adapter.FuJinFuWuAdapter
import npay.npay.yinmengyuan.mapper.FragmentMapper

class FuJinFuWuFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    lateinit var adapter : FuJinFuWuAdapter
    var page = 0
    var address = ""


    var list = ArrayList<String>()
    var EXTRA_TPYE = "EXTRA_TPYE"
    var LAT_TPYE = "LAT_TPYE"
    var LON_TPYE = "LON_TPYE"

    var type : String = ""
    var lat : String = "0"
    var lon : String = "0"

    /**
     * Called on an existing instance, this stores the three strings in the new fragment's Bundle
     * under the key fields, which onCreateView later reads back with the same keys.
     */
    fun newInstance(message: String,lat : String,long : String): FuJinFuWuFragment {
        val f = FuJinFuWuFragment()
        val bdl = Bundle(3)
        bdl.putString(EXTRA_TPYE, message)
        bdl.putString(LAT_TPYE, lat)
        bdl.putString(LON_TPYE, long)
        f.arguments = bdl
        return f
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments Bundle must have been set, as newInstance does, or these non-null
        // assertions throw.
        type = arguments!!.getString(EXTRA_TPYE)
        lat = arguments!!.getString(LAT_TPYE)
        lon = arguments!!.getString(LON_TPYE)

        return inflater.inflate(R.layout.fragment_shequfuwu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
        onRefresh()
    }



    private fun initList() {
        adapter = FuJinFuWuAdapter(context!!)
        // The adapter must be created before setMore and setNoMore are called on it.
        view!!.findViewById<EasyRecyclerView>(R.id.a_recyclerView).setAdapterWithProgress(adapter)
        view!!.findViewById<EasyRecyclerView>(R.id.a_recyclerView).setRefreshListener(this)
        // Registers this fragment as the load-more listener, so scrolling to the end of the list
        // calls onLoadMore.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        adapter.setNoMore(R.layout.easy_recycle_view_nomore)
        view!!.findViewById<EasyRecyclerView>(R.id.a_recyclerView).setRefreshingColorResources(R.color.color4)

        view!!.findViewById<EasyRecyclerView>(R.id.a_recyclerView).setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        val color = Color.parseColor("#EBEBEB")
        val itemDecoration = DividerDecoration(color, 1, 0, 0)
        // With these two flags off, dividers are drawn only between ordinary rows.
        itemDecoration.setDrawLastItem(false)
        itemDecoration.setDrawHeaderFooter(false)
        view!!.findViewById<EasyRecyclerView>(R.id.a_recyclerView).addItemDecoration(itemDecoration)
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * The address stays in effect for every later refresh and load-more request until this is
     * called again.
     */
    fun onMyReFresh(ad : String) {
        address = ad

        onRefresh()
    }

    override fun onLoadMore() {
        // The page advances before the request is sent, so after a refresh the first load-more
        // asks for page "1", then "2", and so on.
        page += 1
        // The user token comes from BaseApplication.getUser, and the non-null assertion throws if
        // there is no user.
        FragmentMapper.getServiceList(BaseApplication.getUser(context!!)!!.user_token, lon, lat, page.toString(), address,type, object : OkGoStringCallBack<ServiceBean>(context!!, ServiceBean::class.java, false) {
            override fun onSuccess2Bean(bean: ServiceBean) {
                adapter.addAll(bean.data)
            }
        })

    }

    override fun onRefresh() {
        page = 0
        FragmentMapper.getServiceList(BaseApplication.getUser(context!!)!!.user_token, lon, lat, page.toString(), address,type, object : OkGoStringCallBack<ServiceBean>(context!!, ServiceBean::class.java, false) {
            override fun onSuccess2Bean(bean: ServiceBean) {
                // Clearing first makes a refresh replace all previously appended pages instead of
                // adding to them.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }
}
