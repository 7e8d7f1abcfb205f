/*
 * Builds the search screen's vertical list: startAction sets the title and back button, then
 * initList wires the adapter into the recycler view and fills it with four fixed entries.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.support.v7.widget.LinearLayoutManager

import com.jude.easyrecyclerview.EasyRecyclerView
import com.fenroren.zhwlqsj.R

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.SearchCarAdapter

class SearchCarActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_search_car
    }

    override fun startAction() {
        setTitleCenter("搜索熟车")
        showLeftBackButton()
        initList()
    }

    var list= ArrayList<String>()
    var page=0
    lateinit var adapter:SearchCarAdapter
    private fun initList() {
        adapter= SearchCarAdapter(this@SearchCarActivity)
        // The adapter is attached with a progress view, and setNoMore gives it the footer layout
        // shown when no more items load.
        findViewById<EasyRecyclerView>(R.id.search_recyclerView).setAdapterWithProgress(adapter)
        adapter.setNoMore(R.layout.easy_recycle_view_nomore)
        findViewById<EasyRecyclerView>(R.id.search_recyclerView).setRefreshingColorResources(R.color.color4)
        findViewById<EasyRecyclerView>(R.id.search_recyclerView).setLayoutManager(LinearLayoutManager(this@SearchCarActivity,LinearLayoutManager.VERTICAL,false))

        list.add("1")
        list.add("2")
        list.add("3")
        list.add("4")
        // Clearing first makes the adapter hold only the entries in list.
        adapter.clear()
        adapter.addAll(list)

    }


}
