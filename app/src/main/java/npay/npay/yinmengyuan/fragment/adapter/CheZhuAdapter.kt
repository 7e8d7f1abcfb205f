/*
 * List adapter over plain strings whose only job is to create a CheZhuViewHolder for each row,
 * whatever the view type.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class CheZhuAdapter (context: Context): RecyclerArrayAdapter<String>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        return CheZhuViewHolder(parent)
    }
}
