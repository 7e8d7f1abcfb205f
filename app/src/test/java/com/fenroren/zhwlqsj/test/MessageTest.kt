/*
 * Covers the message list, the chat conversation screen and push notifications, checking both the
 * screens and the server's unread flag. isRed asks the server for the is_red value of seedtoken1:
 * "1" while something is unread, "0" once it is seen. messages opens the list from the cargo
 * hall's message button after its red dot shows. conversation checks that a rong link resolves to
 * the conversation screen before building that screen from it. The chat test uses both seeded
 * drivers' tokens to see a line sent by one arrive in the other's list.
 */
package com.fenroren.zhwlqsj.test

import android.app.*
import android.content.*
import android.net.Uri
import android.view.*
import android.widget.*
import com.alibaba.fastjson.JSONObject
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

class MessageTest : AppTest() {
    private fun isRed() = server("Transport/getMyIsRed", "user_token" to "seedtoken1").getJSONObject("data").getString("is_red")

    /** The cargo hall tab's view, as a new home screen shows it. */
    private fun hallTab(): View {
        val my = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        // The hall fragment's view is only read after it exists, so the !! below cannot fail on a
        // fragment whose view is not yet created.
        waitFor { my.supportFragmentManager.fragments.any { it is BFragment && it.view != null } }
        return my.supportFragmentManager.fragments.first { it is BFragment }.view!!
    }

    private fun rows(a: Activity) = rowViews(a.findViewById(R.id.message_recyclerView))

    private fun title(row: View) = row.findViewById<TextView>(R.id.title)?.text?.toString()

    private fun messages(): MessageActivity {
        login()
        val hall = hallTab()
        // The dot must be visible first, so the test sees the unread state before opening the list
        // clears it.
        waitFor { hall.findViewById<View>(R.id.red).visibility == View.VISIBLE }
        hall.findViewById<View>(R.id.message).performClick()
        val msg = nextStarted(hall.context as Activity, MessageActivity::class.java)
        // The first page, then the end of the list asks for the next page, which is empty.
        waitFor { rows(msg).any { views(it).any { v -> v is TextView && v.text.toString() == "没有更多了" } } }
        return msg
    }

    /** Where the system sends a rong:// link: it must be the conversation screen. */
    private fun conversation(link: Intent): ActivityController<ConversationActivity> {
        // Resolution goes through the manifest's intent filters; a link that matched no activity
        // gives null and fails here.
        assertEquals(ConversationActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(ConversationActivity::class.java, link).setup()
    }

    @Test
    fun messageListPagesClearsRedDotAndOpensSystemMessage() {
        val msg = messages()
        // The rows are a chat, two system messages and the end footer, which has no title view and
        // so gives null.
        assertEquals(listOf("王老板", "接单费用调整", "系统通知", null), rows(msg).map { title(it) })
        // Opening the list has reset the flag on the server, so a new hall tab hides the dot.
        assertEquals("0", isRed())
        val hall = hallTab()
        settle()
        assertEquals(View.GONE, hall.findViewById<View>(R.id.red).visibility)
        // Row 1 is a system notice, and its detail screen loads the title and content by itself.
        rows(msg)[1].performClick()
        val detail = nextStarted(msg, MessageDetilActivity::class.java)
        waitFor { detail.text(R.id.title_text) == "接单费用调整" }
        assertEquals("自即日起，每单接单费用为5元。", detail.findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun chatMessageOpensConversation() {
        val msg = messages()
        rows(msg)[0].performClick()
        val link = shadowOf(msg).nextStartedActivity
        assertEquals("owner1001", link.data!!.getQueryParameter("targetId"))
        assertEquals("标题", conversation(link).get().text(R.id.title_text))
    }

    @Test
    fun conversationReportsOpenAndCloseAndPostsEachSentLine() {
        login()
        // Reading the list first resets the flag, so the "1" that follows comes from the chat post
        // alone.
        server("My/getMessageList", "user_token" to "seedtoken1", "page" to "0")
        server("Chat/postChat", "fromUserId" to "driver2", "toUserId" to "driver1", "content" to "在吗")
        assertEquals("1", isRed())
        val link = Intent(Intent.ACTION_VIEW,
            Uri.parse("rong://com.fenroren.zhwlqsj/conversation/private?targetId=driver2&title=%E5%AD%99%E5%B8%88%E5%82%85"))
            .setPackage("com.fenroren.zhwlqsj")
        val controller = conversation(link)
        val chat = controller.get()
        assertEquals("孙师傅", chat.text(R.id.title_text))
        // Opening the conversation reports it as seen, which brings the flag back to "0".
        waitFor { isRed() == "0" }
        val all = views(chat.supportFragmentManager.findFragmentById(R.id.conversation)!!.view!!)
        all.filterIsInstance<EditText>().first().setText("明早八点到")
        // The send button is found by its text among the conversation fragment's views.
        all.filterIsInstance<Button>().first { it.text == "发送" }.performClick()
        waitFor {
            // Polls the second driver's list until the line appears with the sender's name as its
            // title.
            val mine = server("My/getMessageList", "user_token" to "seedtoken2", "page" to "0").getJSONArray("data")
            mine.any { (it as JSONObject).getString("content") == "明早八点到" && it.getString("title") == "张师傅" }
        }
        server("Chat/postChat", "fromUserId" to "driver2", "toUserId" to "driver1", "content" to "好的")
        // A line that arrives while the screen is open still sets the flag; destroying the screen
        // resets it again.
        assertEquals("1", isRed())
        controller.pause().stop().destroy()
        waitFor { isRed() == "0" }
    }

    @Test
    fun pushTitlesRaiseTheirNotifications() {
        login()
        Robolectric.buildActivity(MyActivity::class.java).setup()
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A plain text message raises no notification; only the coded push titles below do.
        RongIM.deliverIncoming(Message(TextMessage("你好")))
        settle()
        assertEquals(0, nm.allNotifications.size)
        mapOf("0" to "新的消息", "1" to "订单状态改变", "2" to "新的货源信息").forEach { (n, text) ->
            RongIM.deliverIncoming(Message(TextMessage("zhonghuawuliupushtitle${n}asdasd")))
            settle()
            // Each coded title must add a notification carrying the app's title and the mapped
            // text, read from the last one posted.
            val shown = nm.allNotifications.last().extras
            assertEquals("中华物流群", shown.getString(Notification.EXTRA_TITLE))
            assertEquals(text, shown.getCharSequence(Notification.EXTRA_TEXT).toString())
        }
    }
}
