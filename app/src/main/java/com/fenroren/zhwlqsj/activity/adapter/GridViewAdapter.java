/*
 * Feeds a grid of picture cells from a list of image path strings, plus one trailing cell that
 * shows an add icon until the list holds num entries. getCount decides how many cells exist, and
 * getView compares each position with the list size to pick a picture or the add icon. Both read
 * the list reference passed to the constructor, so changes to that list show up on the next
 * refresh.
 */
package com.fenroren.zhwlqsj.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenroren.zhwlqsj.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<String> mList;
    private int num;

    public GridViewAdapter(Context context, List<String> list,int num) {
        this.mContext = context;
        this.mList = list;
        this.num = num;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * One extra slot for the add button, unless the list already holds num items.
     */
    @Override
    public int getCount() {
        int count = mList == null ? 1 : mList.size() + 1;
        // With num 9 and 3 paths, count is 4 and the grid shows 3 pictures plus the add cell; with
        // 9 paths, count 10 exceeds 9, so 9 cells show and the add cell disappears.
        return count > num ? mList.size():count ;
    }

    @Override
    public Object getItem(int position) {
        // Valid only below the list size; the trailing add cell has no list entry behind it.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and the recycled convertView is ignored.
        convertView = inflater.inflate(R.layout.pic_item_layout, parent, false);
        SimpleDraweeView picShow = (SimpleDraweeView) convertView.findViewById(R.id.pic_show);
        ImageView addImg = (ImageView) convertView.findViewById(R.id.add_img);

        if (position < mList.size()) {
            addImg.setVisibility(View.GONE);
            picShow.setVisibility(View.VISIBLE);
            String picUrl = mList.get(position);
            // The list holds relative paths, and the host prefix turns each into a full image URL.
            picShow.setImageURI("http://img.host.example/"+picUrl);
        } else {
            addImg.setVisibility(View.VISIBLE);
            picShow.setVisibility(View.GONE);
        }
        return convertView;
    }
}
