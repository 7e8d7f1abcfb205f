/*
 * Builds a route from chosen start regions, end regions and a vehicle choice, then submits it.
 * Tapping a grid cell past the listed names opens the region chooser with request code 111 for
 * start or 222 for end. onActivityResult appends the returned name and id to the matching pair of
 * lists and refreshes that grid. The vehicle chooser, request code 333, returns a JSON string kept
 * in cccx. The add button sends both id lists as JSON arrays plus cccx, and finishes once the
 * server answers successfully.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import com.alibaba.fastjson.JSONArray
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeCheXingCheChangActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.activity.adapter.XuanGridViewAdapter
import com.fenroren.zhwlqsj.activity.bean.MessageBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_add_route.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.FragmentMapper

class AddRouteActivity : BaseActivity() {

    /**
     * Display names shown in gridView1, kept at the same index as their ids in startidList.
     */
    private val startList = ArrayList<String>()
    val startidList = ArrayList<String>()

    /**
     * End-region names, paired by index with endidList in the same way.
     */
    private val endList = ArrayList<String>()
    val endidList = ArrayList<String>()
    lateinit var adapter1: XuanGridViewAdapter
    lateinit var adapter2: XuanGridViewAdapter
  /**
   * JSON text from the vehicle chooser; the empty array "[]" is sent if nothing was picked.
   */
  var cccx="[]"

    override fun setLayoutId(): Int {
        return R.layout.activity_add_route
    }

    override fun startAction() {
        setTitleCenter("添加路线")
        showLeftBackButton()

        adapter1 = XuanGridViewAdapter(this, startList,3)
        gridView1.adapter = adapter1
        // Only positions at or past startList.size open the chooser, so tapping an existing name
        // does nothing.
        gridView1.setOnItemClickListener { parent, view, position, id ->
            if (position >= startList.size) {
                val inn = Intent(this, XuanZeDiQuActivity::class.java)
                startActivityForResult(inn, 111)
            }
        }

        xuanche.setOnClickListener {
          val inn=Intent(this,XuanZeCheXingCheChangActivity::class.java)
            // Asks the vehicle chooser to allow a single selection.
            inn.putExtra("selectCount",1)
           startActivityForResult(inn,333)
        }
        adapter2 = XuanGridViewAdapter(this, endList,3)
        gridView2.adapter = adapter2
        gridView2.setOnItemClickListener { parent, view, position, id ->
            if (position >= endList.size) {
                val inn = Intent(this, XuanZeDiQuActivity::class.java)
                startActivityForResult(inn, 222)
            }
        }

        add_btn.setOnClickListener {
            // Both lists need at least one id; if either is empty, one toast covers both cases.
            if (startidList.size==0||endidList.size==0){
                Toast.makeText(this,"请选择起始地",Toast.LENGTH_SHORT).show()
            }else {
                // Ids go out as JSON text, for example a list holding "5" and "9" becomes
                // ["5","9"].
                FragmentMapper.addRoute(
                    BaseApplication.getUser(this)!!.user_token,
                    JSONArray.toJSONString(startidList),
                    JSONArray.toJSONString(endidList),
                    cccx,
                    object :
                        OkGoStringCallBack<MessageBean>(this, MessageBean::class.java, false) {
                        override fun onSuccess2Bean(bean: MessageBean) {
                            Toast.makeText(this@AddRouteActivity, "添加成功", Toast.LENGTH_SHORT)
                                .show()
                            finish()
                        }

                    })
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            val startid=data?.getStringExtra("diquid")
            val starttext=data?.getStringExtra("diqu")
            // The name and id are added together so the two lists stay index-aligned; an empty or
            // missing name skips both.
            if (!starttext.isNullOrEmpty()) {
                startList.add(starttext)
                startidList.add(startid!!)
                adapter1.notifyDataSetChanged()
            }
        }
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            val endid=data?.getStringExtra("diquid")
            val endtext=data?.getStringExtra("diqu")
            if (!endtext.isNullOrEmpty()) {
                endList.add(endtext)
                endidList.add(endid!!)
                adapter2.notifyDataSetChanged()
            }
        }
        // Each vehicle result replaces the earlier cccx, and the button label shows the chooser's
        // text.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            cccx=data?.getStringExtra("json")!!
            xuanche?.text=data?.getStringExtra("cxcxtext")
        }
    }

}
