/*
 * Adapter for ServiceBean.DataBean rows that builds a FuJinViewHolder for every view type; that
 * holder does the binding and button wiring.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.ServiceBean

class FuJinAdapter (context: Context): RecyclerArrayAdapter<ServiceBean.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ServiceBean.DataBean> {
        return FuJinViewHolder(parent)
    }
}
