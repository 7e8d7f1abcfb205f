/*
 * Adapter for evaluation entries nested in HuoZhuBean's evaluate list, creating a
 * HuoZhuPingViewHolder for every row whatever the view type; that holder binds the fields.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.HuoZhuBean

class HuoZhuPingAdapter (context: Context): RecyclerArrayAdapter<HuoZhuBean.DataBean.EvaluateListBean.ListBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HuoZhuBean.DataBean.EvaluateListBean.ListBean> {
        return HuoZhuPingViewHolder(parent)
    }
}
