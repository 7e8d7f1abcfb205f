/*
 * Shows the images named in the intent's "imgs" extra in a swipeable pager, opening at the
 * "position" extra (default 0).
 */
package com.fenroren.zhwlqsj.activity.activity

import android.util.Log

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.adapter.MyViewPagerAdapter

import kotlinx.android.synthetic.main.activity_image_browse.*

import npay.npay.yinmengyuan.base.BaseActivity

class ImageBrowseActivity : BaseActivity() {
    private var imgs: List<String> = ArrayList()
    private var position: Int = 0;

    override fun setLayoutId(): Int {
        return R.layout.activity_image_browse
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("图片")
        position = intent.getIntExtra("position", 0)
        imgs = intent.getStringArrayListExtra("imgs")
        // Indexing imgs here throws if position is outside the list, e.g. position 2 with two
        // images.
        Log.e("asd",imgs.get(position).toString())
        // Keeps two pages on each side of the current one alive.
        search_viewpager.offscreenPageLimit = 2
        val adapter = MyViewPagerAdapter(this, imgs)
        search_viewpager.adapter = adapter
        // Set after the adapter so the pager has pages to jump to.
        search_viewpager.currentItem = position
    }
}
