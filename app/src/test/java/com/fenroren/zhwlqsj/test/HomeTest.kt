/*
 * Checks what the home screen does at start for each of the three seeded drivers, plus the back
 * key and two entries on the My tab. home(phone) returns the activity controller, so a test can
 * pause and resume the screen to trigger its checks again. The first phone is verified, the second
 * unverified and the third under review. Dialogs are taken from Robolectric's record of the latest
 * alert dialog, and presses idle the main looper before any started screen is read.
 */
package com.fenroren.zhwlqsj.test

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.AboutActivity
import com.fenroren.zhwlqsj.activity.activity.KeFuActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import com.fenroren.zhwlqsj.activity.activity.ShiMingActivity
import com.fenroren.zhwlqsj.utils.SPUtils
import npay.npay.yinmengyuan.fragment.fragment.AFragment
import npay.npay.yinmengyuan.fragment.fragment.BFragment
import npay.npay.yinmengyuan.fragment.fragment.DFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The real-name prompt on home, back twice, customer service and about. */
class HomeTest : AppTest() {
    private fun shownDialog(): AlertDialog {
        // Waits for isShowing, not just for a dialog to exist, because after a resume the test
        // must see the prompt shown again.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** Presses a dialog button; AlertDialog hands the click on through the main looper. */
    private fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sends only a key-down event; the screen reacts to it without a matching key-up.
     */
    private fun back(home: MyActivity) =
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun unverifiedDriverIsAskedToVerifyUntilSkipped() {
        val controller = home("13800000002")
        val home = controller.get()
        val dialog = shownDialog()
        assertEquals("请实名认证", shadowOf(dialog).title.toString())
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        nextStarted(home, ShiMingActivity::class.java)
        // Pause and resume bring the prompt back, so it is raised on each resume while the driver
        // stays unverified.
        controller.pause().resume()
        val again = shownDialog()
        assertEquals("请实名认证", shadowOf(again).title.toString())
        press(again, DialogInterface.BUTTON_POSITIVE)
        val shiMing = nextStarted(home, ShiMingActivity::class.java)
        // tiaoguo skips verification and finishes the screen straight away.
        shiMing.findViewById<View>(R.id.tiaoguo).performClick()
        assertTrue(shiMing.isFinishing)
        controller.pause().resume()
        settle()
        // After the skip a resume raises no new dialog: the latest one is still the earlier
        // dialog, now dismissed.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(again.isShowing)
    }

    @Test
    fun pendingVerificationDialogLeadsToCustomerService() {
        val home = home("13800000003").get()
        val dialog = shownDialog()
        assertEquals("实名认证审核中", shadowOf(dialog).title.toString())
        // For a driver under review the negative button leads to customer service.
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        nextStarted(home, KeFuActivity::class.java)
    }

    @Test
    fun verifiedDriverIsStoredAsVerifiedWithoutADialog() {
        home("13800000001")
        // A verified driver gets no dialog; instead "1" is stored under ISSHIMING once the answer
        // arrives.
        waitFor { SPUtils.getString(app, "ISSHIMING", "") == "1" }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun answersThatComeAfterATabsViewIsGoneAreDropped() {
        val home = home("13800000001").get()
        settle()
        // Each tab's view is torn down and rebuilt twice while answers may still arrive; the test
        // passes as long as nothing throws, including during the settle that follows.
        for (f in home.supportFragmentManager.fragments.filter { it is AFragment || it is BFragment || it is DFragment }) {
            renewView(f)
            renewView(f, back = false)
        }
        settle()
    }

    @Test
    fun backOnceWarnsAndTwiceWithinASecondCloses() {
        val home = home("13800000001").get()
        back(home)
        // The first press only shows the toast; the second, right after it, closes the home
        // screen.
        assertEquals("再按一次关闭应用", toast())
        assertFalse(home.isFinishing)
        back(home)
        assertTrue(home.isFinishing)
    }

    @Test
    fun customerServiceAndAboutOpenFromMyTab() {
        val home = home("13800000001").get()
        // Child 4 of the tab strip opens the My tab, whose fragment is the only DFragment.
        home.findViewById<ViewGroup>(R.id.sliding_tabs).getChildAt(4).performClick()
        val mine = home.supportFragmentManager.fragments.filterIsInstance<DFragment>().single().view!!
        mine.findViewById<View>(R.id.lin5).performClick()
        val keFu = nextStarted(home, KeFuActivity::class.java)
        val tel = keFu.findViewById<TextView>(R.id.kefu_tel_tv).text.toString()
        // The shown number must equal the kefu_tel resource, and the dial intent must carry that
        // same number.
        assertEquals(keFu.getString(R.string.kefu_tel), tel)
        keFu.findViewById<View>(R.id.bohao_btn).performClick()
        val dial = shadowOf(keFu).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$tel", dial.dataString)
        mine.findViewById<View>(R.id.lin6).performClick()
        val about = nextStarted(home, AboutActivity::class.java)
        assertEquals("物流司机端", about.findViewById<TextView>(R.id.app_name_tv).text.toString())
        assertEquals("版本号：1.0", about.findViewById<TextView>(R.id.version_tv).text.toString())
    }
}
