package com.fenroren.zhwlqsj.test

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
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
import com.fenroren.zhwlqsj.activity.activity.ShiMingActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import me.iwf.photopicker.PhotoPickerActivity
import npay.npay.yinmengyuan.fragment.fragment.SheQuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class CommunityTest : AppTest() {

    private fun board(home: MyActivity): SheQuFragment {
        home.slidingtabscurrentTab(3)
        return home.supportFragmentManager.fragments.first { it is SheQuFragment } as SheQuFragment
    }

    private fun titles(root: View) = rows(root, R.id.shequtitle_tv)

    /** The screen the last tap started and the post it names. */
    private fun opened(from: Activity) = shadowOf(from).nextStartedActivity
            .let { it.component!!.className.substringAfterLast('.') + " " + it.getStringExtra("areaservice_id") }

    private fun open(type: Class<out Activity>, id: String) =
            Robolectric.buildActivity(type, Intent(app, type).putExtra("areaservice_id", id)).setup().get()

    @Test
    fun boardListsPostsByTypeAndAreaAndOpensThem() {
        login()
        val home = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val board = board(home)
        val all = board.quanBuFragment
        waitFor { titles(all.view!!).size == 3 }
        shadowOf(app).clearNextStartedActivities()
        assertEquals(listOf("招聘长途司机", "水泥砂石批发", "石家庄钢联物流有限公司"), titles(all.view!!))
        board.view!!.tap(R.id.gangcaishichagn)
        assertEquals(listOf("石家庄钢联物流有限公司"), titles(board.gangCaiFragment.view!!))
        assertEquals(listOf("招聘长途司机"), titles(board.wodeFragment.view!!))
        rowViews(board.wodeFragment.view!!)[0].performClick()
        assertEquals("FaBuBianJiActivity 3", opened(home))

        board.view!!.tap(R.id.dizhi_tv)
        pickArea(home, "河北省", "石家庄市", "长安区", "建北街道")
        waitFor { titles(all.view!!).size == 1 }
        assertEquals("河北省 石家庄市 长安区 建北街道  ", board.view!!.findViewById<TextView>(R.id.dizhi_tv).text.toString())
        assertEquals(listOf("石家庄钢联物流有限公司"), titles(all.view!!))
        rowViews(all.view!!)[0].performClick()
        assertEquals("SheQuFuWuXiangQingActivity 1", opened(home))
    }

    @Test
    fun detailShowsSteelPriceTableOrGeneralLayoutAndImageOpensBigImage() {
        val steel = open(SheQuFuWuXiangQingActivity::class.java, "1")
        waitFor { steel.findViewById<View>(R.id.biaoge_ll) != null }
        assertEquals("石家庄钢联物流有限公司", text(steel, R.id.gongsi_tv))
        assertEquals("河北省石家庄市长安区建北街道", text(steel, R.id.chengshi_bt))
        val table = steel.findViewById<LinearLayout>(R.id.biaoge_ll)
        assertEquals(3, table.childCount)
        assertEquals("HRB400E", table.getChildAt(1).findViewById<TextView>(R.id.caizhi_tv).text.toString())
        assertEquals("3720", table.getChildAt(2).findViewById<TextView>(R.id.danjia_tv).text.toString())
        steel.tap(R.id.gcpic2_sdv)
        assertEquals("http://www.service-host.example/uploadfile/seed/post1b.png",
                nextStarted(steel, BigImageActivity::class.java).intent.getStringExtra("imgUrl"))

        val general = open(SheQuFuWuXiangQingActivity::class.java, "2")
        waitFor { general.findViewById<View>(R.id.leibie_tv) != null }
        assertNull(general.findViewById<View>(R.id.biaoge_ll))
        assertEquals("类　别：建材", text(general, R.id.leibie_tv))
        assertEquals("联系电话：13900001002", text(general, R.id.lianxidianhua_tv))
        general.tap(R.id.pic1_sdv)
        assertEquals("http://www.service-host.example/uploadfile/seed/post2a.png",
                nextStarted(general, BigImageActivity::class.java).intent.getStringExtra("imgUrl"))
    }

    @Test
    fun publishedPostShowsUnderMine() {
        login()
        val home = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val board = board(home)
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
        form.tap(R.id.tianjia_bt)
        val add = ShadowDialog.getLatestDialog()
        add.findViewById<EditText>(R.id.caizhi_et).setText("HRB500")
        add.findViewById<EditText>(R.id.danjia_et).setText("3900")
        add.findViewById<View>(R.id.queding_bt).performClick()
        assertEquals(2, form.findViewById<LinearLayout>(R.id.biaoge_ll).childCount)
        form.tap(R.id.chengshixuanze_bt)
        pickArea(form, "河北省", "石家庄市", "长安区", "建北街道")
        assertEquals("河北省 石家庄市 长安区 建北街道  ", text(form, R.id.chengshixuanze_bt))
        pickPhoto(form, form.findViewById(R.id.pic1_sdv))
        waitFor { form.picPath1.startsWith("uploadfile/") }
        form.tap(R.id.fabu_bt)
        waitFor { form.isFinishing }
        assertEquals("发布成功", toast())

        board.wodeFragment.onRefresh()
        waitFor { titles(board.wodeFragment.view!!).size == 2 }
        assertEquals(listOf("建北钢材行", "招聘长途司机"), titles(board.wodeFragment.view!!))
        val saved = http("Driver/Areaservice/getAreaserviceInfo", "areaservice_id=4")
        assertTrue(saved, saved.contains("\"caizhi\":\"HRB500\"") && saved.contains("[\"${form.picPath1}\""))
    }

    @Test
    fun unverifiedDriverGetsTheDialogInsteadOfTheForm() {
        login("13800000002")
        val home = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        settle()
        val before = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(app).clearNextStartedActivities()
        board(home).view!!.findViewById<View>(R.id.faburight_tv).performClick()
        settle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotSame(before, dialog)
        assertEquals("实名认证前无法获取全部功能", shadowOf(dialog).message.toString())
        assertNull(shadowOf(home).nextStartedActivity)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(ShiMingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun ownPostEditKeepsTheChanges() {
        login()
        val editor = open(FaBuBianJiActivity::class.java, "3") as FaBuBianJiActivity
        waitFor { text(editor, R.id.neirongbiaoti_et) == "招聘长途司机" }
        assertEquals("确认修改", text(editor, R.id.fabu_bt))
        editor.type(R.id.neirong_et, "跑河北至山西线，要求A2驾照")
        editor.tap(R.id.fabu_bt)
        waitFor { editor.isFinishing }
        assertEquals("修改成功", toast())
        val detail = open(SheQuFuWuXiangQingActivity::class.java, "3")
        waitFor { detail.findViewById<View>(R.id.neirong_tv) != null }
        assertEquals("跑河北至山西线，要求A2驾照", text(detail, R.id.neirong_tv))
        assertEquals("类　别：招募", text(detail, R.id.leibie_tv))
    }

    @Test
    fun ownPostDeleteAsksThenRemovesIt() {
        login()
        val editor = open(FaBuBianJiActivity::class.java, "3")
        editor.tap(R.id.shanchu_tv)
        val ask = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("是否删除发布内容", ask.contentView!!.text.toString())
        ask.getActionButton(DialogAction.POSITIVE).performClick()
        waitFor { editor.isFinishing }
        assertEquals("删除成功", toast())
        open(SheQuFuWuXiangQingActivity::class.java, "3")
        waitFor { toast() == "信息不存在" }
    }
}

// Helpers shared by CommunityTest and ServiceTest.

internal fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
internal fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
internal fun View.tap(id: Int) = findViewById<View>(id).performClick()
internal fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)

internal fun find(v: View, test: (View) -> Boolean): View? {
    if (test(v)) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
    return null
}

/** The rows of the list under [root], laid out so that they exist. */
internal fun rowViews(root: View): List<View> {
    val rv = find(root) { it is RecyclerView } as RecyclerView
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 1920)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

/** The texts of view [id] in the rows of the list under [root]. */
internal fun rows(root: View, id: Int) = rowViews(root).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

/** Goes through the app's area picker level by level and hands its result back to [from]. */
internal fun AppTest.pickArea(from: Activity, vararg names: String) {
    val intent = shadowOf(from).peekNextStartedActivityForResult().intent
    val picker = nextStarted(from, XuanZeDiQuActivity::class.java)
    for (name in names) {
        var label: View? = null
        waitFor { label = find(picker.window.decorView) { it is TextView && it.text.toString() == name }; label != null }
        var v = label!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }
    waitFor { picker.isFinishing }
    shadowOf(from).receiveResult(intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}

/** Puts a small PNG among the device's pictures, taps [tap] and picks it in the photo picker that [from] opens. */
internal fun AppTest.pickPhoto(from: Activity, tap: View) {
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    dir.mkdirs()
    val png = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
    File(dir, "truck.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    tap.performClick()
    waitFor { shadowOf(from).peekNextStartedActivityForResult() != null }
    val intent = shadowOf(from).peekNextStartedActivityForResult().intent
    val picker = nextStarted(from, PhotoPickerActivity::class.java)
    (find(picker.window.decorView) { it is GridView } as GridView).performItemClick(null, 0, 0)
    find(picker.window.decorView) { it is Button && it.text.toString() == "完成" }!!.performClick()
    shadowOf(from).receiveResult(intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}

/** A plain call to the stub server, for what no screen shows. */
internal fun http(route: String, body: String): String {
    val c = URL("http://127.0.0.1/index.php?s=/$route").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.outputStream.use { it.write(body.toByteArray()) }
    return c.inputStream.use { String(it.readBytes()) }
}
