package com.fenroren.zhwlqsj.utils

import android.content.Context

/**
 * dp转px，Context取调用者自身
 */
fun Context.dip2px(dipValue: Float): Int = dip2px(this, dipValue)
