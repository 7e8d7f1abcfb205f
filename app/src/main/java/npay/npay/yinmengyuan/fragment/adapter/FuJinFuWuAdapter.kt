/*
 * Adapter over the same ServiceBean.DataBean items as FuJinAdapter, but it creates FuJInNewHolder
 * rows for every view type. Row layout and binding live in that holder.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.ServiceBean
import com.fenroren.zhwlqsj.activity.holder.FuJInNewHolder

class FuJinFuWuAdapter (context: Context): RecyclerArrayAdapter<ServiceBean.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ServiceBean.DataBean> {
        return FuJInNewHolder(parent)
    }
}
