/*
 * Row holder inflating chezhu_item; setData only stores the string through the base class and
 * binds nothing.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R

class CheZhuViewHolder : BaseViewHolder<String> {
    constructor(parent: ViewGroup) : super(parent, R.layout.chezhu_item)

    override fun setData(data: String) {
        super.setData(data)
    }

}
