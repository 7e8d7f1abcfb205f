/*
 * Binds one message row and picks its icon and tap action by type. Type "1" shows a bundled system
 * icon and opens the detail screen with the message id. Any other type loads the sender's avatar
 * from the server and opens a private chat with that user. Title, content and time are set the
 * same way for both.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.MessageDetilActivity
import com.fenroren.zhwlqsj.activity.bean.MessageBean

import io.rong.imkit.RongIM

class MessageViewHolder(parent: ViewGroup): BaseViewHolder<MessageBean.DataBean>(parent,  R.layout.message_item)  {
    override fun setData(data: MessageBean.DataBean) {
        super.setData(data)
        val img = itemView.findViewById<SimpleDraweeView>(R.id.img);
        val title = itemView.findViewById<TextView>(R.id.title);
        val content = itemView.findViewById<TextView>(R.id.content);
        val time = itemView.findViewById<TextView>(R.id.time);

        if (data.type == "1")
        {
            var uri = Uri.parse("res:///" + R.mipmap.xitong_xiaoxi);
            val controller = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(true).build()
            img.setController(controller);
            // The listener is set on every bind and replaces the one from the row's previous item,
            // so a recycled row acts on its current data.
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    var inn = Intent(context,MessageDetilActivity::class.java);
                    inn.putExtra("id",data.id )
                    context.startActivity(inn);
                }


            })
        }
        else
        {
            img.setImageURI("http://www.app-server.example/"+data.avatar)
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    RongIM.getInstance().startPrivateChat(context,data.userId,"标题");

                }

            })

        }
        title.setText(data.title);
        content.setText(data.content);
        time.setText(data.createtime)
    }
}
