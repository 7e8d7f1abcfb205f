/*
 * Tests the My tab and the screens it leads to: balance and counts, shortcuts, avatar and car
 * photos, sharing, real-name verification and feedback. myTab logs in and returns the home screen
 * together with the My tab's view once that view exists. Photo tests queue files with photo before
 * the tap that needs a picture, and pickPhotos wraps that tap. Each upload then counts as done
 * when its stored path appears. Verification runs as the unverified second driver through the
 * three steps of ShiMingActivity, and reopened screens show what the server kept.
 */
package com.fenroren.zhwlqsj.test

import android.content.Intent
import android.view.*
import android.widget.*
import com.fenroren.myteacher.activity.activity.YongHuXieYiActivity
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.*
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeCheXingCheChangActivity
import com.fenroren.zhwlqsj.base.BaseApplication
import npay.npay.yinmengyuan.fragment.fragment.DFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ProfileTest : AppTest() {
    private fun myTab(): Pair<MyActivity, View> {
        login()
        val my = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        waitFor { my.supportFragmentManager.fragments.any { it is DFragment && it.view != null } }
        return my to my.supportFragmentManager.fragments.first { it is DFragment }.view!!
    }

    @Test
    fun myTabShowsFiguresAndOpensItsScreens() {
        val (my, d) = myTab()
        // The balance arrives from the server; it is the same 100.00 that CargoTest sees drop to
        // 95.00.
        waitFor { d.findViewById<TextView>(R.id.yue).text.toString() == "100.00元" }
        // Each count sits under its label after a newline.
        assertEquals("交易\n2", d.findViewById<TextView>(R.id.jiaoyi).text.toString())
        assertEquals("发货\n8", d.findViewById<TextView>(R.id.fahuo).text.toString())
        mapOf(R.id.lin1 to YueActivity::class, R.id.lin2 to MyInfoActivity::class, R.id.lin4 to ShiMingActivity::class,
            R.id.lin8 to YijianActivity::class, R.id.lin9 to YongHuXieYiActivity::class
        ).forEach { (id, type) ->
            d.tap(id)
            // nextStartedActivity consumes each start, so every shortcut is checked on its own.
            assertEquals(type.java.name, shadowOf(my).nextStartedActivity.component!!.className)
        }
        d.tap(R.id.baoxian)
        // baoxian shows a toast instead of starting a screen.
        assertEquals("敬请期待", toast())
        d.tap(R.id.shequ)
        // shequ switches the home pager to item 3, the community board.
        assertEquals(3, my.findViewById<android.support.v4.view.ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun newAvatarIsCompressedUploadedAndStored() {
        photo("avatar.png")
        val (my, d) = myTab()
        pickPhotos(my) { d.tap(R.id.head_img) }
        // Success shows as the stored user's avatar leaving the seeded png path; the new value
        // ends in .jpg and matches the server's basic info.
        waitFor { BaseApplication.getUser(app)!!.avatar != "uploadfile/seed/driver1.png" }
        val avatar = BaseApplication.getUser(app)!!.avatar
        assertTrue(avatar, avatar.startsWith("uploadfile/") && avatar.endsWith(".jpg"))
        assertEquals(avatar, server("My/getMyBasicInfo", "user_token" to "seedtoken1").getJSONObject("data")["avatar"])
    }

    @Test
    fun shareHandsTextAndLinkToSystemChooser() {
        val (my, d) = myTab()
        d.tap(R.id.lin7)
        val chooser = shadowOf(my).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must begin with the invitation line and end with the download link.
        assertTrue(text, text.startsWith("邀请您使用快运帮司机端") &&
            text.endsWith("http://www.freight-app.example/index.php?s=/Driver/Down/Down"))
    }

    @Test
    fun myInfoShowsProfileAndTakesThreeCarPhotos() {
        (1..3).forEach { photo("car$it.png") }
        login()
        val info = Robolectric.buildActivity(MyInfoActivity::class.java).setup().get()
        waitFor { info.text(R.id.name) == "张师傅" }
        assertEquals(listOf("13800000001", "冀A12345", "9.6米  平板  "), listOf(R.id.phone, R.id.chepai, R.id.cccx).map { info.text(it) })
        assertTrue(info.shown(R.id.xxz1))
        // Three photos are picked in one go from the first grid cell, and toast confirms the
        // upload.
        pickPhotos(info, 3) { info.findViewById<GridView>(R.id.gridView).performItemClick(null, 0, 0) }
        waitFor { toast() == "图片上传成功" }
        val again = Robolectric.buildActivity(MyInfoActivity::class.java).setup().get()
        val grid = again.findViewById<GridView>(R.id.gridView)
        // A new screen reloads the car photos, so three distinct uploaded paths here mean all
        // three were kept.
        waitFor { grid.adapter?.count == 3 }
        val cars = (0..2).map { grid.adapter.getItem(it) as String }
        assertTrue(cars.toString(), cars.all { it.startsWith("uploadfile/") } && cars.toSet().size == 3)
        // Stored photos are replaced too, and the grid shows the new one.
        pickPhotos(again) { grid.performItemClick(null, 0, 0) }
        waitFor { grid.adapter.count == 2 }
        assertTrue(grid.adapter.getItem(0) !in cars)
    }

    private fun shiMing(): ShiMingActivity {
        photo("card.png")
        login("13800000002")
        val sm = Robolectric.buildActivity(ShiMingActivity::class.java).setup().get()
        // weirenzheng_space shows for an unverified driver; a1 opens the form at its first step.
        waitFor { sm.shown(R.id.weirenzheng_space) }
        sm.tap(R.id.a1)
        return sm
    }

    /** Picks a photo for one of the form's images and waits until its upload is kept. */
    private fun upload(sm: ShiMingActivity, img: Int, url: () -> String) {
        pickPhotos(sm) { sm.tap(img) }
        waitFor { url().isNotEmpty() }
    }

    @Test
    fun verificationSendsSixImagesAndDetailsThenShowsPending() {
        val sm = shiMing()
        upload(sm, R.id.img1) { sm.imgData1 }
        upload(sm, R.id.img2) { sm.imgData2 }
        sm.type(R.id.ed_name, "孙师傅")
        sm.type(R.id.ed_id, "130102199001011111")
        sm.tap(R.id.next1)
        // With both images, name and id number filled in, next1 moves on to the second step.
        assertTrue(sm.shown(R.id.renzheng_space2))
        upload(sm, R.id.img3) { sm.imgData3 }
        upload(sm, R.id.img4) { sm.imgData4 }
        sm.type(R.id.ed_chepai, "冀B54321")
        sm.tap(R.id.ed_cxcc)
        // The car type picker is started for a result; the test builds it from the same intent and
        // passes its result back by hand.
        val started = shadowOf(sm).nextStartedActivityForResult
        val cars = Robolectric.buildActivity(XuanZeCheXingCheChangActivity::class.java, started.intent).setup().get()
        waitFor { cars.findViewById<ViewGroup>(R.id.gl2).childCount > 0 }
        // Child 2 of gl2 and child 1 of gl1 give the length and body asserted below as one joined
        // text.
        cars.findViewById<ViewGroup>(R.id.gl2).getChildAt(2).tap(R.id.tv)
        cars.findViewById<ViewGroup>(R.id.gl1).getChildAt(1).tap(R.id.tv)
        cars.tap(R.id.sure_btn)
        shadowOf(sm).receiveResult(started.intent, shadowOf(cars).resultCode, shadowOf(cars).resultIntent)
        assertEquals("9.6米高栏", sm.text(R.id.ed_cxcc))
        sm.tap(R.id.next2)
        upload(sm, R.id.img5) { sm.imgData5 }
        upload(sm, R.id.img6) { sm.imgData6 }
        // Steps two and three add two images each, six in all, sent together with the details.
        sm.tap(R.id.sure_btn)
        waitFor { sm.isFinishing }
        assertEquals("上传成功", toast())
        val again = Robolectric.buildActivity(ShiMingActivity::class.java).setup().get()
        // Opened again, the screen shows the pending state with the name and id that were
        // submitted.
        waitFor { again.shown(R.id.shenhenzhong_space) }
        assertEquals(listOf("孙师傅", "130102199001011111"), listOf(R.id.text_name, R.id.text_id).map { again.text(it) })
        val info = Robolectric.buildActivity(MyInfoActivity::class.java).setup().get()
        waitFor { info.text(R.id.chepai) == "冀B54321" }
        // The profile writes the same choice with two spaces after each part, unlike the joined
        // form field.
        assertEquals("9.6米  高栏  ", info.text(R.id.cccx))
        assertTrue(info.shown(R.id.jsz1))
    }

    @Test
    fun verificationFirstStepNeedsBothIdImagesNameAndNumber() {
        val sm = shiMing()
        sm.tap(R.id.next1)
        // With no images the first check fires, and with images but empty fields the second one
        // does; the form stays on step one in both cases.
        assertEquals("请上传图片", toast())
        upload(sm, R.id.img1) { sm.imgData1 }
        upload(sm, R.id.img2) { sm.imgData2 }
        sm.tap(R.id.next1)
        assertEquals("请填写完整", toast())
        assertTrue(sm.shown(R.id.renzheng_space) && !sm.shown(R.id.renzheng_space2))
    }

    @Test
    fun emptyFeedbackIsRefused() {
        login()
        val y = Robolectric.buildActivity(YijianActivity::class.java).setup().get()
        y.tap(R.id.tijiao)
        assertEquals("请输入想咨询的内容", toast())
        // The screen stays open after the refusal.
        assertTrue(!y.isFinishing)
    }

    @Test
    fun feedbackIsSent() {
        login()
        val y = Robolectric.buildActivity(YijianActivity::class.java).setup().get()
        y.type(R.id.editText1, "希望增加夜间货源提醒")
        y.tap(R.id.tijiao)
        // With text entered, the screen sends it and closes with the success toast.
        waitFor { y.isFinishing }
        assertEquals("提交成功", toast())
    }
}
