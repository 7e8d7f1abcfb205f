/*
 * Lets the user rate an order with stars and a written review, then posts both and closes the
 * screen when the post succeeds. Rating changes from bar1 update star, and the submit tap sends
 * star together with the typed content and the order_id intent extra.
 */
package com.fenroren.zhwlqhz.activity.activity

import android.widget.Toast

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import com.xl.ratingbar.MyRatingBar

import kotlinx.android.synthetic.main.activity_ping.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class PingActivity : BaseActivity(), MyRatingBar.OnRatingChangeListener {

    override fun onRatingChange(bar: MyRatingBar?, RatingCount: Float) {
        // toInt truncates any fraction, so a rating of 3.5 is sent as "3".
        star=RatingCount.toInt().toString()

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_ping

        }

    /**
     * Sent as "0" if the user never touches the rating bar.
     */
    var star="0"

    override fun startAction() {
        setTitleCenter("评价")
        showLeftBackButton()
        bar1.setOnRatingChangeListener(this)

        tijiao.setOnClickListener {
            // Empty text only shows a toast, so nothing is posted until a review is written.
            if (content.text.toString().length==0){
                Toast.makeText(this,"请填写评论内容",Toast.LENGTH_SHORT).show()
            }else{
              UserInfoMapper.postCarOrderEvaluate(BaseApplication.getUser(this)!!.user_token,intent.getStringExtra("order_id"),content.text.toString(),star,object : OkGoStringCallBack<BaseBean>(this,BaseBean::class.java,false) {
                  override fun onSuccess2Bean(bean: BaseBean) {
                     finish()
                  }

              })
            }
        }

    }
}
