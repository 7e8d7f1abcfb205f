/*
 * Supplies the list of ZzwBean.DataBean items; every row, whatever its view type, gets a new
 * ZzwViewHolder to inflate and bind it.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.ZzwBean

class ZzwAdapter(context: Context): RecyclerArrayAdapter<ZzwBean.DataBean>(context){
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ZzwBean.DataBean> {
        return ZzwViewHolder(parent);
    }
}
