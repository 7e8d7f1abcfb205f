/*
 * Lists order entries for the route whose id and title arrive in the intent, with pull-to-refresh
 * and load-more paging. Refresh resets page to 0 and replaces the adapter's items, while load-more
 * increments page and appends. The cccx filter string goes with every request. It is replaced when
 * the selection screen returns, which triggers a fresh refresh.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeCheXingCheChangActivity
import com.fenroren.zhwlqsj.activity.adapter.BFragmentAdapter
import com.fenroren.zhwlqsj.activity.bean.BfragmentBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_pei_huo_list.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.FragmentMapper

class PeiHuoListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener{

    lateinit var adapter: BFragmentAdapter
    var page=0

    /**
     * Read once from the intent in startAction and sent unchanged with every page request.
     */
    var  route_id=""
    /**
     * Sent as the filter argument; it stays "[]" until the selection screen returns a "json"
     * extra.
     */
    var cccx = "[]"
    var list = ArrayList<String>()

    override fun setLayoutId(): Int {
        return R.layout.activity_pei_huo_list
    }

    override fun startAction() {
        var title =intent.getStringExtra("title")
        setTitleCenter(title)

        route_id=intent.getStringExtra("route_id")
        showLeftBackButton()
        initList()
        onRefresh()


        // Opens the selection screen allowing one choice; its result comes back under request code
        // 333.
        biaoqian_tv.setOnClickListener {
            var inn = Intent(this,XuanZeCheXingCheChangActivity::class.java)
            inn.putExtra("selectCount",1)
            startActivityForResult(inn,333)
        }
    }


    private fun initList() {
        adapter = BFragmentAdapter(this@PeiHuoListActivity)
        peihuo_recyclerView.setAdapterWithProgress(adapter)
        peihuo_recyclerView.setRefreshListener(this)
        // Registers this activity as the load-more listener, so reaching the list end calls
        // onLoadMore.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        adapter.setNoMore(R.layout.easy_recycle_view_nomore)
        peihuo_recyclerView.setRefreshingColorResources(R.color.color4)
        peihuo_recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    /**
     * The clear happens inside the callback, so old items stay visible until the first page
     * arrives.
     */
    override fun onRefresh() {
        page=0
        FragmentMapper.getRouteAllCarOrderList(BaseApplication.getUser(this)!!.user_token,route_id,cccx,page.toString(),
                object : OkGoStringCallBack<BfragmentBean>(this@PeiHuoListActivity,BfragmentBean::class.java,false){
                    override fun onSuccess2Bean(bean: BfragmentBean) {
                        adapter.clear()
                        adapter.addAll(bean!!.data)
                    }
                })
    }

    /**
     * page is incremented before the request, so the first load after a refresh asks for page "1".
     */
    override fun onLoadMore() {
        page++
        FragmentMapper.getRouteAllCarOrderList(BaseApplication.getUser(this)!!.user_token,route_id,cccx,page.toString(),
                object : OkGoStringCallBack<BfragmentBean>(this@PeiHuoListActivity,BfragmentBean::class.java,false){
                    override fun onSuccess2Bean(bean: BfragmentBean) {
                        adapter.addAll(bean!!.data)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stores the returned filter and label, then reloads from page 0 so earlier pages from the
        // old filter are dropped.
        if (requestCode==333&&resultCode==Activity.RESULT_OK){
            cccx = data?.getStringExtra("json")!!
            biaoqian_tv?.text = data!!.getStringExtra("cxcxtext")
            onRefresh()

        }
    }


}
