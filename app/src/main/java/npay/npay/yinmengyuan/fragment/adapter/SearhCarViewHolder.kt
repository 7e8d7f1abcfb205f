/*
 * Inflates shuche_item for a string item; setData only forwards the value to the base holder's own
 * setData.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R

class SearhCarViewHolder(parent: ViewGroup): BaseViewHolder<String>(parent,  R.layout.shuche_item)  {
    override fun setData(data: String) {
        super.setData(data)

    }
}
