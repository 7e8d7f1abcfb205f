/*
 * Covers the home screen's routes tab (AFragment) and cargo hall (BFragment), plus the
 * route-adding, route-cargo and car-picker screens they open. The helpers turn these screens into
 * plain data. routesTab waits for the route counter to show an expected text such as "3/5", and
 * ends turns each list row into "start→end". jianbei, quancheng and pickCar complete a picker that
 * an activity started and hand its result back. The tests then assert on these strings after each
 * change, so adding a route or narrowing a list shows up as a changed list of ends.
 */
package com.fenroren.zhwlqsj.test

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.AddRouteActivity
import com.fenroren.zhwlqsj.activity.activity.AdvActivity
import com.fenroren.zhwlqsj.activity.activity.MessageActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import com.fenroren.zhwlqsj.activity.activity.PeiHuoListActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeCheXingCheChangActivity
import npay.npay.yinmengyuan.fragment.fragment.AFragment
import npay.npay.yinmengyuan.fragment.fragment.BFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Routes hall, adding a route, a route's cargo and the cargo hall: the home screen's first two tabs. */
class RouteTest : AppTest() {
    /**
     * The full start and end texts that the two area picks below produce in list rows.
     */
    private val jb = "河北省石家庄市长安区建北街道"
    private val qc = "山东省济南市历下区泉城路街道"

    private fun routesTab(main: MyActivity, count: String): View {
        val a = main.supportFragmentManager.fragments.first { it is AFragment }.view!!
        // The counter only reads, for example, "我的线路   (3/5)" once the routes have loaded, and its
        // spacing must match exactly.
        waitFor { a.text(R.id.wodeluxian) == "我的线路   ($count)" }
        return a
    }

    private fun hallTab(main: MyActivity) = main.supportFragmentManager.fragments.first { it is BFragment }.view!!

    /** The list's rows (footer included), laid out so that every row is bound. */
    private fun rowsOf(root: View, id: Int = R.id.b_recyclerView) = rowViews(root.findViewById(id))

    /** Each row's "start→end" (cargo rows only where [cargo]). */
    private fun ends(root: View, id: Int = R.id.b_recyclerView, cargo: Boolean = true) = rowsOf(root, id)
        .filter { if (cargo) it.findViewById<View>(R.id.content_space)?.visibility == View.VISIBLE else true }
        .map { it.text(R.id.tv1) + "→" + it.text(R.id.tv2) }

    /**
     * Both helpers pass the four area levels from top to bottom, which produces the texts jb and
     * qc.
     */
    private fun jianbei(from: Activity) = pickArea(from, "河北省", "石家庄市", "长安区", "建北街道")
    private fun quancheng(from: Activity) = pickArea(from, "山东省", "济南市", "历下区", "泉城路街道")

    /** Taps the named car type or length in the car picker that [from] started and confirms. */
    private fun pickCar(from: Activity, name: String) {
        // The picker is started for a result, so its intent is taken from the caller's queue and
        // the screen is built by hand with that same intent.
        val started = shadowOf(from).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(XuanZeCheXingCheChangActivity::class.java, started.intent).setup().get()
        val grids = listOf(R.id.gl1, R.id.gl2).map { picker.findViewById<ViewGroup>(it) }
        // An empty second grid means the picker's options have not loaded, so cells are searched
        // only once it has children.
        waitFor { grids[1].childCount > 0 }
        // Cells of both grids are searched by label, so a length such as "9.6米" or a type such as
        // "高栏" both work; first() throws if no cell matches.
        grids.flatMap { g -> (0 until g.childCount).map { g.getChildAt(it).findViewById<TextView>(R.id.tv) } }
            .first { it.text == name }.performClick()
        picker.findViewById<View>(R.id.sure_btn).performClick()
        // Passes the picker's result code and data back to the caller, as the system would when
        // the picker closes.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Taps the grid's "+ 选择" cell. */
    private fun tapChoose(add: Activity, grid: Int) =
        add.findViewById<GridView>(grid).let { it.performItemClick(null, it.adapter.count - 1, 0) }

    @Test
    fun routesHallListsRoutesSwitchesPushAndDeletesOnLongPress() {
        // The tab starts with three routes out of five, and push turned on.
        val a = routesTab(home().get(), "3/5")
        val routes = rowsOf(a, R.id.a_recyclerView)
        assertEquals(listOf("河北省→山东省", "河北省石家庄市→北京市", "山东省青岛市→河北省保定市"), ends(a, R.id.a_recyclerView, false))
        val push = a.findViewById<CheckBox>(R.id.kaiguan)
        assertTrue(push.isChecked)
        // Turning push off sends a request; settle lets it finish, and the last check reads the
        // stored state back.
        push.performClick()
        settle()

        // A long press on the first route asks before deleting; confirming drops that route and
        // the counter goes from 3/5 to 2/5.
        routes[0].performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("删除该路线？", dialog.contentView!!.text.toString())
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        waitFor { a.text(R.id.wodeluxian) == "我的线路   (2/5)" }
        // The two remaining routes keep their order after the first is removed.
        assertEquals(listOf("河北省石家庄市", "山东省青岛市"), rowsOf(a, R.id.a_recyclerView).map { it.text(R.id.tv1) })

        // The next home screen reads the push state back from the server.
        val again = routesTab(Robolectric.buildActivity(MyActivity::class.java).setup().get(), "2/5")
        // Push was on at the start and was switched off above, so a fresh home screen showing it
        // off proves the change was stored.
        assertFalse(again.findViewById<CheckBox>(R.id.kaiguan).isChecked)
    }

    @Test
    fun addRouteThroughAreaAndCarPickersShowsInRoutesHall() {
        val home = home()
        val a = routesTab(home.get(), "3/5")
        // tianjia opens AddRouteActivity; the start and the end are each chosen through the last
        // cell of their grid.
        a.findViewById<View>(R.id.tianjia).performClick()
        val add = nextStarted(home.get(), AddRouteActivity::class.java)
        tapChoose(add, R.id.gridView1)
        jianbei(add)
        tapChoose(add, R.id.gridView2)
        quancheng(add)
        add.findViewById<View>(R.id.xuanche).performClick()
        pickCar(add, "9.6米")
        val g1 = add.findViewById<GridView>(R.id.gridView1)
        // The chosen start shows as its four levels joined by single spaces, and the text ends
        // with two trailing spaces.
        assertEquals("河北省 石家庄市 长安区 建北街道  ", g1.adapter.getView(0, null, g1).text(R.id.text))
        assertEquals("9.6米", add.text(R.id.xuanche))

        add.findViewById<View>(R.id.add_btn).performClick()
        waitFor { add.isFinishing }
        assertEquals("添加成功", toast())
        // Pausing and resuming the home screen reloads the tab, which now counts 4/5 with the new
        // route last.
        home.pause().resume()
        routesTab(home.get(), "4/5")
        assertEquals("$jb→$qc", ends(a, R.id.a_recyclerView, false).last())
        assertEquals(View.VISIBLE, rowsOf(a, R.id.a_recyclerView).last().findViewById<View>(R.id.tv3).visibility)
    }

    @Test
    fun addRouteWithoutStartOrEndAsksForThem() {
        home()
        // Built directly, without going through the home screen, and submitted empty, the screen
        // reports the start as the first missing field.
        val add = Robolectric.buildActivity(AddRouteActivity::class.java).setup().get()
        add.findViewById<View>(R.id.add_btn).performClick()
        assertEquals("请选择起始地", toast())
        assertFalse(add.isFinishing)
    }

    @Test
    fun routeCargoListsMatchingOrdersNarrowedByCarPicker() {
        val main = home().get()
        // Tapping the first route ("河北省→山东省") opens its cargo list, titled with the route's
        // provinces joined by "-".
        rowsOf(routesTab(main, "3/5"), R.id.a_recyclerView)[0].performClick()
        val list = nextStarted(main, PeiHuoListActivity::class.java)
        assertEquals("河北省-山东省", list.intent.getStringExtra("title"))
        val root = list.window.decorView
        // ends keeps only rows with a visible content_space, so the two counted here are cargo
        // rows.
        waitFor { ends(root, R.id.peihuo_recyclerView).size == 2 }
        assertEquals(listOf("河北省石家庄市桥西区→山东省青岛市市南区", "$jb→$qc"), ends(root, R.id.peihuo_recyclerView))

        root.findViewById<View>(R.id.biaoqian_tv).performClick()
        pickCar(list, "9.6米")
        // Narrowing the cargo list by "9.6米" keeps only the jb→qc order of the two.
        waitFor { ends(root, R.id.peihuo_recyclerView) == listOf("$jb→$qc") }
        assertEquals("9.6米", root.text(R.id.biaoqian_tv))
    }

    @Test
    fun cargoHallNarrowsByStartEndAndCar() {
        val main = home().get()
        val b = hallTab(main)
        // Six cargo rows show before any filter; the start pick and then the end pick each narrow
        // that list.
        waitFor { ends(b).size == 6 }
        b.findViewById<View>(R.id.diqu1_tv).performClick()
        jianbei(main)
        waitFor { ends(b) == listOf("$jb→北京市北京城区朝阳区", "$jb→$qc") }
        assertEquals("河北省 石家庄市 长安区 建北街道  ", b.text(R.id.title1))
        b.findViewById<View>(R.id.diqu2_tv).performClick()
        quancheng(main)
        waitFor { ends(b) == listOf("$jb→$qc") }
        b.findViewById<View>(R.id.biaoqian_tv).performClick()
        pickCar(main, "高栏")
        // No order left between the two areas matches "高栏", so the list empties while the label
        // keeps the choice.
        waitFor { ends(b).isEmpty() }
        assertEquals("高栏", b.text(R.id.biaoqian_tv))
    }

    @Test
    fun cargoHallLoadsMoreToNoMoreShowsRedDotMessagesAndAdvert() {
        val main = home().get()
        val b = hallTab(main)
        waitFor { ends(b).size == 6 }
        // Showing the "more" footer asks for the next page; it is empty, so "no more" follows.
        waitFor { (rowsOf(b).last() as ViewGroup).getChildAt(0).let { it is TextView && it.text == "没有更多了" } }

        // The red dot is visible, and tapping message opens MessageActivity.
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.red).visibility)
        b.findViewById<View>(R.id.message).performClick()
        nextStarted(main, MessageActivity::class.java)

        // Row 1 is an advert row, marked by a visible adv_space; tapping it passes its adv_id "1"
        // to AdvActivity.
        val advert = rowsOf(b)[1]
        assertEquals(View.VISIBLE, advert.findViewById<View>(R.id.adv_space).visibility)
        advert.performClick()
        assertEquals("1", nextStarted(main, AdvActivity::class.java).intent.getStringExtra("adv_id"))
    }
}
