package com.fenroren.zhwlqsj.activity.bean

/**
 * A row of a post's price table, as FaBuActivity builds it: the same row that a post's details carry.
 */
typealias BiaoGeBean = FuWuXiangQiangBean.DataBean.AreaserviceTableBean
