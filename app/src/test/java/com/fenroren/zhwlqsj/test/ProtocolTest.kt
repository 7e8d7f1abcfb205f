/*
 * Drives the driver's side of an order's protocol through the transport list. create() opens the
 * creation screen from the "待签订" row and waits until the driver's name is bound. confirm() opens
 * the confirmation screen from the "待确认" row and checks its deposit and total. Each test acts on
 * one of these screens and waits for it to finish once the server has answered. It then refreshes
 * the list and reads rows as "status/action", found by status or by index, so the tests depend on
 * the row order the server returns.
 */
package com.fenroren.zhwlqsj.test

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenroren.zhwlqhz.activity.activity.CreateXieYiActivity
import com.fenroren.zhwlqhz.activity.activity.KanXieYiActivity
import com.fenroren.zhwlqhz.activity.activity.QueRenXieYiActivity
import com.fenroren.zhwlqsj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A transport order's protocol: created by the driver, viewed, and confirmed or refused. */
class ProtocolTest : AppTest() {
    private fun create(): CreateXieYiActivity {
        openList()
        row("待签订").findViewById<View>(R.id.text_do).performClick()
        val c = nextStarted(my, CreateXieYiActivity::class.java)
        // Waits for the name to be filled, so the fields checked next are read after the screen's
        // data has come in rather than before.
        waitFor { c.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        return c
    }

    private fun confirm(): QueRenXieYiActivity {
        openList()
        row("待确认").findViewById<View>(R.id.text_do).performClick()
        val q = nextStarted(my, QueRenXieYiActivity::class.java)
        waitFor { q.findViewById<TextView>(R.id.dingjin_tv).text.isNotEmpty() }
        // Deposit and total are checked together as one "deposit/total" string, here "200/1500",
        // before either button is pressed.
        assertEquals("200/1500", "${q.findViewById<TextView>(R.id.dingjin_tv).text}/${q.findViewById<TextView>(R.id.zongjia_tv).text}")
        return q
    }

    @Test
    fun createAProtocolThatThenWaitsForTheOwner() {
        val c = create()
        // \d{8} accepts any eight digits ahead of the fixed 0011 ending, so only the tail of the
        // order number is pinned.
        assertTrue(c.findViewById<TextView>(R.id.dingdanbianhao).text.matches(Regex("订单编号:HY\\d{8}0011")))
        assertEquals(" 钢材", c.findViewById<TextView>(R.id.hwlx).text.toString())
        assertEquals("张师傅", c.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("冀A12345", c.findViewById<TextView>(R.id.chepai).text.toString())
        c.findViewById<EditText>(R.id.fee_ding).setText("300")
        c.findViewById<EditText>(R.id.fee_all).setText("2600")
        c.findViewById<View>(R.id.shengcheng).performClick()
        // The list is refreshed only after the screen has finished; refreshing earlier could still
        // read the old status.
        waitFor { c.isFinishing }
        refresh()
        // Row 1 is the "待签订/签订协议" row of the starting list in TransportTest; after creation it
        // waits on the other side.
        assertEquals("待确认/待对方确认", rows()[1])
        laidOut(recycler())[1].findViewById<View>(R.id.text_xieyi).performClick()
        val k = nextStarted(my, KanXieYiActivity::class.java)
        waitFor { k.findViewById<TextView>(R.id.zongjia_tv).text.isNotEmpty() }
        // The viewer shows exactly the amounts typed above, 300 and 2600, so the entered fees come
        // back unchanged.
        assertEquals("300", k.findViewById<TextView>(R.id.dingjin_tv).text.toString())
        assertEquals("2600", k.findViewById<TextView>(R.id.zongjia_tv).text.toString())
    }

    @Test
    fun creatingWithAnEmptyFieldGivesTheToast() {
        val c = create()
        c.findViewById<EditText>(R.id.fee_ding).setText("300")
        c.findViewById<View>(R.id.shengcheng).performClick()
        // Only the deposit is filled and the total is left empty, so the toast shows and the form
        // stays open.
        assertEquals("请填写定金和总金额", toast())
        assertFalse(c.isFinishing)
    }

    @Test
    fun viewTheProtocolOfAnOrderInTransit() {
        openList()
        // The protocol link is hidden on a "待签订" row, while the "运输中" row below shows it and opens
        // the viewer.
        assertEquals(View.GONE, row("待签订").findViewById<View>(R.id.text_xieyi).visibility)
        row("运输中").findViewById<View>(R.id.text_xieyi).performClick()
        val k = nextStarted(my, KanXieYiActivity::class.java)
        waitFor { k.findViewById<TextView>(R.id.zongjia_tv).text.isNotEmpty() }
        assertTrue(k.findViewById<TextView>(R.id.dingdanbianhao).text.endsWith("0013"))
        assertEquals("张师傅", k.findViewById<TextView>(R.id.siji_name).text.toString())
        assertEquals("500", k.findViewById<TextView>(R.id.dingjin_tv).text.toString())
        assertEquals("3800", k.findViewById<TextView>(R.id.zongjia_tv).text.toString())
    }

    @Test
    fun confirmingTheProtocolStartsTheTransport() {
        val q = confirm()
        q.findViewById<View>(R.id.queren_btn).performClick()
        waitFor { q.isFinishing }
        refresh()
        // Confirming moves row 0 from "待确认" to "运输中", whose action for the driver is "确认完成".
        assertEquals("运输中/确认完成", rows()[0])
    }

    @Test
    fun refusingTheProtocolGoesBackToSigning() {
        val q = confirm()
        q.findViewById<View>(R.id.jujue_btn).performClick()
        waitFor { q.isFinishing }
        refresh()
        // Refusing returns the order to "待签订", and the next line checks that its protocol link is
        // hidden again, like any unsigned row.
        assertEquals("待签订/签订协议", rows()[0])
        assertEquals(View.GONE, laidOut(recycler())[0].findViewById<View>(R.id.text_xieyi).visibility)
    }
}
