/*
 * Lists the ranking's group names as single TextView rows and paints the one equal to selectType
 * as highlighted. select changes that name and redraws the list; no row is highlighted until the
 * first select.
 */
package com.example.administrator.moshui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.moshui.R;

import java.util.List;

/**
 * Group names of the ranking; the group shown at the top of the member list is highlighted.
 */
public class TypeAdapter extends BaseAdapter {

    private List<String> data;
    private Context mContext;
    private String selectType;

    public TypeAdapter(List<String> list, Context context) {
        this.data = list;
        this.mContext = context;
    }

    public void select(String type) {
        // Redraws only when the name changes, so repeated calls with the same group cost nothing;
        // a null type throws.
        if (!type.equals(selectType)) {
            selectType = type;
            notifyDataSetChanged();
        }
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_rank_type, null);
        }
        // The root of item_rank_type is used directly as the TextView, so that layout must be a
        // bare TextView.
        TextView tvType = (TextView) convertView;
        String type = data.get(position);
        tvType.setText(type);
        // Both colors are set in each branch because recycled rows keep the last colors they had.
        if (type.equals(selectType)) {
            tvType.setBackgroundColor(Color.WHITE);
            tvType.setTextColor(Color.parseColor("#3F51B5"));
        } else {
            tvType.setBackgroundColor(Color.parseColor("#F2F2F2"));
            tvType.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
}
