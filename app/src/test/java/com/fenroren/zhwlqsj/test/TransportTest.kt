/*
 * Walks the driver's transport list through its states, reading each row as "status/action" and
 * acting on rows chosen by status or by index. Base-class helpers open the list, switch its
 * filter, refresh it and open an order's detail. Each test therefore ends by checking how the list
 * changed after the server answered. Completion and cancellation each take one step from either
 * side. An evaluation then shows on the owner's profile and in the data the server stores.
 */
package com.fenroren.zhwlqsj.test

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fenroren.zhwlqhz.activity.activity.PingActivity
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.DingDanActivity
import com.fenroren.zhwlqsj.activity.activity.HuoZhuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The transport list, the order detail, completion, cancellation and evaluation. */
class TransportTest : AppTest() {

    @Test
    fun listFiltersByStatusPagesAndShowsEachStatusAction() {
        openList()
        // c_top names the current filter; the list starts on "运输中".
        assertEquals("运输中", list.view!!.findViewById<TextView>(R.id.c_top).text)
        assertEquals(listOf("待确认/确认协议", "待签订/签订协议", "申请取消/确认取消", "运输中/确认完成", "待完成/确认完成"), rows())
        // the "more" footer asked for page 1, which was empty: the "no more" footer now ends the list
        waitFor { list.page == 1 && laidOut(recycler()).last().findViewById<View>(R.id.text_do) == null }
        // Still five orders, because the empty page 1 added none.
        assertEquals(5, list.adapter2.count)
        filter(1)
        assertEquals(listOf("已完成/去评价", "已完成/已评价"), rows())
        filter(2)
        assertEquals("已取消", list.view!!.findViewById<TextView>(R.id.c_top).text)
        assertEquals(listOf("已取消/已取消"), rows())
    }

    @Test
    fun detailShowsTheOrderAndCancelAsksTheOwner() {
        openList()
        val d = detail("运输中")
        // The same check as in the protocol tests: any eight digits, then this order's fixed 0013
        // ending.
        assertTrue(d.findViewById<TextView>(R.id.dingdanbianhao).text.matches(Regex("订单编号:HY\\d{8}0013")))
        assertEquals("运输中", d.findViewById<TextView>(R.id.beizhu).text.toString())
        assertEquals("冀A12345", d.findViewById<TextView>(R.id.chepai).text.toString())
        assertEquals("王老板", d.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("  合作2次", d.findViewById<TextView>(R.id.cishu).text.toString())
        assertEquals("确认完成", d.findViewById<TextView>(R.id.do_type).text.toString())
        // quxiao sends the cancel request and the detail finishes; row 3 then becomes a cancel
        // request that waits on the owner.
        d.findViewById<View>(R.id.quxiao).performClick()
        waitFor { d.isFinishing }
        assertEquals("取消运输单", toast())
        refresh()
        assertEquals("申请取消/待对方确认", rows()[3])
        laidOut(recycler())[3].findViewById<View>(R.id.text_do).performClick()
        // While the owner has not answered, tapping the action again only shows a toast.
        assertEquals("等待对方确认", toast())
    }

    @Test
    fun confirmCompletionFromTheList() {
        openList()
        row("运输中").findViewById<View>(R.id.text_do).performClick()
        waitFor { toast() == "确认完成" }
        refresh()
        // Only row 3 changed: the driver's completion now waits on the other side, and the row
        // already in "待完成" still offers "确认完成".
        assertEquals(listOf("待确认/确认协议", "待签订/签订协议", "申请取消/确认取消", "待完成/待对方确认", "待完成/确认完成"), rows())
        laidOut(recycler())[4].findViewById<View>(R.id.text_do).performClick()
        settle()
        refresh()
        // Confirming the "待完成" row at index 4 completes it, so the list drops from 5 rows to 4 and
        // filter 1 gains a second "去评价" row.
        assertEquals(4, rows().size)
        filter(1)
        assertEquals(listOf("已完成/去评价", "已完成/去评价", "已完成/已评价"), rows())
    }

    @Test
    fun confirmCompletionFromTheDetail() {
        openList()
        val transit = detail("运输中")
        transit.findViewById<View>(R.id.do_type).performClick()
        waitFor { transit.isFinishing }
        assertEquals("确认完成", toast())
        refresh()
        assertEquals("待完成/待对方确认", rows()[3])
        // Row 4 is the order that was already in "待完成"; pressing do_type in its detail completes
        // it, just as the list action does.
        laidOut(recycler())[4].performClick()
        val waiting = nextStarted(my, DingDanActivity::class.java)
        waiting.findViewById<View>(R.id.do_type).performClick()
        waitFor { waiting.isFinishing }
        refresh()
        filter(1)
        assertEquals(listOf("已完成/去评价", "已完成/去评价", "已完成/已评价"), rows())
    }

    @Test
    fun confirmTheCancellationTheOwnerAskedFor() {
        openList()
        row("申请取消").findViewById<View>(R.id.text_do).performClick()
        waitFor { toast() == "确认取消" }
        filter(2)
        // The confirmed cancellation joins the order that was already cancelled, so one row
        // becomes two.
        assertEquals(listOf("已取消/已取消", "已取消/已取消"), rows())
    }

    private fun ping(): PingActivity {
        openList()
        filter(1)
        row("已完成").findViewById<View>(R.id.text_do).performClick()
        // peekNextStartedActivity reads the intent without taking it, so nextStarted below still
        // finds it; order_id "14" belongs to the first completed order.
        val intent = shadowOf(my).peekNextStartedActivity()
        assertEquals("14", intent.getStringExtra("order_id"))
        return nextStarted(my, PingActivity::class.java)
    }

    @Test
    fun evaluateTheOwnerWhoseProfileThenShowsIt() {
        val p = ping()
        (p.findViewById<ViewGroup>(R.id.bar1)).getChildAt(3).performClick()
        p.findViewById<EditText>(R.id.content).setText("卸货顺利，结款及时")
        p.findViewById<View>(R.id.tijiao).performClick()
        waitFor { p.isFinishing }
        refresh()
        // Both completed rows now read "已评价".
        assertEquals(listOf("已完成/已评价", "已完成/已评价"), rows())
        val d = detail("已完成")
        d.findViewById<View>(R.id.img).performClick()
        val owner = nextStarted(d, HuoZhuActivity::class.java)
        waitFor { owner.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        owner.findViewById<View>(R.id.pingjia).performClick()
        val evals = laidOut(owner.findViewById(R.id.huozhuping_recyclerView))
        val mine = evals.first { it.findViewById<TextView>(R.id.tv3)?.text == "卸货顺利，结款及时" }
        assertEquals("张师傅", mine.text(R.id.tv1))
        val stored = server("Transport/getCargoUserInfo", "user_token" to "seedtoken1", "user_id" to "1001")
        // The child tapped at index 3 of bar1 is stored as a sum of "4". This is read straight
        // from the server, not from the screen.
        assertEquals("4", stored.getJSONObject("data").getJSONObject("evaluateList").getJSONArray("list").getJSONObject(0)["sum"])
    }

    @Test
    fun evaluatingWithoutTextGivesTheToast() {
        val p = ping()
        p.findViewById<View>(R.id.tijiao).performClick()
        // An empty comment is refused on the spot: the toast shows and the screen stays open.
        assertEquals("请填写评论内容", toast())
        assertFalse(p.isFinishing)
    }
}
