/*
 * Shows the current user's messages as a paged list with pull-to-refresh and load-more.
 * startAction builds the list and then calls onRefresh to fetch page 0. A refresh resets page to 0
 * and replaces the adapter's contents. Reaching the list's end triggers onLoadMore, which advances
 * page and appends the returned items. Both paths request UserMapper.getMessageList with the
 * user's token and the page number as a string.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.MessageBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_message.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.MessageAdapter
import npay.npay.yinmengyuan.mapper.UserMapper

class MessageActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    override fun setLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun startAction() {
        setTitleCenter("我的消息")
        showLeftBackButton()
        // initList must run before onRefresh because the success callback writes to adapter, a
        // lateinit field that initList assigns.
        initList()
        onRefresh()
    }

    lateinit var adapter: MessageAdapter

    private fun initList() {
        adapter = MessageAdapter(this)
        message_recyclerView.setAdapterWithProgress(adapter)
        message_recyclerView.setRefreshListener(this)
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        adapter.setNoMore(R.layout.easy_recycle_view_nomore)
        message_recyclerView.setRefreshingColorResources(com.fenroren.zhwlqsj.R.color.color4)
        message_recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
    }

    /**
     * onLoadMore increments page before sending, so page always holds the last requested page;
     * after a refresh sends "0", the first load-more sends "1".
     */
    var page = 0
    override fun onRefresh() {
        page = 0
        UserMapper.getMessageList(BaseApplication.getUser(this)!!.user_token, page.toString(), object : OkGoStringCallBack<MessageBean>(this, MessageBean::class.java, false) {
            override fun onSuccess2Bean(bean: MessageBean) {
                // Clearing first makes a refresh replace the list rather than append page 0 after
                // items already shown.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        page++
        UserMapper.getMessageList(BaseApplication.getUser(this)!!.user_token, page.toString(), object : OkGoStringCallBack<MessageBean>(this, MessageBean::class.java, false) {
            override fun onSuccess2Bean(bean: MessageBean) {
                adapter.addAll(bean.data)
            }
        })
    }
}
