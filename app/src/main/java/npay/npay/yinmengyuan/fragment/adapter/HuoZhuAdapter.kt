/*
 * Adapter for HuoZhuBean cargo list entries, creating a HuoZhuViewHolder per row regardless of
 * view type; that holder binds each CargoListBean.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.HuoZhuBean

class HuoZhuAdapter (context: Context): RecyclerArrayAdapter<HuoZhuBean.DataBean.CargoListBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HuoZhuBean.DataBean.CargoListBean> {
        return HuoZhuViewHolder(parent)
    }
}
