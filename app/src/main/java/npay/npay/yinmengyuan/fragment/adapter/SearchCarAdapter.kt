/*
 * Supplies a list of plain strings and creates a SearhCarViewHolder for each row, whatever its
 * view type, to inflate shuche_item.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class SearchCarAdapter(context: Context): RecyclerArrayAdapter<String>(context){


    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        return SearhCarViewHolder(parent);
    }

}
