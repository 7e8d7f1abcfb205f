/*
 * Supplies the list of SheQuBean.DataBean items and creates a SheQuFuWuHolder for every row,
 * whatever its view type; that holder does all the binding of an item.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.SheQuBean
import com.fenroren.zhwlqsj.activity.holder.SheQuFuWuHolder

class SheQuFuWuAdapter(context :Context): RecyclerArrayAdapter<SheQuBean.DataBean>(context){
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SheQuBean.DataBean> {

        return SheQuFuWuHolder(parent);
    }
}
