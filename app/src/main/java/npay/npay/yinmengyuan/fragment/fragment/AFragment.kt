/*
 * Shows the user's routes in a swipe-refreshable list, with a push switch and a route count
 * header. One fetch, FragmentMapper.getRouteList, fills the adapter, switch and header through an
 * OkGoStringCallBack. That fetch runs on view creation, on every resume, on swipe and on each
 * "REFRESH" broadcast. The receiver registered in onViewCreated is unregistered in onDestroyView.
 * Tapping the switch sends its new state with FragmentMapper.updatePush and ignores the reply.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.AddRouteActivity
import com.fenroren.zhwlqsj.activity.adapter.AFragmentAdapter
import com.fenroren.zhwlqsj.activity.bean.AfragmentBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.fragment_a.*

import npay.npay.yinmengyuan.mapper.FragmentMapper

class AFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var adapter: AFragmentAdapter
    lateinit var refreshReceiver: RefreshReceiver
    var  list = ArrayList<String>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_a, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initList comes first because the fetch callback writes into adapter, a lateinit field
        // that throws if it has not been set.
        initList()
        // On first display onResume follows and starts a second fetch.
        onRefresh()
        setClick()
        registMyReceiver()
    }

    private fun registMyReceiver() {
        refreshReceiver= RefreshReceiver()
        var intentFilter= IntentFilter()
        intentFilter.addAction("REFRESH")
        // Registered with the fragment's context, and the same context is used to unregister in
        // onDestroyView.
        context!!.registerReceiver(refreshReceiver,intentFilter)
    }

    private fun initList() {
        adapter = AFragmentAdapter(context!!)
        a_recyclerView.setAdapterWithProgress(adapter)
        a_recyclerView.setRefreshListener(this)
        a_recyclerView.setRefreshingColorResources(R.color.color4)
        a_recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val color = Color.parseColor("#EBEBEB")
        // A divider 1 pixel high with no left or right padding.
        val divider = DividerDecoration(color, 1, 0, 0)
        divider.setDrawLastItem(false)
        divider.setDrawHeaderFooter(false)
        a_recyclerView.addItemDecoration(divider)
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Any failure here, such as refreshReceiver never having been set or registered, is
        // swallowed so teardown continues.
        try {
            context!!.unregisterReceiver(refreshReceiver)
        }catch (e:Exception){

        }


    }
    private fun setClick() {
        tianjia.setOnClickListener {
            val inn= Intent(context,AddRouteActivity::class.java)
            startActivity(inn)
        }
        kaiguan.setOnClickListener {
            // Checked maps to "1" and unchecked to "0", the same codes the fetch reads back into
            // the switch.
            val is_push=if (kaiguan.isChecked) "1" else "0"
            FragmentMapper.updatePush(BaseApplication.getUser(context!!)!!.user_token,is_push,object : OkGoStringCallBack<BaseBean>(context!!,BaseBean::class.java,false){
                override fun onSuccess2Bean(bean: BaseBean) {

                }
            })
        }
    }

    override fun onRefresh() {
        FragmentMapper.getRouteList(BaseApplication.getUser(context!!)!!.user_token, object : OkGoStringCallBack<AfragmentBean>(context!!, AfragmentBean::class.java, false) {
            override fun onSuccess2Bean(bean: AfragmentBean) {
                // An answer that comes after the view is gone has nothing to fill.
                if (view == null) return
                // Only "1" checks the switch. With route_sum 3 and route_all 10 the header reads
                // "我的线路   (3/10)".
                kaiguan.isChecked=bean.data.is_push.equals("1")
                wodeluxian.text="我的线路   ("+bean.data.route_sum+"/"+bean.data.route_all+")"
                // Clearing before adding replaces the list, so repeated refreshes never stack
                // duplicate rows.
                adapter.clear()
                adapter.addAll(bean.data.routeList)
            }
        })
    }
    /**
     * Inner, so each matching broadcast can call this fragment's onRefresh.
     */
    inner class RefreshReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            onRefresh()
        }
    }
}
