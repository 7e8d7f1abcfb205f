/*
 * Supplies the message list: every item, whatever its view type, gets a new MessageViewHolder that
 * binds one MessageBean.DataBean per row.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.activity.bean.MessageBean

class MessageAdapter(context: Context): RecyclerArrayAdapter<MessageBean.DataBean>(context){


    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MessageBean.DataBean> {
        return MessageViewHolder(parent);
    }

}
