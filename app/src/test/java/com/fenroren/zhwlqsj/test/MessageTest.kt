package com.fenroren.zhwlqsj.test

import android.app.*
import android.content.*
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.*
import android.widget.*
import com.alibaba.fastjson.*
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.*
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import npay.npay.yinmengyuan.fragment.fragment.BFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.*

class MessageTest : AppTest() {
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The stub server's answer, read as the app would (the screen can't show it). */
    private fun server(route: String, vararg p: Pair<String, String>) = JSON.parseObject(URL("http://127.0.0.1/index.php?s=/Driver/" +
        route + p.joinToString("") { "&" + it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }).readText())["data"]!!

    private fun isRed() = (server("Transport/getMyIsRed", "user_token" to "seedtoken1") as JSONObject).getString("is_red")

    /** The cargo hall tab's red dot, as a new home screen shows it. */
    private fun hallRedDot(): View {
        val my = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        waitFor { my.supportFragmentManager.fragments.any { it is BFragment && it.view != null } }
        return my.supportFragmentManager.fragments.first { it is BFragment }.view!!
    }

    private fun rows(a: Activity): List<View> {
        val rv = views(a.findViewById(R.id.message_recyclerView)).filterIsInstance<RecyclerView>().first()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.title)?.text?.toString()

    private fun messages(): MessageActivity {
        login()
        val hall = hallRedDot()
        waitFor { hall.findViewById<View>(R.id.red).visibility == View.VISIBLE }
        hall.findViewById<View>(R.id.message).performClick()
        val msg = nextStarted(hall.context as Activity, MessageActivity::class.java)
        // The first page, then the end of the list asks for the next page, which is empty.
        waitFor { rows(msg).any { views(it).any { v -> v is TextView && v.text.toString() == "没有更多了" } } }
        return msg
    }

    /** Where the system sends a rong:// link: it must be the conversation screen. */
    private fun conversation(link: Intent): ActivityController<ConversationActivity> {
        assertEquals(ConversationActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(ConversationActivity::class.java, link).setup()
    }

    private fun titleText(a: Activity) = a.findViewById<TextView>(R.id.title_text).text.toString()

    @Test
    fun messageListPagesClearsRedDotAndOpensSystemMessage() {
        val msg = messages()
        assertEquals(listOf("王老板", "接单费用调整", "系统通知", null), rows(msg).map { title(it) })
        assertEquals("0", isRed())
        val hall = hallRedDot()
        settle()
        assertEquals(View.GONE, hall.findViewById<View>(R.id.red).visibility)
        rows(msg)[1].performClick()
        val detail = nextStarted(msg, MessageDetilActivity::class.java)
        waitFor { titleText(detail) == "接单费用调整" }
        assertEquals("自即日起，每单接单费用为5元。", detail.findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun chatMessageOpensConversation() {
        val msg = messages()
        rows(msg)[0].performClick()
        val link = shadowOf(msg).nextStartedActivity
        assertEquals("owner1001", link.data!!.getQueryParameter("targetId"))
        assertEquals("标题", titleText(conversation(link).get()))
    }

    @Test
    fun conversationReportsOpenAndCloseAndPostsEachSentLine() {
        login()
        server("My/getMessageList", "user_token" to "seedtoken1", "page" to "0")
        server("Chat/postChat", "fromUserId" to "driver2", "toUserId" to "driver1", "content" to "在吗")
        assertEquals("1", isRed())
        val link = Intent(Intent.ACTION_VIEW,
            Uri.parse("rong://com.fenroren.zhwlqsj/conversation/private?targetId=driver2&title=%E5%AD%99%E5%B8%88%E5%82%85"))
            .setPackage("com.fenroren.zhwlqsj")
        val controller = conversation(link)
        val chat = controller.get()
        assertEquals("孙师傅", titleText(chat))
        waitFor { isRed() == "0" }
        val all = views(chat.supportFragmentManager.findFragmentById(R.id.conversation)!!.view!!)
        all.filterIsInstance<EditText>().first().setText("明早八点到")
        all.filterIsInstance<Button>().first { it.text == "发送" }.performClick()
        waitFor {
            val mine = server("My/getMessageList", "user_token" to "seedtoken2", "page" to "0") as List<*>
            mine.any { (it as JSONObject).getString("content") == "明早八点到" && it.getString("title") == "张师傅" }
        }
        server("Chat/postChat", "fromUserId" to "driver2", "toUserId" to "driver1", "content" to "好的")
        assertEquals("1", isRed())
        controller.pause().stop().destroy()
        waitFor { isRed() == "0" }
    }

    @Test
    fun pushTitlesRaiseTheirNotifications() {
        login()
        Robolectric.buildActivity(MyActivity::class.java).setup()
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        RongIM.deliverIncoming(Message(TextMessage("你好")))
        settle()
        assertEquals(0, nm.allNotifications.size)
        mapOf("0" to "新的消息", "1" to "订单状态改变", "2" to "新的货源信息").forEach { (n, text) ->
            RongIM.deliverIncoming(Message(TextMessage("zhonghuawuliupushtitle${n}asdasd")))
            settle()
            val shown = nm.allNotifications.last().extras
            assertEquals("中华物流群", shown.getString(Notification.EXTRA_TITLE))
            assertEquals(text, shown.getCharSequence(Notification.EXTRA_TEXT).toString())
        }
    }
}
