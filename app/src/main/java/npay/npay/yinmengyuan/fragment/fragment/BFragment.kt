/*
 * Shows a paged list of car orders filtered by a start region, an end region and a vehicle filter,
 * and a red marker on the message entry. Once the view exists, initList wires the list and
 * setClick requests the red flag and wires the picker buttons. onRefresh loads page 0 and replaces
 * the list, and onLoadMore asks for the next page and appends it; both read the shared fields
 * page, startid, endid and cccx. Each picker returns through onActivityResult under its own
 * request code, which stores the chosen filter and refreshes, and every onResume refreshes as
 * well.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.MessageActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeCheXingCheChangActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.activity.adapter.BFragmentAdapter
import com.fenroren.zhwlqsj.activity.bean.BfragmentBean
import com.fenroren.zhwlqsj.activity.bean.IsRedBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.mapper.FragmentMapper

/**
 * The fragment is its own refresh and load-more listener, so the list widget calls onRefresh and
 * onLoadMore directly.
 */
class BFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    lateinit var adapter:BFragmentAdapter
    /**
     * Page index sent as text with each list request. onRefresh sets it to 0 and each onLoadMore
     * raises it by one, so a refresh followed by two load-mores asks for "0", "1" and "2".
     */
    var page:Int=0
    var startid:String=""
    var endid:String=""
    /**
     * Vehicle filter sent with every list request. It starts as "[]" and is replaced by the "json"
     * extra the vehicle picker returns.
     */
    var cccx:String="[]"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_b,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
        setClick()
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }
    private fun setClick() {

        // The red flag is requested once per created view. Only the value "1" shows the red view;
        // any other value hides it.
        FragmentMapper.getMyIsRed(BaseApplication.getUser(context!!)!!.user_token, object : OkGoStringCallBack<IsRedBean>(context!!, IsRedBean::class.java, false) {
            override fun onSuccess2Bean(bean: IsRedBean) {
                // An answer that comes after the view is gone has nothing to fill.
                if (view == null) return
                if (bean.data.is_red=="1"){
                    view!!.findViewById<TextView>(R.id.red).visibility=View.VISIBLE
                }else{
                    view!!.findViewById<TextView>(R.id.red).visibility=View.GONE
                }
            }
        })
        view!!.findViewById<TextView>(R.id.message).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var inn= Intent(context,MessageActivity::class.java)
                startActivity(inn)
            }
        })
        view!!.findViewById<TextView>(R.id.diqu1_tv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var inn=Intent(context,XuanZeDiQuActivity::class.java)
                // Both region buttons open the same picker, and only the request codes 111 and 222
                // tell onActivityResult whether the answer is the start or the end region.
                startActivityForResult(inn,111)
            }
        })
        view!!.findViewById<TextView>(R.id.diqu2_tv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var inn=Intent(context,XuanZeDiQuActivity::class.java)
                startActivityForResult(inn,222)
            }
        })
        view!!.findViewById<TextView>(R.id.biaoqian_tv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var inn= Intent(context ,XuanZeCheXingCheChangActivity::class.java)
                // Asks the vehicle picker for a single selection; its answer comes back under
                // request code 333.
                inn.putExtra("selectCount",1)
                startActivityForResult(inn,333)
            }
        })
    }
    private fun initList() {
        adapter= BFragmentAdapter(context!!)
        // The adapter is attached before the refresh listener, and setMore and setNoMore register
        // the load-more and end-of-list views on it.
        view!!.findViewById<EasyRecyclerView>(R.id.b_recyclerView).setAdapterWithProgress(adapter)
        view!!.findViewById<EasyRecyclerView>(R.id.b_recyclerView).setRefreshListener(this)
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        adapter.setNoMore(R.layout.easy_recycle_view_nomore)
        view!!.findViewById<EasyRecyclerView>(R.id.b_recyclerView).setRefreshingColorResources(R.color.color4)
        view!!.findViewById<EasyRecyclerView>(R.id.b_recyclerView).setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
    }

    override fun onRefresh() {
        // Resetting the page before the request means the next onLoadMore asks for page 1 again,
        // whatever was loaded before.
        page=0
        FragmentMapper.getAllCarOrderList(BaseApplication.getUser(context!!)!!.user_token,startid,endid,cccx,page.toString(),object : OkGoStringCallBack<BfragmentBean>(context!!,BfragmentBean::class.java,false){
            override fun onSuccess2Bean(bean: BfragmentBean) {
                // Clearing happens only inside the success callback, so the old rows stay on
                // screen until a new answer arrives.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // The page is raised before the request goes out, so this call asks for the page after the
        // last one requested.
        page++
        FragmentMapper.getAllCarOrderList(BaseApplication.getUser(context!!)!!.user_token,startid,endid,cccx,page.toString(),object : OkGoStringCallBack<BfragmentBean>(context!!,BfragmentBean::class.java,false){
            override fun onSuccess2Bean(bean: BfragmentBean) {
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==111&&resultCode== Activity.RESULT_OK){
            // The picker returns an id and a name: the id becomes the start filter, and the name
            // is shown both on the button and in the title.
            startid=data?.getStringExtra("diquid")!!
            view!!.findViewById<TextView>(R.id.diqu1_tv)?.setText(data?.getStringExtra("diqu"))
            view!!.findViewById<TextView>(R.id.title1).setText(data?.getStringExtra("diqu"))
            onRefresh()
        }
        if (requestCode==222&&resultCode== Activity.RESULT_OK){
            endid=data?.getStringExtra("diquid")!!
            view!!.findViewById<TextView>(R.id.diqu2_tv)?.setText(data?.getStringExtra("diqu"))
            view!!.findViewById<TextView>(R.id.title2).setText(data?.getStringExtra("diqu"))
            onRefresh()
        }
        if (requestCode==333&&resultCode== Activity.RESULT_OK){
            // The "json" extra replaces the vehicle filter, and "cxcxtext" gives the label shown
            // on the button.
            cccx=data?.getStringExtra("json")!!
            view!!.findViewById<TextView>(R.id.biaoqian_tv)?.setText(data?.getStringExtra("cxcxtext"))
            onRefresh()
        }
    }


}
