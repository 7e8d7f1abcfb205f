/*
 * Feeds RouteListBean items into an EasyRecyclerView list: the library's RecyclerArrayAdapter
 * keeps the items and calls OnCreateViewHolder, which binds each row through AFragmentHolder.
 */
package com.fenroren.zhwlqsj.activity.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.AfragmentBean
import com.fenroren.zhwlqsj.activity.holder.AFragmentHolder

class AFragmentAdapter(context: Context) : RecyclerArrayAdapter<AfragmentBean.DataBean.RouteListBean>(context) {
    /**
     * viewType is ignored, so every row uses one layout.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AfragmentBean.DataBean.RouteListBean> {
        return AFragmentHolder(parent)
    }
}
