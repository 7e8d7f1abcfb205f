/*
 * Shows a paged, pull-to-refresh list of transport records for the signed-in user, filtered by a
 * status code picked from a dialog on the c_top view. initList sets up the adapter and recycler
 * view, sets the default filter, then loads page 0. onRefresh replaces the list from page 0, while
 * onLoadMore appends the next page. Both requests read the shared page and type fields and pass
 * the stored user's token to FragmentMapper.getTransportList.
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

import com.afollestad.materialdialogs.MaterialDialog
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.adapter.CFragmentAdapter2
import com.fenroren.zhwlqsj.activity.bean.YunShuListBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import kotlinx.android.synthetic.main.fragment_c.*

import npay.npay.yinmengyuan.mapper.FragmentMapper

class CFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_c, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
        setClick()
    }

    private fun setClick() {
    }

    /**
     * Created in initList, so onRefresh and onLoadMore must not run before onViewCreated has run.
     */
    lateinit var adapter2: CFragmentAdapter2

    /**
     * Zero-based page index, sent as a string; onRefresh resets it and onLoadMore advances it.
     */
    var page: Int = 0
    // Status filter: "0" in transit, "1" completed, "2" cancelled
    var type: String = "0"

    private fun initList() {
        adapter2 = CFragmentAdapter2(this.context!!)
        adapter2.setNoMore(R.layout.easy_recycle_view_nomore)
        c_recyclerView.setRefreshListener(this)
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter2.setMore(R.layout.easy_recycle_view_more, this@CFragment)
        c_recyclerView.setRefreshingColorResources(R.color.color4)
        c_recyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        c_recyclerView.setAdapterWithProgress(adapter2)

        // Sets the filter before the first load, so page 0 is requested with type "0".
        setYunTop()
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 0 each time the fragment resumes, which drops any pages appended
        // before.
        onRefresh()
    }

    override fun onRefresh() {
        page = 0
        val user = BaseApplication.getUser(context!!)
        FragmentMapper.getTransportList(user!!.user_token, page.toString(), type, object : OkGoStringCallBack<YunShuListBean>(context!!, YunShuListBean::class.java, false) {
            override fun onSuccess2Bean(bean: YunShuListBean) {
                // Clearing before adding makes a refresh replace the list instead of appending to
                // it.
                adapter2.clear()
                adapter2.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // Incremented before the request: after a refresh at page 0, the first load-more asks for
        // page "1".
        page++
        val user = BaseApplication.getUser(context!!)
        FragmentMapper.getTransportList(user!!.user_token, page.toString(), type, object : OkGoStringCallBack<YunShuListBean>(context!!, YunShuListBean::class.java, false) {
            override fun onSuccess2Bean(bean: YunShuListBean) {
                adapter2.addAll(bean.data)
            }
        })
    }

    fun setYunTop() {
        val list = ArrayList<String>()
        list.add("运输中")
        list.add("已完成")
        list.add("已取消")
        c_top.text = "运输中"
        type = "0"
        c_top.setOnClickListener(View.OnClickListener {
            // Declared before the builder so the item callback can dismiss the dialog that show()
            // returns.
            var m: MaterialDialog? = null
            m = MaterialDialog.Builder(context!!)
                    .cancelable(true)
                    .backgroundColor(Color.WHITE)
                    .titleColorRes(R.color.textcolor)
                    .contentColorRes(R.color.textcolor)
                    .canceledOnTouchOutside(true)
                    .items(list)
                    .itemsColorRes(R.color.textcolor)
                    .itemsCallback { dialog, itemView, which, text ->
                        m?.dismiss()
                        c_top.text = list[which]
                        // Maps the picked label back to its status code; picking index 1 gives
                        // type "1".
                        if (c_top.text == "运输中") {
                            type = "0"
                        } else if (c_top.text == "已完成") {
                            type = "1"
                        } else if (c_top.text == "已取消") {
                            type = "2"
                        }
                        // A new filter restarts paging from page 0.
                        onRefresh()
                    }
                    .show()
        })
    }
}
