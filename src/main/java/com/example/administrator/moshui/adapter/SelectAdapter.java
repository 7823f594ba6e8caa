/*
 * Lists MyContent members as rows, each inflated once with its header and name views cached in a
 * ViewHolder tag. A row shows a group header when its type differs from the row above, so the list
 * must already be sorted with each type in one run.
 */
package com.example.administrator.moshui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.bean.MyContent;

import java.util.List;

/**
 * Members of the ranking, one row each; the first row of every group shows the group name above.
 */
public class SelectAdapter extends BaseAdapter {

    /**
     * Cached child views of one row, stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView mHeader;
        TextView mName;
    }

    private List<MyContent> data;
    private Context mContext;

    public SelectAdapter(List<MyContent> list, Context context) {
        this.data = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_rank_member, null);
            viewHolder = new ViewHolder();
            viewHolder.mHeader = (TextView) convertView.findViewById(R.id.id_tv_header);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.id_tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyContent item = data.get(position);
        // Example: types A, A, B give headers on rows 0 and 2 only; if A came back after B it
        // would get a second header. A null type throws here.
        if (position == 0 || !item.type.equals(data.get(position - 1).type)) {
            viewHolder.mHeader.setVisibility(View.VISIBLE);
            viewHolder.mHeader.setText(item.type);
        } else {
            // Recycled rows may still show a header from an earlier position, so it must be hidden
            // explicitly.
            viewHolder.mHeader.setVisibility(View.GONE);
        }
        viewHolder.mName.setText(item.name);
        return convertView;
    }
}
