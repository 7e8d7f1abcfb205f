/*
 * Shows YunShuListBean.DataBean entries in an EasyRecyclerView: the inherited RecyclerArrayAdapter
 * stores them and hands each row to CFragmentHolder2 for binding.
 */
package com.fenroren.zhwlqsj.activity.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.YunShuListBean
import com.fenroren.zhwlqsj.activity.holder.CFragmentHolder2

class CFragmentAdapter2(context: Context) : RecyclerArrayAdapter<YunShuListBean.DataBean>(context) {
    /**
     * viewType is not consulted, so the list has a single row kind.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<YunShuListBean.DataBean> {
        return CFragmentHolder2(parent)
    }
}
