/*
 * Shows one category of service entries as a pull-to-refresh list. newInstance stores the type in
 * the fragment arguments, and onCreateView reads it back into type before inflating. Loads run on
 * first view, on each resume, on pull-to-refresh and on onMyReFresh. Each load sends the user
 * token, the current address and type to FragmentMapper.getAreaserviceList, and a successful
 * response replaces the adapter's contents.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.SheQuBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_shequfuwu.*

import npay.npay.yinmengyuan.fragment.adapter.SheQuFuWuAdapter
import npay.npay.yinmengyuan.mapper.FragmentMapper

class SheQuFuWuFenLeiFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {


    lateinit var adapter: SheQuFuWuAdapter
    var list = arrayListOf<String>()
    var EXTRA_TPYE = "EXTRA_TPYE"
    var type = ""
    var address = ""
    /**
     * This is called on a throwaway instance, used only for its EXTRA_TPYE key; it returns a new
     * fragment whose arguments hold message.
     */
    fun newInstance(message: String): SheQuFuWuFenLeiFragment {
        val f = SheQuFuWuFenLeiFragment()
        val bdl = Bundle(1)
        bdl.putString(EXTRA_TPYE, message)
        f.arguments = bdl
        return f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Requires arguments set through newInstance; without them, arguments!! throws.
        type = arguments!!.getString(EXTRA_TPYE)
        Log.e("asd", "type:$type")
        return inflater.inflate(R.layout.fragment_shequfuwu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
        // This first load is followed by another from onResume when the fragment is first shown.
        onRefresh()

    }

    private fun initList() {
        adapter = SheQuFuWuAdapter(context!!)
        a_recyclerView.setAdapterWithProgress(adapter)
        a_recyclerView.setRefreshListener(this)
        a_recyclerView.setRefreshingColorResources(R.color.color4)
        a_recyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        //分割线颜色灰
        val color = Color.parseColor("#EBEBEB")
        val itemDecoration = DividerDecoration(color, 1, 0, 0)
        itemDecoration.setDrawLastItem(false)
        //是否需要画分割线
        itemDecoration.setDrawHeaderFooter(false)
        a_recyclerView.addItemDecoration(itemDecoration)
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * Keeps the region id in address so that later refreshes, including those on resume, still
     * filter by it.
     */
    fun onMyReFresh(ad: String) {
        address = ad
        onRefresh()
    }

    override fun onRefresh() {

        // address stays empty until onMyReFresh sets it.
        FragmentMapper.getAreaserviceList(BaseApplication.getUser(context!!)!!.user_token, address, type,
                object : OkGoStringCallBack<SheQuBean>(context!!, SheQuBean::class.java, false) {
                    override fun onSuccess2Bean(bean: SheQuBean) {
                        // Clearing before addAll makes each successful response replace the list
                        // rather than append to it; only the success path touches the adapter
                        // here.
                        adapter.clear()
                        adapter.addAll(bean.data)
                    }
                })
    }
}
