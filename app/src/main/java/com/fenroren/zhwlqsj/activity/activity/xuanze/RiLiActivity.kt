/*
 * Calendar screen that hands the selected date back to its caller. It starts on today. The confirm
 * button returns RESULT_OK with "riqi" as year/month/day and "time" as epoch seconds, then
 * finishes. If reading the selection throws, a toast asks the user to pick a date and the screen
 * stays open.
 */
package com.fenroren.zhwlqsj.activity.activity.xuanze

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.fenroren.zhwlqsj.R
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_rili.*
import npay.npay.yinmengyuan.base.BaseActivity

class RiLiActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_rili

    override fun startAction() {
        setTitleCenter("日历")
        showLeftBackButton()
        right_text.visibility = View.VISIBLE

        right_text.text = "确定"
        right_text.setTextColor(resources.getColor(R.color.white))
        right_text.setOnClickListener {
            try {
                val inn = Intent()
                // Calendar months start at zero, hence the +1. No zero-padding is added, so 5
                // March 2024 becomes "2024/3/5".
                inn.putExtra("riqi", "${calendarView.selectedDate.calendar.get(Calendar.YEAR)}/${calendarView.selectedDate.calendar.get(Calendar.MONTH) + 1}/${calendarView.selectedDate.calendar.get(Calendar.DAY_OF_MONTH)}")
                // Milliseconds are divided by 1000 to give whole seconds.
                inn.putExtra("time", "${calendarView.selectedDate.calendar.time.time / 1000}")
                this@RiLiActivity.setResult(Activity.RESULT_OK, inn);
                this@RiLiActivity.finish();
            } catch (e: Exception) {
                Toast.makeText(this@RiLiActivity, "请选择日期", Toast.LENGTH_SHORT).show()
            }
        }
        calendarView.setSelectedDate(Date())
    }
}
