package com.fenroren.zhwlqsj.test

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.fenroren.zhwlqsj.R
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

class UnopenedScreensTest : AppTest() {
    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** All texts shown under [v], in order. */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    private fun swipe(list: View) = (list as ViewGroup).getChildAt(0) as SwipeRefreshLayout

    /** The rows of an EasyRecyclerView (laid out first), as their texts. */
    private fun rows(list: View) = rowViews(list).map { texts(it) }

    private fun click(parent: ViewGroup, name: String) =
            (0 until parent.childCount).map { parent.getChildAt(it) }.first { name in texts(it) }.performClick()

    @Test
    fun staticScreensShowTitleLayoutAndGoBack() {
        for ((type, title) in listOf(BaoZhengActivity::class.java to "保证金", QiYeActivity::class.java to "企业信息",
                BiaoQianActivity::class.java to "选择标签")) {
            val a = open(type)
            assertEquals(title, a.text(R.id.title_text))
            assertTrue(texts(a.findViewById(R.id.root_view)).contains(title))
            a.findViewById<View>(R.id.left_icon).performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun cheZhuShowsCityGridAndListAndSearchCarItsList() {
        val cheZhu = open(CheZhuActivity::class.java)
        assertEquals("车主介绍", cheZhu.text(R.id.title_text))
        assertEquals(listOf("保定", "石家庄", "嘉兴", "湖州", "上海", "安徽"), texts(cheZhu.findViewById<GridLayout>(R.id.gl1)))
        assertEquals(5, rows(cheZhu.findViewById(R.id.chezhu_recyclerView)).size)
        val search = open(SearchCarActivity::class.java)
        assertEquals("搜索熟车", search.text(R.id.title_text))
        val shown = rows(search.findViewById(R.id.search_recyclerView))
        assertEquals(listOf("车主", "车型车长"), shown[0])
        assertEquals(listOf("没有更多了"), shown[4])
    }

    @Test
    fun fuJinListsServicesAfterLocationWithRefreshAndPaging() {
        login()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE)
        val a = open(FuJinActivity::class.java)
        val list = a.findViewById<View>(R.id.fujin_recyclerView)
        assertEquals(0, rows(list).size)
        // AMap gives no fix on this host (simulated system locations don't reach it), so the fix is
        // handed to the listener the screen gave the location client.
        val here = AMapLocation("gps").apply { latitude = 38.05; longitude = 114.52 }
        a.mLocationListener!!.onLocationChanged(here)
        waitFor { rows(list).isNotEmpty() }
        assertEquals(listOf("长安流动补胎", "距您位置0.0公里", "031180000001"), rows(list)[0].take(3))
        assertEquals("桥西修车吊车", rows(list)[1][0])
        waitFor { rows(list).last() == listOf("没有更多了") }   // page 1 came back empty
        assertEquals(5, rows(list).size)
        swipe(list).isRefreshing = true   // a pull on the list, which calls the screen's onRefresh
        a.onRefresh()
        waitFor { !swipe(list).isRefreshing }
        assertEquals(5, rows(list).size)
        assertEquals("长安流动补胎", rows(list)[0][0])
    }

    @Test
    fun riLiPreselectsTodayAndReturnsIt() {
        val a = open(RiLiActivity::class.java)
        a.findViewById<TextView>(R.id.right_text).performClick()
        assertTrue(a.isFinishing)
        val result = shadowOf(a).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(SimpleDateFormat("yyyy/M/d").format(Date()), result.getStringExtra("riqi"))
        val time = result.getStringExtra("time")!!.toLong() * 1000
        assertEquals(SimpleDateFormat("yyyy/M/d").format(Date()), SimpleDateFormat("yyyy/M/d").format(Date(time)))
    }

    @Test
    fun sheQuFuWuListsByTypeAndArea() {
        login()
        val a = open(SheQuFuWuActivity::class.java)
        val shown = { rows(a.quanBuFragment.view!!.findViewById(R.id.a_recyclerView)) }
        waitFor { shown().size == 3 }
        assertEquals("招聘长途司机", shown()[0][0])
        click(a.findViewById(R.id.shequfenlei_tab), "钢材")
        val steel = { rows(a.gangCaiFragment.view!!.findViewById(R.id.a_recyclerView)) }
        assertEquals(listOf("石家庄钢联物流有限公司"), steel().map { it[0] })
        // The area comes back from the app's own picker, down to a street.
        a.tap(R.id.dizhi_tv)
        pickArea(a, "河北省", "石家庄市", "长安区", "建北街道")
        assertEquals("河北省 石家庄市 长安区 建北街道  ", a.text(R.id.dizhi_tv))
        waitFor { shown().size == 1 }
        assertEquals(listOf("石家庄钢联物流有限公司"), shown().map { it[0] })
    }

    @Test
    fun sheQuFragmentbackShowsTypesAndMine() {
        login()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = SheQuFragmentback()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        assertEquals("发布", host.text(R.id.faburight_tv))
        val mine = { rows(f.wodeFragment.view!!.findViewById(R.id.a_recyclerView)) }
        waitFor { rows(f.quanBuFragment.view!!.findViewById(R.id.a_recyclerView)).size == 3 }
        click(host.findViewById(R.id.shequfenlei_tab), "我的")
        assertEquals(5, (host.findViewById<ViewGroup>(R.id.vp_guanli) as android.support.v4.view.ViewPager).currentItem)
        waitFor { mine().size == 1 }
        assertTrue(mine()[0].containsAll(listOf("招聘长途司机", "发布人：张师傅")))
    }

    @Test
    fun notificationHelpersPostTheirNotifications() {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotifyUtil.sendNotifiction(app, "新的运单")
        val n = shadowOf(nm).getNotification(111)
        assertEquals("物流司机端", shadowOf(n).contentTitle)
        assertEquals("新的运单", shadowOf(n).contentText)
        assertTrue(nm.getNotificationChannel(n.channelId) != null)
        NotificationUtils(app).sendNotification("标题", "内容")
        assertEquals(2, shadowOf(nm).size())
        assertEquals("PUSH_NOTIFY_ID", shadowOf(nm).getNotification(1).channelId)
        assertEquals("标题", shadowOf(shadowOf(nm).getNotification(1)).contentTitle)
        assertEquals("内容", shadowOf(shadowOf(nm).getNotification(1)).contentText)
    }
}
