/*
 * Builds a static screen with nothing loaded from the network: six fixed city names are inflated
 * into equal-width cells of the gl1 GridLayout, and four fixed strings are handed to a
 * CheZhuAdapter shown in a vertical EasyRecyclerView.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.support.v7.widget.GridLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.TextView

import com.jude.easyrecyclerview.EasyRecyclerView
import com.fenroren.zhwlqsj.R

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.CheZhuAdapter

class CheZhuActivity : BaseActivity() {

    /**
     * Created only in initList, so it must not be used before startAction has run.
     */
    lateinit var adapter: CheZhuAdapter
    lateinit var inflater : LayoutInflater
    /**
     * list feeds the adapter and list1 feeds the grid; both are filled once, from initList.
     */
    var list: ArrayList<String> = ArrayList()
    var list1: ArrayList<String> = ArrayList()
    override fun startAction() {
        setTitleCenter("车主介绍")
        showLeftBackButton()

        initList()
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_che_zhu
    }

    private fun initList() {
        adapter = CheZhuAdapter(this)
        findViewById<EasyRecyclerView>(R.id.chezhu_recyclerView).setAdapterWithProgress(adapter)
        adapter.setNoMore(R.layout.easy_recycle_view_nomore)
        findViewById<EasyRecyclerView>(R.id.chezhu_recyclerView).setRefreshingColorResources(R.color.color4)
        findViewById<EasyRecyclerView>(R.id.chezhu_recyclerView).setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

        list1.add("保定")
        list1.add("石家庄")
        list1.add("嘉兴")
        list1.add("湖州")
        list1.add("上海")
        list1.add("安徽")

        inflater = LayoutInflater.from(this)
        for (item in list1) {

            // Inflated without a parent, so the root's layout params from XML are dropped and have
            // to be set by hand below.
            val vi = inflater.inflate(R.layout.text_item, null)
            // A weight of 1 on both the row and column spec, together with a width of 0, gives
            // every cell an equal share of its row's width; UNDEFINED lets the grid place the
            // cells in order.
            val layoutParams = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f))
            layoutParams.width = 0
            layoutParams.setMargins(8, 8, 8, 8)

            vi.layoutParams = layoutParams
            val tv = vi.findViewById(R.id.tv) as TextView
            tv.text = item

            findViewById<GridLayout>(R.id.gl1).addView(vi)


        }

        list.add("1")
        list.add("2")
        list.add("3")
        list.add("4")


        // Clearing first makes the adapter hold exactly the contents of list, four items, instead
        // of adding them after anything already there.
        adapter.clear()
        adapter.addAll(list)


    }

}
