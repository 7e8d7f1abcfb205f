/*
 * Lets the user pick vehicle types and vehicle lengths from two grids built from a server
 * response, then hands the choice back to the calling activity. startAction sets the title,
 * requests the list through SelectMapper.CarTypeList, and on success inflates one tappable
 * TextView per entry into grid gl1 for types and gl2 for lengths, keeping each view in chexingList
 * or chechangList. Selection state lives only in each view's activated flag. The confirm button
 * reads those flags, while the clear button ignores them; both return extras "cxcxtext" and
 * "json".
 */
package com.fenroren.zhwlqsj.activity.activity.xuanze

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.CarListBean
import com.fenroren.zhwlqsj.utils.KeyBoardUtils
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.SelectMapper

class XuanZeCheXingCheChangActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_xuanzechexingchechang
    
    lateinit var inflater: LayoutInflater
    /**
     * Caps how many items may be active in each grid. At 1, tapping a new item replaces the
     * previous choice. Above 1, a tap is ignored once the cap is reached: with selectCount 2 and
     * two items active, a third tap returns without change.
     */
    var selectCount = 1
    val chexingList = ArrayList<TextView>()
    val chechangList = ArrayList<TextView>()
    /**
     * Filled by the confirm handler with the display names of the chosen items, joined with no
     * separator.
     */
    var text: String =""
    /**
     * Filled by the confirm handler with the tag ids of the chosen items, serialized as a JSON
     * array for the "json" extra.
     */
    var jsonlist= ArrayList<String>()
    var carTypeList = ArrayList<CarListBean.DataBean.CarTypeBean>()
    var carLengthList = ArrayList<CarListBean.DataBean.CarLengthBean>()
    override fun startAction() {
        setTitleCenter("选择车型车长")
       showLeftBackButton()
        inflater = LayoutInflater.from(this)

        SelectMapper.CarTypeList(object : OkGoStringCallBack<CarListBean>(this, CarListBean::class.java, false) {

            override fun onSuccess2Bean(bean: CarListBean) {
                // Clearing before addAll keeps carTypeList equal to the latest response rather
                // than appending to an earlier one.
                carTypeList.clear()
                carTypeList.addAll(bean.data.carType)
                for (j in carTypeList) {

                    val viewItem = inflater.inflate(R.layout.text_item, null)
                    // A weight of 1 in both specs, combined with width 0 below, makes the grid
                    // split the row width evenly among columns instead of sizing each cell to its
                    // text.
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    )
                    layoutParams.width=0
                    layoutParams.setMargins(8, 8, 8, 8)
                    viewItem.layoutParams = layoutParams
                    val textView = viewItem.findViewById<TextView>(R.id.tv)
                    textView.setText(j.name)
                    // The tag carries the entry's id, which the confirm handler reads back through
                    // tag.toString().
                    textView.setTag(j.id)
                    findViewById<GridLayout>(R.id.gl1).addView(viewItem)
                    chexingList.add(textView)
                    // Toggles the item; with single selection a new choice replaces the previous one
                    textView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View) {
                            if (p0.isActivated) {
                                p0.isActivated = false
                            } else {
                                // Counts the items already active before this one is switched on,
                                // so the cap is checked against the prior state.
                                val activated = chexingList.filter { it.isActivated }
                                if (activated.size == selectCount && selectCount == 1) {
                                    for (tv in chexingList) {
                                        tv.isActivated = false
                                    }
                                } else if (activated.size >= selectCount) {
                                    return
                                }
                                p0.isActivated = true
                            }
                        }
                    })
                }
                carLengthList.clear( )
                carLengthList.addAll(bean.data.carLength)
                for (j in carLengthList) {

                    val viewItem = inflater.inflate(R.layout.text_item, null)
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    )
                    layoutParams.width=0
                    layoutParams.setMargins(8, 8, 8, 8)
                    viewItem.layoutParams = layoutParams
                    val textView = viewItem.findViewById<TextView>(R.id.tv)
                    textView.setText(j.name)
                    textView.setTag(j.id)
                    findViewById<GridLayout>(R.id.gl2).addView(viewItem)
                    chechangList.add(textView)
                    // Applies the same toggle and cap rule as the type grid, but only against
                    // chechangList, so the two grids are limited independently.
                    textView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View) {
                            if (p0.isActivated) {
                                p0.isActivated = false
                            } else {
                                val activated = chechangList.filter { it.isActivated }
                                if (activated.size == selectCount && selectCount == 1) {
                                    for (tv in chechangList) {
                                        tv.isActivated = false
                                    }
                                } else if (activated.size >= selectCount) {
                                    return
                                }
                                p0.isActivated = true
                            }
                        }
                    })
                }
            }
        })
        findViewById<TextView>(R.id.qingkong).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                // Returns empty text and an empty JSON array, which lets the caller clear any
                // earlier choice.
                val inn = Intent()
                inn.putExtra("cxcxtext", "")
                inn.putExtra("json", "[]")
                // Both buttons return RESULT_OK, so the caller treats either as a delivered result.
                setResult(Activity.RESULT_OK, inn)
                finish()

            }
        })
        findViewById<TextView>(R.id.sure_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // Lengths are appended before types, so both the text and the id list put the
                // length first. For example, length id 7 with type id 3 yields ["7","3"], with the
                // ids as strings because of toString.
                val activated = chexingList.filter { it.isActivated }
                val activated2 = chechangList.filter { it.isActivated }
                for (tv in activated2){
                    jsonlist.add(tv.tag.toString())
                    text += tv.text
                }
                for (tv in activated){
                    jsonlist.add(tv.tag.toString())
                    text += tv.text
                }
                val inn = Intent()
                inn.putExtra("cxcxtext", text)
                inn.putExtra("json", JSONArray.toJSONString(jsonlist))
                setResult(Activity.RESULT_OK, inn)
                finish()

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Closes the soft keyboard through the closeed view each time the screen resumes.
        KeyBoardUtils.closeKeybord(findViewById(R.id.closeed),this)
    }
}
