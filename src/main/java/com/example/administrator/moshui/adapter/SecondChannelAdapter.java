/*
 * Backs a list of second-level channel columns whose order can be changed by dragging. Each row
 * shows a sized image, a title and a subtitle whose color comes from the bean. The row at
 * hidePosition is marked by painting its overlay white. hideView marks a position, swapView moves
 * an item and marks its new position, showHideView clears the mark and removeView deletes an item;
 * each edits the caller's list or the mark and then redraws.
 */
package com.example.administrator.moshui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.bean.SecondChannelBean;

import java.util.List;

public class SecondChannelAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView mImg;
		TextView mTitile;
		TextView mTitlesun;
		RelativeLayout mLayout;
		ImageView mImgAll;

	}

	private Context context;
	private List<SecondChannelBean.DataBean.ChannelColumnsBean> data;
	/**
	 * Row whose overlay is painted white; -1 matches no position, so no row is marked.
	 */
	private int hidePosition = -1;
	private LayoutInflater mLayoutInflater;

	public SecondChannelAdapter(Context context, List<SecondChannelBean.DataBean.ChannelColumnsBean> strList) {
		this.context = context;
		data = strList;
		// The cast needs the context to be an Activity; any other Context throws
		// ClassCastException here.
		mLayoutInflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SecondChannelBean.DataBean.ChannelColumnsBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when it moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        // Child views are looked up only when a row is inflated; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.secondlistitem,parent,false);
            viewHolder.mImg=(ImageView) convertView.findViewById(R.id.id_img_center);
            viewHolder.mImgAll=(ImageView)convertView.findViewById(R.id.id_img_all);

			viewHolder.mTitile=(TextView)convertView.findViewById(R.id.id_tv_title);
			viewHolder.mTitlesun=(TextView)convertView.findViewById(R.id.id_tv_titlesun);
			viewHolder.mLayout=(RelativeLayout) convertView.findViewById(R.id.id_layout_all);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, including recycled rows, so sizes always follow the current screen
        // width.
        setSize(viewHolder.mLayout,viewHolder.mImg);

		SecondChannelBean.DataBean.ChannelColumnsBean bean = data.get(position);
		viewHolder.mTitile.setText(bean.getCcname());
		viewHolder.mTitlesun.setText(bean.getCcchildname());
		Glide.with(context).load(bean.getCcimg()).into(viewHolder.mImg);

		// Color.parseColor throws IllegalArgumentException on a string it cannot parse; a null or
		// empty value takes the default branch.
		if (!TextUtils.isEmpty(bean.getCcchildcolor()))
             viewHolder.mTitlesun.setTextColor(Color.parseColor(bean.getCcchildcolor()));
		else
             viewHolder.mTitlesun.setTextColor(Color.BLACK); // the layout's color, for a recycled row

        // hide对应位置的item
        if (position != hidePosition) {
            // Every row other than hidePosition is reset to transparent, since a recycled row may
            // have been the white one.
            viewHolder.mImgAll.setBackgroundColor(Color.TRANSPARENT);

        } else {
            viewHolder.mImgAll.setBackgroundColor(Color.WHITE);

        }



		return convertView;

	}

	/**
	 * Makes the image a square of one third of the screen width minus 100 px and its container a
	 * square of one third; integer division, e.g. width 1080 gives a 260 px image in a 360 px box.
	 * Both views need RelativeLayout params or the casts throw.
	 */
	public void setSize(View view,ImageView mImg) {


		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		//设置image的大小
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImg.getLayoutParams();

		//设置图片的相对于屏幕的宽高比
		params.height = width/3-100;
		params.width = width/3-100;
		mImg.setLayoutParams(params);

			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view.getLayoutParams();

			params1.height = width/3;
			params1.width = width/3;
		view.setLayoutParams(params1);

	}

	/**
	 * Only one row is marked at a time; a new pos replaces the old mark.
	 */
	public void hideView(int pos) {
		hidePosition = pos;

		notifyDataSetChanged();
	}

	public void showHideView() {
		hidePosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * Removes by index and redraws; hidePosition is left as it was.
	 */
	public void removeView(int pos) {
		data.remove(pos);
		notifyDataSetChanged();
	}

	/**
	 * Moves the item at draggedPos to destPos, shifts the items between by one, then marks destPos
	 * so the moved item stays marked.
	 */
	public void swapView(int draggedPos, int destPos) {
		// 从前向后拖动，其他item依次前移
		if (draggedPos < destPos) {
			// Inserting before removing keeps the indexes right: for [A,B,C,D,E] moving 1 to 3,
			// adding B at 4 gives [A,B,C,D,B,E] and removing index 1 gives [A,C,D,B,E].
			data.add(destPos + 1, getItem(draggedPos));
			data.remove(draggedPos);
		}
		// 从后向前拖动，其他item依次后移
		else if (draggedPos > destPos) {
			// The insert shifts the original up by one, hence draggedPos + 1: moving 3 to 1 adds D
			// at 1 giving [A,D,B,C,D,E], then removes index 4 for [A,D,B,C,E].
			data.add(destPos, getItem(draggedPos));
			data.remove(draggedPos + 1);
		}
		// When the two positions are equal the list is untouched and only the mark moves.
		hidePosition = destPos;
		notifyDataSetChanged();
	}
}
