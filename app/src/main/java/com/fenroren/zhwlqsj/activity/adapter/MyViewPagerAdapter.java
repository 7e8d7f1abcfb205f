/*
 * Builds one drawee view per page on demand, loading the path at that position under a fixed host,
 * and removes the view when the pager destroys the page. The view itself is the page key returned
 * by instantiateItem, which is why isViewFromObject compares by identity.
 */
package com.fenroren.zhwlqsj.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 看大图，一页一张；图片地址是相对路径，与货源详情的缩略图同一主机
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mList;

    public MyViewPagerAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made on every call and none is recycled, so a page that comes back into
        // range gets a fresh view and loads again.
        SimpleDraweeView picShow = new SimpleDraweeView(mContext);
        picShow.setImageURI("http://www.cargo.example/" + mList.get(position));
        container.addView(picShow);
        return picShow;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
