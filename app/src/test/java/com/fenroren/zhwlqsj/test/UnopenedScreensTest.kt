/*
 * Opens screens on their own and checks what each shows. These are static pages with titles and
 * back buttons, the car-owner and search lists, the nearby list fed a location by hand, the
 * calendar's result, the community tabs and the two notification helpers. open() builds and sets
 * up any activity without an intent. texts() reads every TextView under a view in tree order, and
 * rows() turns each list row into those texts. Most checks therefore compare plain lists of
 * strings.
 */
package com.fenroren.zhwlqsj.test

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.fenroren.zhwlqsj.R
import com.flyco.tablayout.CommonTabLayout
import com.fenroren.zhwlqsj.activity.activity.BaoZhengActivity
import com.fenroren.zhwlqsj.activity.activity.CheZhuActivity
import com.fenroren.zhwlqsj.activity.activity.FuJinActivity
import com.fenroren.zhwlqsj.activity.activity.QiYeActivity
import com.fenroren.zhwlqsj.activity.activity.SearchCarActivity
import com.fenroren.zhwlqsj.activity.activity.SheQuFuWuActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.BiaoQianActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.RiLiActivity
import com.fenroren.zhwlqsj.utils.NotificationUtils
import com.fenroren.zhwlqsj.utils.NotifyUtil
import npay.npay.yinmengyuan.fragment.fragment.SheQuFragmentback
import npay.npay.yinmengyuan.fragment.fragment.SheQuFuWuFenLeiFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

class UnopenedScreensTest : AppTest() {
    /**
     * Built with no intent, so a screen that reads extras gets none.
     */
    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** All texts shown under [v], in order. */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    /** The rows of an EasyRecyclerView (laid out first), as their texts. */
    private fun rows(list: View) = rowViews(list).map { texts(it) }

    /**
     * Clicks the first child whose texts include name; first() throws if no child has it.
     */
    private fun click(parent: ViewGroup, name: String) =
            (0 until parent.childCount).map { parent.getChildAt(it) }.first { name in texts(it) }.performClick()

    @Test
    fun staticScreensShowTitleLayoutAndGoBack() {
        // Each static screen gets the same two checks: its title, then the back icon finishing it.
        for ((type, title) in listOf(BaoZhengActivity::class.java to "保证金", QiYeActivity::class.java to "企业信息",
                BiaoQianActivity::class.java to "选择标签")) {
            val a = open(type)
            assertEquals(title, a.text(R.id.title_text))
            a.findViewById<View>(R.id.left_icon).performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun cheZhuShowsCityGridAndListAndSearchCarItsList() {
        val cheZhu = open(CheZhuActivity::class.java)
        assertEquals("车主介绍", cheZhu.text(R.id.title_text))
        assertEquals(listOf("保定", "石家庄", "嘉兴", "湖州", "上海", "安徽"), texts(cheZhu.findViewById<GridLayout>(R.id.gl1)))
        // Both lists hold four entries; only the counts are checked here, not the contents.
        assertEquals(4, cheZhu.adapter.count)
        val search = open(SearchCarActivity::class.java)
        assertEquals("搜索熟车", search.text(R.id.title_text))
        assertEquals(4, search.adapter.count)
    }

    @Test
    fun fuJinListsServicesAfterLocationWithRefreshAndPaging() {
        login()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE)
        val a = open(FuJinActivity::class.java)
        val list = a.findViewById<View>(R.id.fujin_recyclerView)
        // Nothing is listed until a location comes in.
        assertEquals(0, rows(list).size)
        // AMap gives no fix on this host (simulated system locations don't reach it), so the fix is
        // handed to the listener the screen gave the location client.
        val here = AMapLocation("gps").apply { latitude = 38.05; longitude = 114.52 }
        a.mLocationListener!!.onLocationChanged(here)
        waitFor { rows(list).isNotEmpty() }
        // A row's first three texts are name, distance and phone; at the given point the first
        // service is 0.0 km away.
        assertEquals(listOf("长安流动补胎", "距您位置0.0公里", "031180000001"), rows(list)[0].take(3))
        assertEquals("桥西修车吊车", rows(list)[1][0])
        installAMap()
        rowViews(list)[0].findViewById<View>(R.id.go).performClick()
        assertEquals("androidamap", shadowOf(a).nextStartedActivity.data!!.scheme)
        waitFor { a.page == 1 }   // the list's end asked for page 1, which comes back empty
        // The empty page 1 leaves four rows, and the refresh reloads the same four with the same
        // service first.
        settle()
        assertEquals(4, a.adapter.count)
        a.onRefresh()
        settle()
        assertEquals(4, a.adapter.count)
        assertEquals("长安流动补胎", rows(list)[0][0])
    }

    @Test
    fun riLiPreselectsTodayAndReturnsIt() {
        val a = open(RiLiActivity::class.java)
        a.findViewById<TextView>(R.id.right_text).performClick()
        // Confirming without tapping a day finishes with today preselected.
        assertTrue(a.isFinishing)
        val result = shadowOf(a).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // riqi uses the yyyy/M/d form without leading zeros, the same pattern used on this side.
        assertEquals(SimpleDateFormat("yyyy/M/d").format(Date()), result.getStringExtra("riqi"))
        // time is in seconds, so it is scaled by 1000 to milliseconds and must fall on the same
        // day as riqi.
        val time = result.getStringExtra("time")!!.toLong() * 1000
        assertEquals(SimpleDateFormat("yyyy/M/d").format(Date()), SimpleDateFormat("yyyy/M/d").format(Date(time)))
    }

    // The lists themselves are SheQuFuWuFenLeiFragment's (CommunityTest); these screens add the tabs and the area.
    @Test
    fun sheQuFuWuSwitchesPagesByTabAndGivesEveryListThePickedArea() {
        login()
        val a = open(SheQuFuWuActivity::class.java)
        // Clicking the tab labelled "钢材" moves the pager to page 1.
        click(a.findViewById(R.id.shequfenlei_tab), "钢材")
        assertEquals(1, a.findViewById<ViewPager>(R.id.vp_guanli).currentItem)
        a.tap(R.id.dizhi_tv)
        pickArea(a, "河北省", "石家庄市", "长安区", "建北街道")
        assertEquals("河北省 石家庄市 长安区 建北街道  ", a.text(R.id.dizhi_tv))
        // One pick gives the same address to all six pages, not only the page in view.
        assertEquals(List(6) { "1111" }, a.mFragmentList.map { (it as SheQuFuWuFenLeiFragment).address })
    }

    @Test
    fun sheQuFragmentbackSwitchesPagesByTabAndSwipe() {
        login()
        // A bare FragmentActivity hosts the fragment, so no other app screen is around it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = SheQuFragmentback()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        assertEquals("发布", host.text(R.id.faburight_tv))
        click(host.findViewById(R.id.shequfenlei_tab), "我的")
        assertEquals(5, host.findViewById<ViewPager>(R.id.vp_guanli).currentItem)
        // A new view holds the same six pages and tabs, and the pages show in its pager.
        renewView(f)
        val tabs = host.findViewById<CommonTabLayout>(R.id.shequfenlei_tab)
        assertEquals(listOf(6, 6), listOf(f.mFragmentList.size, tabs.childCount))
        // The page attaches to the new pager after the view is renewed, so its parent is polled.
        waitFor { f.quanBuFragment.view?.parent === host.findViewById<View>(R.id.vp_guanli) }
        host.findViewById<ViewPager>(R.id.vp_guanli).currentItem = 2
        // Moving the pager to page 2 moves the tab with it, the reverse of the click above.
        assertEquals(2, tabs.currentTab)
    }

    @Test
    fun notificationHelpersPostTheirNotifications() {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotifyUtil.sendNotifiction(app, "新的运单")
        // sendNotifiction posts under id 111, and the channel that notification names must exist
        // on the manager.
        val n = shadowOf(nm).getNotification(111)
        assertEquals("物流司机端", shadowOf(n).contentTitle)
        assertEquals("新的运单", shadowOf(n).contentText)
        assertTrue(nm.getNotificationChannel(n.channelId) != null)
        NotificationUtils(app).sendNotification("标题", "内容")
        // The second helper adds a notification under id 1, on channel PUSH_NOTIFY_ID, making two
        // in all; its text also serves as the ticker.
        assertEquals(2, shadowOf(nm).size())
        assertEquals("PUSH_NOTIFY_ID", shadowOf(nm).getNotification(1).channelId)
        assertEquals("标题", shadowOf(shadowOf(nm).getNotification(1)).contentTitle)
        assertEquals("内容", shadowOf(shadowOf(nm).getNotification(1)).contentText)
        assertEquals("内容", shadowOf(nm).getNotification(1).tickerText.toString())
    }
}
