/*
 * A four-level area picker that hands its result back to the caller through setResult. Each level
 * is fetched with SelectMapper.getAreaList by the parent's id, starting from "0", and its rows are
 * inflated into that level's LinearLayout. A tap on a row stores the row's name and fetches the
 * next level. The four name fields are the shared state that getName joins, and when each reply
 * arrives it resets the names and views below the tapped level. Only a tap on a fourth-level row,
 * or the clear button, ends the screen with RESULT_OK.
 */
package com.fenroren.zhwlqsj.activity.activity.xuanze

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.DiQuBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.SelectMapper

class XuanZeDiQuActivity : BaseActivity() {

    /**
     * These hold the chosen names for levels one to four. An empty string means that level is not
     * chosen, and getName still keeps a slot for it.
     */
    var yijiname = ""
    var erjiname = ""
    var sanjiname = ""
    var sijiname = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_xuanzechengshi
    }

    override fun startAction() {
        setTitleCenter("社区服务")
        showLeftBackButton()
        // getData must run before anything can be tapped, since it fills the only first column.
        getData()
        // Returns RESULT_OK with an empty id and the placeholder name so the caller can reset its
        // address, instead of cancelling.
        findViewById<Button>(R.id.clear_bt).setOnClickListener {
            val inn = Intent()
            inn.putExtra("diquid", "")
            inn.putExtra("diqu", "请选择地址")
            setResult(Activity.RESULT_OK, inn)
            finish()
        }
    }

    /**
     * Joins the four level names with single spaces and adds two trailing spaces, e.g. "A B C D
     * ". An unset level leaves an empty slot, so the gaps come out doubled.
     */
    fun getName(): String {
        return "${yijiname} ${erjiname} ${sanjiname} ${sijiname}  "
    }

    private fun getData() {
        // "0" asks for the top level. Each level's click fetches its children by the clicked id,
        // down to four levels. Only the fourth level returns a result.
        SelectMapper.getAreaList("0", object : OkGoStringCallBack<DiQuBean>(this, DiQuBean::class.java, false) {
            override fun onSuccess2Bean(bean: DiQuBean) {
                for (yiji in bean.data){
                    // Inflating with a null parent drops the item root's layout_ attributes, so
                    // addView gives each row the LinearLayout's default params instead.
                    val vi= LayoutInflater.from(this@XuanZeDiQuActivity).inflate(R.layout.item_yiji,null)
                    val name_tv=vi.findViewById<TextView>(R.id.name_tv)
                    name_tv.text=yiji.name
                    // getData adds to yiji_ll without clearing it, so it relies on being called
                    // once, as startAction does.
                    findViewById<LinearLayout>(R.id.yiji_ll).addView(vi)
                    vi.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {

                            // Deeper names are reset only when the child list arrives, so until
                            // then getName still shows the old lower levels.
                            yijiname=yiji.name
                            getErJiList(yiji.id)

                        }
                    })
                }

            }

        })
    }
    /**
     * Fetches the children of a first-level id into erji_ll. Each reply clears the three deeper
     * columns before adding its rows, so the columns show only the rows of the reply that arrived
     * last.
     */
    fun getErJiList(id:String){
        SelectMapper.getAreaList(id, object : OkGoStringCallBack<DiQuBean>(this, DiQuBean::class.java, false) {
            override fun onSuccess2Bean(bean: DiQuBean) {
                // Changing a level-2 parent drops every deeper name and view, so a path from an
                // earlier branch never mixes into getName.
                erjiname=""
                sanjiname=""
                sijiname=""
                findViewById<LinearLayout>(R.id.erji_ll).removeAllViews()
                findViewById<LinearLayout>(R.id.sanji_ll).removeAllViews()
                findViewById<LinearLayout>(R.id.siji_ll).removeAllViews()
                for (erji in bean.data){
                    val vi= LayoutInflater.from(this@XuanZeDiQuActivity).inflate(R.layout.item_erji,null)
                    val name_tv=vi.findViewById<TextView>(R.id.name_tv)
                    name_tv.text=erji.name
                    findViewById<LinearLayout>(R.id.erji_ll).addView(vi)
                    vi.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {

                            // Only the name is stored here, while erji.id travels to getSanJiList
                            // as the next parent.
                            erjiname=erji.name
                            getSanJiList(erji.id)

                        }
                    })
                }

            }

        })

    }

    /**
     * Uses the same clear-then-fill pattern as getErJiList, one level down, filling sanji_ll with
     * the children of a second-level id.
     */
    fun getSanJiList(id:String){

        SelectMapper.getAreaList(id, object : OkGoStringCallBack<DiQuBean>(this, DiQuBean::class.java, false) {
            override fun onSuccess2Bean(bean: DiQuBean) {
                // Only levels 3 and 4 are reset here; the chosen level 1 and 2 names stay.
                sanjiname=""
                sijiname=""
                findViewById<LinearLayout>(R.id.sanji_ll).removeAllViews()
                findViewById<LinearLayout>(R.id.siji_ll).removeAllViews()
                for (sanji in bean.data){
                    val vi= LayoutInflater.from(this@XuanZeDiQuActivity).inflate(R.layout.item_sanji,null)
                    val name_tv=vi.findViewById<TextView>(R.id.name_tv)
                    name_tv.text=sanji.name
                    findViewById<LinearLayout>(R.id.sanji_ll).addView(vi)
                    vi.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {

                            sanjiname=sanji.name
                            getSiJiList(sanji.id)

                        }
                    })
                }

            }

        })

    }
    /**
     * Fills the last column. Its rows start no further fetch, and tapping one finishes the screen
     * with the chosen area.
     */
    fun getSiJiList(id:String){
        SelectMapper.getAreaList(id, object : OkGoStringCallBack<DiQuBean>(this, DiQuBean::class.java, false) {
            override fun onSuccess2Bean(bean: DiQuBean) {
                // Clears old level-4 items so a new level-3 choice shows only its own children.
                findViewById<LinearLayout>(R.id.siji_ll).removeAllViews()
                sijiname=""
                for (siji in bean.data){
                    val vi= LayoutInflater.from(this@XuanZeDiQuActivity).inflate(R.layout.item_siji,null)
                    val name_tv=vi.findViewById<TextView>(R.id.name_tv)
                    name_tv.text=siji.name
                    findViewById<LinearLayout>(R.id.siji_ll).addView(vi)
                    vi.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {

                            // This must be set before getName runs below, or the returned name
                            // would lack the fourth level.
                            sijiname=siji.name

                                val inn=Intent()
                            // The id is the level-4 area only, while the name carries the whole
                            // path from getName.
                            inn.putExtra("diquid",siji.id)
                            inn.putExtra("diqu",getName())
                            // RESULT_OK with both extras is the only result apart from the clear
                            // button's. Backing out sets none, and the caller then gets
                            // RESULT_CANCELED.
                            setResult(Activity.RESULT_OK,inn)
                            finish()




                        }
                    })
                }

            }

        })

    }

}
