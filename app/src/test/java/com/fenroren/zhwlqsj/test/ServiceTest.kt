/*
 * Tests the nearby-services screen that the home screen opens from tab 4. nearby() grants location
 * and phone permissions, opens FuJinFuWuActivity through the fujin tap and, unless fix is false,
 * hands its listener a failed fix. names() reads the titles on one page of the screen's pager, by
 * page index, and returns an empty list while that page has no view. The tests check the lists by
 * service type and picked area, the dial and map intents, that an area picked before any location
 * answer changes nothing, and that a newly published service is not listed.
 */
package com.fenroren.zhwlqsj.test

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.location.AMapLocation
import com.flyco.tablayout.CommonTabLayout
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.FuJinFaBuActivity
import com.fenroren.zhwlqsj.activity.activity.FuJinFuWuActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ServiceTest : AppTest() {

    /** Opens the nearby services from the "我的" tab, as the driver does. */
    private fun nearby(fix: Boolean = true): FuJinFuWuActivity {
        // Granted before the home screen is built, so its permission checks pass without any
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        val home = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        settle()
        // Drops whatever the home screen started while settling, so nextStarted gets the screen
        // opened by the fujin tap.
        shadowOf(app).clearNextStartedActivities()
        home.slidingtabscurrentTab(4)
        home.tap(R.id.fujin)
        val near = nextStarted(home, FuJinFuWuActivity::class.java)
        // No location hardware or network here, and AMap's client never answers on Robolectric:
        // its listener gets the answer the SDK gives when it finds no fix.
        if (fix) near.mLocationListener!!.onLocationChanged(AMapLocation("lbs").apply { errorCode = AMapLocation.ERROR_CODE_FAILURE_CONNECTION })
        return near
    }

    /**
     * A missing page, or one whose view is not created yet, reads as an empty list, so waitFor can
     * keep polling it.
     */
    private fun names(a: FuJinFuWuActivity, page: Int) = a.mFragmentList.getOrNull(page)?.view?.let { rows(it, R.id.fuwutitle_tv) } ?: listOf()

    @Test
    fun nearbyServicesByTypeAndAreaWithDistanceCallAndMap() {
        login()
        val near = nearby()
        waitFor { names(near, 0).size == 4 }
        // The progress indicator is gone once the list has come in.
        assertEquals(View.GONE, near.findViewById<View>(R.id.progress_ic).visibility)
        assertEquals(listOf("桥西修车吊车", "长安流动补胎", "朝阳服务商城", "历下电路电焊"), names(near, 0))
        // Each distance belongs to the name in the same row, in the order listed above.
        assertEquals(listOf("12125.8KM", "12128.6KM", "12229.8KM", "12388.0KM"), rows(near.mFragmentList[0].view!!, R.id.juli_tv))

        val tabs = near.findViewById<CommonTabLayout>(R.id.shequfenlei_tab)
        assertEquals("电路电焊", ((tabs.getChildAt(3) as ViewGroup).getChildAt(0) as TextView).text.toString())
        // Tab 3 is "电路电焊"; clicking it moves the pager to page 3, and setting the pager to page 1
        // moves the tab back, so the two stay in step both ways.
        tabs.getChildAt(3).performClick()
        assertEquals(3, near.findViewById<android.support.v4.view.ViewPager>(R.id.vp_guanli).currentItem)
        waitFor { names(near, 3) == listOf("历下电路电焊") }
        near.findViewById<android.support.v4.view.ViewPager>(R.id.vp_guanli).currentItem = 1
        assertEquals(1, tabs.currentTab)

        near.tap(R.id.dizhi_tv)
        pickArea(near, "河北省", "石家庄市", "长安区", "建北街道")
        // The picked area narrows every page: page 0 keeps only the 长安 service, and page 3 loses
        // its 历下 service.
        waitFor { names(near, 0) == listOf("长安流动补胎") && names(near, 3).isEmpty() }
        val row = rowViews(near.mFragmentList[0].view!!)[0]
        row.tap(R.id.dianhua_tv)
        val call = shadowOf(near).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The dial intent carries the row's phone number as a tel: URI.
        assertEquals("tel:031180000001", call.dataString)
        row.tap(R.id.daohang_tv)
        // Without the map app installed the tap only toasts; after installAMap the same tap starts
        // an intent with the androidamap scheme.
        assertEquals("高德地图客户端未安装", toast())
        installAMap()
        row.tap(R.id.daohang_tv)
        assertEquals("androidamap", shadowOf(near).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun areaPickedBeforeTheLocationAnswersChangesNothing() {
        login()
        val near = nearby(fix = false)
        near.tap(R.id.dizhi_tv)
        pickArea(near, "河北省", "石家庄市", "长安区", "建北街道")
        // With no location answer yet, the picked area is not taken and the label keeps its
        // prompt.
        assertEquals("请选择地址", near.text(R.id.dizhi_tv))
    }

    @Test
    fun publishedServiceStaysUnlistedUntilApproved() {
        login()
        val near = nearby()
        waitFor { names(near, 0).size == 4 }
        near.tap(R.id.right_text)
        val form = nextStarted(near, FuJinFaBuActivity::class.java)
        form.tap(R.id.jiancai_tv)
        form.type(R.id.service_name, "建北修车铺")
        form.type(R.id.service_address, "建北街道8号")
        form.type(R.id.service_work, "大车维修")
        form.type(R.id.service_tel, "13800000001")
        form.tap(R.id.chengshixuanze_bt)
        pickArea(form, "河北省", "石家庄市", "长安区", "建北街道")
        photo("truck.png")
        pickPhotos(form) { form.tap(R.id.biaoti_sdv) }
        // Waits for the photo upload to finish, which shows as a stored path under "uploadfile/".
        waitFor { form.areaservice_one_img.startsWith("uploadfile/") }
        form.tap(R.id.fabu_bt)
        // The wait dialog is a MaterialDialog too: wait for the answer's own text.
        waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.contentView?.text?.toString() == "发布成功，审核通过后即可在社区中显示！" }
        val done = ShadowDialog.getLatestDialog() as MaterialDialog
        done.getActionButton(DialogAction.POSITIVE).performClick()
        // Confirming the success dialog closes the form.
        assertTrue(form.isFinishing)

        val again = nearby()
        waitFor { names(again, 2).isNotEmpty() }
        // Page 2 still lists only the service it had, so "建北修车铺" stays hidden until it is
        // approved.
        assertEquals(listOf("桥西修车吊车"), names(again, 2))
    }
}
