/*
 * Supplies BfragmentBean.DataBean items to an EasyRecyclerView list: the inherited
 * RecyclerArrayAdapter stores the data, and BFragmentHolder binds each row.
 */
package com.fenroren.zhwlqsj.activity.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.BfragmentBean
import com.fenroren.zhwlqsj.activity.holder.BFragmentHolder

class BFragmentAdapter(context: Context) : RecyclerArrayAdapter<BfragmentBean.DataBean>(context) {
  /**
   * Ignores viewType, so all rows share one holder type.
   */
  override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BfragmentBean.DataBean> {
    return BFragmentHolder(parent)
  }
}
