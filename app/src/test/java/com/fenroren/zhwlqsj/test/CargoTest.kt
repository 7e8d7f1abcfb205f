/*
 * Drives the cargo screens against seeded server data, from a row in the cargo hall through the
 * detail screen to taking the order. orderOne is the shared entry: it logs in, builds the home
 * screen, opens order 1 from the hall fragment and returns the detail screen once its fields are
 * bound. Each test then taps one control and checks the started screen or intent through
 * nextStarted and the Robolectric shadows. Asynchronous answers are always awaited with waitFor
 * before anything is read. The order test also checks the charge on a fresh wallet screen, and the
 * real-name test switches to the second seeded phone.
 */
package com.fenroren.zhwlqsj.test

import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.DingDanActivity
import com.fenroren.zhwlqsj.activity.activity.HuoDetilActivity
import com.fenroren.zhwlqsj.activity.activity.HuoZhuActivity
import com.fenroren.zhwlqsj.activity.activity.ImageBrowseActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import com.fenroren.zhwlqsj.activity.activity.RouteActivity
import com.fenroren.zhwlqsj.activity.activity.ShiMingActivity
import com.fenroren.zhwlqsj.activity.activity.YueActivity
import npay.npay.yinmengyuan.fragment.fragment.BFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

/** Cargo detail (from a cargo hall row), taking an order, and the cargo owner's profile. */
class CargoTest : AppTest() {
    /**
     * Shared by order 1's origin and the owner's first cargo row, so both tests compare against
     * the same text.
     */
    private val jb = "河北省石家庄市长安区建北街道"

    /** Logs in, opens the home screen and taps order 1 (the one to Quanchenglu Street) in the cargo hall. */
    private fun orderOne(phone: String = "13800000001"): HuoDetilActivity {
        // The default phone is the verified driver, so taking an order reaches the price dialog;
        // the second seeded phone is unverified and gets the real-name prompt instead.
        login(phone)
        val main = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val b = main.supportFragmentManager.fragments.first { it is BFragment }.view!!
        // Kept as a lambda so each poll searches the rows bound at that moment rather than a view
        // captured before the list loaded.
        val row = { rowViews(b.findViewById(R.id.b_recyclerView)).firstOrNull { it.findViewById<TextView>(R.id.tv2)?.text == "山东省济南市历下区泉城路街道" } }
        waitFor { row() != null }
        row()!!.performClick()
        val detail = nextStarted(main, HuoDetilActivity::class.java)
        // The owner name serves as the sign that the detail answer has been bound before callers
        // read any field.
        waitFor { detail.text(R.id.huozhuming).isNotEmpty() }
        return detail
    }

    /** The confirm dialog (a MaterialDialog like the wait dialog, so told apart by its text). */
    private fun confirm(): MaterialDialog {
        waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.contentView?.text?.startsWith("接单需支付") == true }
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun cargoDetailShowsEveryFieldAndOpensPhotosOwnerCallChatAndMap() {
        val d = orderOne()
        // Formats today plus the given number of days in the default time zone, so day(0) is
        // today's date and day(1) tomorrow's, both as yyyy-MM-dd.
        val day = { plus: Int -> SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + plus * DateUtils.DAY_IN_MILLIS)) }
        // Expected texts pair with the ids below by position, so a new field must be added at the
        // same index in both lists; the double spaces inside the car and cargo texts are part of
        // what the screen shows.
        assertEquals(listOf(jb, "山东省济南市历下区泉城路街道", "310公里", "9.6米  平板  ", "钢材  整车  ",
            "螺纹钢 30吨", day(0), day(1), "需带篷布", "石家庄市长安区中山东路100号钢材市场", "济南市历下区经十路88号", "王老板", "交易2次",
            "石家庄钢联物流有限公司"),
            listOf(R.id.diqu1_tv, R.id.diqu2_tv, R.id.licheng, R.id.chexing, R.id.huowuleixing, R.id.huowumingcheng,
                R.id.starttime, R.id.endtime, R.id.beizhu, R.id.zhuanghuodizhi, R.id.xiehuodizhi, R.id.huozhuming, R.id.jiaoyicishu,
                R.id.gongsi).map { d.text(it) })
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.pic3).visibility)

        d.findViewById<View>(R.id.pic2).performClick()
        val browse = nextStarted(d, ImageBrowseActivity::class.java)
        // Tapping the second picture opens the browser with a one-element list holding only that
        // image's relative path.
        assertEquals(arrayListOf("uploadfile/seed/order1b.png"), browse.intent.getStringArrayListExtra("imgs"))

        d.findViewById<View>(R.id.img).performClick()
        // The avatar opens the profile of user 1001, the same id
        // cargoOwnerProfileShowsDetailsCargoAndRatedEvaluations builds directly.
        assertEquals("1001", nextStarted(d, HuoZhuActivity::class.java).intent.getStringExtra("user_id"))

        d.findViewById<View>(R.id.call).performClick()
        waitFor { shadowOf(d).peekNextStartedActivity()?.action == Intent.ACTION_DIAL }
        // The dial number is the owner's phone, the same number the owner profile displays.
        assertEquals("tel:13900001001", shadowOf(d).nextStartedActivity.dataString)

        d.findViewById<View>(R.id.message).performClick()
        waitFor { shadowOf(d).peekNextStartedActivity()?.data != null }
        val chat = shadowOf(d).nextStartedActivity.data!!
        // The chat link carries the target id and title as query parameters; MessageTest follows
        // such a link into the conversation screen.
        assertEquals(listOf("owner1001", "标题"), listOf("targetId", "title").map { chat.getQueryParameter(it) })

        d.findViewById<View>(R.id.ditu).performClick()
        val map = nextStarted(d, RouteActivity::class.java)
        // Coordinates travel as four-decimal strings: the first pair under the supplier keys, the
        // second under latitude and longitude.
        assertEquals(listOf("38.0500", "114.5200", "36.6700", "117.0700"),
            listOf("supplierLat", "supplierLng", "latitude", "longitude").map { map.intent.getStringExtra(it) })
        // installAMap runs before the tap; the expected hand-off is an intent whose data uses the
        // androidamap scheme.
        installAMap()
        map.tap(R.id.daohang_btn)
        assertEquals("androidamap", shadowOf(map).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun takingAnOrderChargesThePriceAndOpensTheTransportOrder() {
        val d = orderOne()
        d.findViewById<View>(R.id.jiedan).performClick()
        val confirm = confirm()
        // The fee shows two decimals, 5.00 for order 1, and confirming takes it from the wallet.
        assertEquals("接单需支付5.00元，请确认", confirm.contentView!!.text.toString())
        confirm.getActionButton(DialogAction.POSITIVE).performClick()
        // The detail screen finishes after the take succeeds, and only then are the toast and the
        // started order screen read.
        waitFor { d.isFinishing }
        assertEquals("接单成功", toast())
        val order = nextStarted(d, DingDanActivity::class.java)
        assertEquals(listOf("1", "0", "1", "0"),
            listOf("order_id", "type", "is_click", "showxieyi").map { order.intent.getStringExtra(it) })

        val wallet = Robolectric.buildActivity(YueActivity::class.java).setup().get()
        // Worked numbers: the seeded balance of 100.00, also seen on the My tab in ProfileTest,
        // less the 5.00 fee leaves 95.00 on a newly opened wallet screen.
        waitFor { wallet.text(R.id.yue) == "95.00" }
    }

    @Test
    fun unverifiedDriverTakingAnOrderGetsTheRealNameDialog() {
        val d = orderOne("13800000002")
        d.findViewById<View>(R.id.jiedan).performClick()
        // Read straight after the tap with no waitFor, so the prompt must be raised synchronously
        // by the click.
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("请实名认证", shadowOf(ask).title.toString())
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's click reaches its listener through the main looper, so the looper is
        // settled before the started screen is looked for.
        settle()
        nextStarted(d, ShiMingActivity::class.java)
    }

    @Test
    fun cargoOwnerProfileShowsDetailsCargoAndRatedEvaluations() {
        login()
        // Opened directly with user_id 1001 instead of through the detail screen, so this test
        // needs only a login.
        val owner = Robolectric.buildActivity(HuoZhuActivity::class.java, Intent().putExtra("user_id", "1001")).setup().get()
        waitFor { owner.text(R.id.name).isNotEmpty() }
        assertEquals(listOf("王建国", "13900001001", "河北省石家庄市长安区中山东路100号", "石家庄钢联物流有限公司", "2018-05-20",
            "发货数   8", "交易数   2"),
            listOf(R.id.name, R.id.phone, R.id.address, R.id.gongsi, R.id.wangling, R.id.fa, R.id.jiao).map { owner.text(it) })
        val root = owner.window.decorView
        val cargo = rowViews(root.findViewById(R.id.huozhu_recyclerView)).first()
        // The first cargo row starts at jb, and its last column is the status button's text.
        assertEquals(listOf(jb, "北京市北京城区朝阳区", "钢材  ", "未完成"),
            listOf(R.id.tv1, R.id.tv2, R.id.tv4, R.id.zhuangtai_btn).map { cargo.text(it) })

        owner.findViewById<View>(R.id.pingjia).performClick()
        // Tapping pingjia makes the evaluation list visible; both lists are read from the window's
        // decor view.
        assertEquals(View.VISIBLE, owner.findViewById<View>(R.id.huozhuping_recyclerView).visibility)
        val eval = rowViews(root.findViewById(R.id.huozhuping_recyclerView)).first()
        assertEquals(listOf("张师傅", "货主爽快，装货快"), listOf(R.id.tv1, R.id.tv3).map { eval.text(it) })
    }
}
