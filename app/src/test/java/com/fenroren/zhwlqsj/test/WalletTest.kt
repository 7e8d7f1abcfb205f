/*
 * Robolectric tests of the wallet screen and of the screen that takes WeChat pay results. wallet()
 * builds YueActivity and passes waitFor the check that its balance reads 100.00, so each screen it
 * returns has shown that balance. The recharge test taps btn4 and then chongzhi_btn, and waits for
 * the SDK to log a refused sendReq. The pay-result test starts WXPayEntryActivity on an intent
 * shaped like the WeChat app's reply, then checks the code it keeps and that the screen closes.
 */
package com.fenroren.zhwlqsj.test

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.YueActivity
import com.fenroren.zhwlqsj.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import com.tencent.mm.opensdk.channel.a.a as MMessage

class WalletTest : AppTest() {
    private fun wallet(): YueActivity {
        val y = Robolectric.buildActivity(YueActivity::class.java).setup().get()
        waitFor { y.findViewById<TextView>(R.id.yue).text.toString() == "100.00" }
        return y
    }

    @Test
    fun rechargeAsksWeChatToPayAndBalanceStays() {
        login()
        val y = wallet()
        y.findViewById<View>(R.id.btn4).performClick()
        y.findViewById<View>(R.id.chongzhi_btn).performClick()
        // No WeChat app on this device: the SDK refuses the server's pay request, nothing is paid.
        waitFor { ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.startsWith("sendReq failed") } }
        // A newly created screen reads the balance again, and its 100.00 check shows that the
        // refused pay request left the balance as it was.
        wallet()
    }

    @Test
    fun payResultScreenKeepsCodeAndCloses() {
        // A pay result as the WeChat app hands it back: the response's bundle, signed with the SDK's own checksum.
        val resp = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; prepayId = "wx1" }
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        val intent = Intent(app, WXPayEntryActivity::class.java)
            .putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", MMessage.a(content, Build.SDK_INT, "com.tencent.mm"))
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        // resultCode is read from the class, not from pay, so the errCode carried in the intent
        // must have been stored there while setup() ran the activity.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, WXPayEntryActivity.resultCode)
        assertTrue(pay.isFinishing)
    }
}
