/*
 * Creates a row for a ZzwBean.DataBean by inflating activity_login; setData only forwards the item
 * to the base holder.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.ZzwBean

class ZzwViewHolder(parent: ViewGroup): BaseViewHolder<ZzwBean.DataBean>(parent,  R.layout.activity_login)  {
    override fun setData(data: ZzwBean.DataBean) {
        super.setData(data)

    }
}
