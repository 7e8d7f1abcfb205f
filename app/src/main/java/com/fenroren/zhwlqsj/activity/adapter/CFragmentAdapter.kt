/*
 * Lists plain strings in an EasyRecyclerView: RecyclerArrayAdapter holds the strings and
 * CFragmentHolder draws each one.
 */
package com.fenroren.zhwlqsj.activity.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.holder.CFragmentHolder

class CFragmentAdapter(context: Context) : RecyclerArrayAdapter<String>(context) {
  /**
   * Same holder for every viewType.
   */
  override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
    return CFragmentHolder(parent)
  }
}
