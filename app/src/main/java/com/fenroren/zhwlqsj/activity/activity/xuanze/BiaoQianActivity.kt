/*
 * Screen for choosing tags laid out in grids. addView adds one labelled cell to a GridLayout,
 * records its TextView in a list the caller supplies, and toggles the cell's activated state on
 * click, up to a per-list limit. getStringAll then reads the activated cells of a list. It appends
 * their tag ids to jsonlist and their labels to text. The inflater field must be assigned before
 * addView is called.
 */
package com.fenroren.zhwlqsj.activity.activity.xuanze

import android.support.v7.widget.GridLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fenroren.zhwlqsj.R
import npay.npay.yinmengyuan.base.BaseActivity

class BiaoQianActivity : BaseActivity() {
    lateinit var inflater: LayoutInflater
    override fun setLayoutId(): Int = R.layout.activity_biao_qian

    override fun startAction() {
        setTitleCenter("选择标签")
        showLeftBackButton()

    }

    val biaoqianList1 = ArrayList<TextView>()
    val biaoqianList2 = ArrayList<TextView>()
    val biaoqianList3 = ArrayList<TextView>()
    val biaoqianList4 = ArrayList<TextView>()
    val biaoqianList5 = ArrayList<TextView>()
    val biaoqianList6 = ArrayList<TextView>()
    val biaoqianList7 = ArrayList<TextView>()


    /**
     * Worked cases of the click rule. With selectCount 1, a tap clears the list and activates only
     * the tapped cell. With selectCount 3 and 2 cells active, the tap simply adds a third. With 3
     * already active, the first branch matches, so the list is cleared and only the new cell stays
     * active.
     */
    fun addView(gl: GridLayout, biaoqianList: ArrayList<TextView>, name: String,id:String, selectCount: Int = 1) {
        val vi: View = inflater.inflate(R.layout.text_item, null)
        val layoutParams = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f))
        // A width of 0 with a column weight of 1f makes the cells share the row width equally.
        layoutParams.width = 0
        layoutParams.setMargins(8, 8, 8, 8)
        vi.layoutParams = layoutParams
        val tv = vi.findViewById<TextView>(R.id.tv)
        tv.text = name
        // The id is kept in the tag so getStringAll can collect it later.
        tv.tag=id
        gl.addView(vi)
        biaoqianList.add(tv)
        tv.setOnClickListener {
            if (it.isActivated) {
                it.isActivated = false
            } else {
                val mList = biaoqianList.filter { it.isActivated }
                when {
                    mList.size == selectCount || selectCount == 1 -> {
                        biaoqianList.forEach { it.isActivated = false }
                    }

                    mList.size >= selectCount -> {
                        return@setOnClickListener
                    }
                }
                it.isActivated = true
            }
        }

    }
    var jsonlist: ArrayList<String> = arrayListOf()
    var text = ""
    /**
     * Appends without clearing first, so calling it again adds duplicates. Each label is followed
     * by two spaces.
     */
    fun getStringAll(list: ArrayList<TextView>) {
        val activated = list.filter { it.isActivated }
        activated.forEach {
            jsonlist.add(it.tag.toString())
            text+="${it.text}  "
        }
    }
}
