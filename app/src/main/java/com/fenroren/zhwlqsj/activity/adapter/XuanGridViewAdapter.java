/*
 * Feeds a grid of text cells from a list of names, plus a trailing "+ 选择" cell until the list
 * holds num entries. getCount sizes the grid, and getView fills each cell with a name, or with the
 * select label once the position passes the list end.
 */
package com.fenroren.zhwlqsj.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenroren.zhwlqsj.R;

import java.util.List;

public class XuanGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<String> mList;
    private int num;

    public XuanGridViewAdapter(Context context, List<String> list, int num) {
        this.mContext = context;
        this.mList = list;
        this.num = num;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * One extra slot for the select button, unless the list already holds num items.
     */
    @Override
    public int getCount() {
        int count = mList == null ? 1 : mList.size() + 1;
        // With num 5 and 2 names, the grid shows 3 cells; with 5 names, count 6 exceeds 5, so only
        // the 5 names show.
        return count > num ? mList.size() : count;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below the list size; the select cell has no entry.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call and never reuses convertView.
        convertView = inflater.inflate(R.layout.xuan_item_layout, parent, false);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        if (position < mList.size()) {
            String name = mList.get(position);
            text.setText(name);
        } else {
            text.setText("+ 选择");
        }
        return convertView;
    }
}
