/*
 * Exercises the community board tab and the post screens against three seeded posts, of which post
 * 3 belongs to the logged-in driver. board switches the home screen to tab 3 and returns its
 * fragment, whose child pages each hold a list that titles reads. Own posts open the edit screen
 * and others' posts open the detail screen; opened reports which one, together with the post id.
 * The publish, edit and delete tests change server state and confirm it by opening screens again
 * or by querying the server.
 */
package com.fenroren.zhwlqsj.test

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.BigImageActivity
import com.fenroren.zhwlqsj.activity.activity.FaBuActivity
import com.fenroren.zhwlqsj.activity.activity.FaBuBianJiActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import com.fenroren.zhwlqsj.activity.activity.SheQuFuWuXiangQingActivity
import npay.npay.yinmengyuan.fragment.fragment.SheQuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CommunityTest : AppTest() {

    private fun board(home: MyActivity): SheQuFragment {
        // Index 3 is the board; in ProfileTest the shequ shortcut moves the pager to the same
        // item.
        home.slidingtabscurrentTab(3)
        return home.supportFragmentManager.fragments.first { it is SheQuFragment } as SheQuFragment
    }

    /**
     * Returns the title view text of every row under root, in list order.
     */
    private fun titles(root: View) = rows(root, R.id.shequtitle_tv)

    /** The screen the last tap started and the post it names. */
    private fun opened(from: Activity) = shadowOf(from).nextStartedActivity
            .let { it.component!!.className.substringAfterLast('.') + " " + it.getStringExtra("areaservice_id") }

    /**
     * Starts a post screen directly with an explicit intent carrying the post id; the detail test
     * runs without a login, while the editor tests log in first.
     */
    private fun open(type: Class<out Activity>, id: String) =
            Robolectric.buildActivity(type, Intent(app, type).putExtra("areaservice_id", id)).setup().get()

    @Test
    fun boardListsPostsByTypeAndAreaAndOpensThem() {
        login()
        val home = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val board = board(home)
        val all = board.quanBuFragment
        // All three seeded posts must load before the starts queued during setup are cleared, so
        // opened later sees only the row tap.
        waitFor { titles(all.view!!).size == 3 }
        shadowOf(app).clearNextStartedActivities()
        assertEquals(listOf("招聘长途司机", "水泥砂石批发", "石家庄钢联物流有限公司"), titles(all.view!!))
        // The steel and mine pages are read right after the tap with no wait, so their lists are
        // expected to be bound already.
        board.view!!.tap(R.id.gangcaishichagn)
        assertEquals(listOf("石家庄钢联物流有限公司"), titles(board.gangCaiFragment.view!!))
        assertEquals(listOf("招聘长途司机"), titles(board.wodeFragment.view!!))
        rowViews(board.wodeFragment.view!!)[0].performClick()
        // Post 3 is the driver's own, so its row opens the editor rather than the detail screen.
        assertEquals("FaBuBianJiActivity 3", opened(home))

        board.view!!.tap(R.id.dizhi_tv)
        // Picking the four-level area narrows the all page from 3 posts to 1; the area text keeps
        // two trailing spaces.
        pickArea(home, "河北省", "石家庄市", "长安区", "建北街道")
        waitFor { titles(all.view!!).size == 1 }
        assertEquals("河北省 石家庄市 长安区 建北街道  ", board.view!!.findViewById<TextView>(R.id.dizhi_tv).text.toString())
        assertEquals(listOf("石家庄钢联物流有限公司"), titles(all.view!!))
        rowViews(all.view!!)[0].performClick()
        assertEquals("SheQuFuWuXiangQingActivity 1", opened(home))

        // A new view of the board holds the same six pages, shown in its own pager.
        renewView(board)
        assertEquals(6, board.mFragmentList.size)
        waitFor { all.view?.parent === board.view!!.findViewById<View>(R.id.vp_guanli) }
    }

    @Test
    fun detailShowsSteelPriceTableOrGeneralLayoutAndImageOpensBigImage() {
        val steel = open(SheQuFuWuXiangQingActivity::class.java, "1")
        // Post 1 is a steel post whose detail adds a price table; the table's appearance shows
        // that the answer has been bound.
        waitFor { steel.findViewById<View>(R.id.biaoge_ll) != null }
        assertEquals("石家庄钢联物流有限公司", steel.text(R.id.gongsi_tv))
        assertEquals("河北省石家庄市长安区建北街道", steel.text(R.id.chengshi_bt))
        val table = steel.findViewById<LinearLayout>(R.id.biaoge_ll)
        // The table has three children; those at index 1 and 2 carry the material and unit price
        // read here.
        assertEquals(3, table.childCount)
        assertEquals("HRB400E", table.getChildAt(1).findViewById<TextView>(R.id.caizhi_tv).text.toString())
        assertEquals("3720", table.getChildAt(2).findViewById<TextView>(R.id.danjia_tv).text.toString())
        steel.tap(R.id.gcpic2_sdv)
        // The server stores pictures as relative paths; the big image screen receives them with
        // the service host in front.
        assertEquals("http://www.service-host.example/uploadfile/seed/post1b.png",
                nextStarted(steel, BigImageActivity::class.java).intent.getStringExtra("imgUrl"))

        val general = open(SheQuFuWuXiangQingActivity::class.java, "2")
        waitFor { general.findViewById<View>(R.id.leibie_tv) != null }
        // Post 2 uses the general layout, which has no table view, so the lookup returns null.
        assertNull(general.findViewById<View>(R.id.biaoge_ll))
        assertEquals("类　别：建材", general.text(R.id.leibie_tv))
        assertEquals("联系电话：13900001002", general.text(R.id.lianxidianhua_tv))
        general.tap(R.id.pic1_sdv)
        assertEquals("http://www.service-host.example/uploadfile/seed/post2a.png",
                nextStarted(general, BigImageActivity::class.java).intent.getStringExtra("imgUrl"))
    }

    @Test
    fun publishedPostShowsUnderMine() {
        login()
        val home = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val board = board(home)
        // Settling before the clear keeps starts queued while the board loads away from the
        // publish check.
        settle()
        shadowOf(app).clearNextStartedActivities()
        board.view!!.tap(R.id.faburight_tv)
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val form = nextStarted(home, FaBuActivity::class.java)
        form.type(R.id.gongsi_et, "建北钢材行")
        form.type(R.id.zhuying_et, "螺纹钢")
        form.type(R.id.lianxidianhua_et, "13800000001")
        form.type(R.id.gongsidizhi_et, "建北街道1号")
        form.type(R.id.neirong_et, "现货供应")
        // The add button opens a dialog; after one HRB500 row is confirmed, the form's table holds
        // two children.
        form.tap(R.id.tianjia_bt)
        val add = ShadowDialog.getLatestDialog()
        add.findViewById<EditText>(R.id.caizhi_et).setText("HRB500")
        add.findViewById<EditText>(R.id.danjia_et).setText("3900")
        add.findViewById<View>(R.id.queding_bt).performClick()
        assertEquals(2, form.findViewById<LinearLayout>(R.id.biaoge_ll).childCount)
        form.tap(R.id.chengshixuanze_bt)
        pickArea(form, "河北省", "石家庄市", "长安区", "建北街道")
        assertEquals("河北省 石家庄市 长安区 建北街道  ", form.text(R.id.chengshixuanze_bt))
        photo("truck.png")
        pickPhotos(form) { form.tap(R.id.pic1_sdv) }
        // The upload has finished once picPath1 holds a server path under uploadfile/.
        waitFor { form.picPath1.startsWith("uploadfile/") }
        form.tap(R.id.fabu_bt)
        waitFor { form.isFinishing }
        assertEquals("发布成功", toast())

        // The mine page is refreshed by hand; the new post then lists before the seeded one.
        board.wodeFragment.onRefresh()
        waitFor { titles(board.wodeFragment.view!!).size == 2 }
        assertEquals(listOf("建北钢材行", "招聘长途司机"), titles(board.wodeFragment.view!!))
        // After the three seeded posts the new one is id 4, and its raw answer must contain the
        // added table row and the uploaded path as the first image entry.
        val saved = server("Areaservice/getAreaserviceInfo", "areaservice_id" to "4").toString()
        assertTrue(saved, saved.contains("\"caizhi\":\"HRB500\"") && saved.contains("[\"${form.picPath1}\""))
    }

    @Test
    fun ownPostEditKeepsTheChanges() {
        login()
        val editor = open(FaBuBianJiActivity::class.java, "3")
        // The editor counts as loaded once the title field shows post 3's seeded title; its submit
        // button then reads as a change.
        waitFor { editor.text(R.id.neirongbiaoti_et) == "招聘长途司机" }
        assertEquals("确认修改", editor.text(R.id.fabu_bt))
        editor.type(R.id.neirong_et, "跑河北至山西线，要求A2驾照")
        editor.tap(R.id.fabu_bt)
        waitFor { editor.isFinishing }
        assertEquals("修改成功", toast())
        val detail = open(SheQuFuWuXiangQingActivity::class.java, "3")
        waitFor { detail.findViewById<View>(R.id.neirong_tv) != null }
        // The detail screen, opened again, shows the new content while the category stays as
        // seeded.
        assertEquals("跑河北至山西线，要求A2驾照", detail.text(R.id.neirong_tv))
        assertEquals("类　别：招募", detail.text(R.id.leibie_tv))
    }

    @Test
    fun ownPostDeleteAsksThenRemovesIt() {
        login()
        val editor = open(FaBuBianJiActivity::class.java, "3")
        editor.tap(R.id.shanchu_tv)
        // The delete confirmation is read straight after the tap, with no wait.
        val ask = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("是否删除发布内容", ask.contentView!!.text.toString())
        ask.getActionButton(DialogAction.POSITIVE).performClick()
        waitFor { editor.isFinishing }
        assertEquals("删除成功", toast())
        open(SheQuFuWuXiangQingActivity::class.java, "3")
        // Opening the deleted post afterwards shows the not-found toast instead of content.
        waitFor { toast() == "信息不存在" }
    }
}
