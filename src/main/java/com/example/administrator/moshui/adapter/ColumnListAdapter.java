/*
 * Backs a list of first-level channel columns. Each row shows a column's image, its name and how
 * many second-level columns it has, with buttons that open the edit screen or the second-level
 * screen for that column. The adapter holds the caller's own list by reference, not a copy.
 * exchange swaps two items in that same list, refreshes the rows and then posts the full new order
 * of column ids to the server.
 */
package com.example.administrator.moshui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.myself.BianjiFirstChannelActivity;
import com.example.administrator.moshui.activity.myself.SecondaryChannelActivity;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.FirstChannelBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class ColumnListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Shared with the caller; exchange reorders it in place, so the caller sees the new order too.
	 */
	private List<FirstChannelBean.DataBean> data;

	public ColumnListAdapter(Context context, List<FirstChannelBean.DataBean> list) {
		this.mContext = context;
		this.data = list;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0..size-1, so exchange and getView
	 * both need valid positions.
	 */
	private FirstChannelBean.DataBean getColumn(int position) {
		return data.get(position);
	}


	/**
	 * 交换列表中两个item的位置，并把新的栏目顺序提交到服务器。
	 *
	 */
	public boolean exchange(int startPosition, int endPosition) {
		// Stays false unless both beans are found and swapped; on false nothing is redrawn and no
		// request is sent.
		boolean isChange = false;
		FirstChannelBean.DataBean startObject = getColumn(startPosition);
		FirstChannelBean.DataBean endObject = getColumn(endPosition);
		// indexOf compares with equals and returns the first match; -1 means the bean is not in
		// the list.
		int startIndex = data.indexOf(startObject);
		int endIndex = data.indexOf(endObject);
		if (startIndex != -1 && endIndex != -1) {
			Collections.swap(data, startIndex, endIndex);
			isChange = true;
		}
		if (isChange) {
			notifyDataSetChanged();
			// Joins every ccid in the new order with commas and no trailing comma, e.g. ccids 3, 7
			// and 9 give "3,7,9".
			String ids="";

			for (int i=0;i<data.size();i++){
				if (i==(data.size()-1)){
					ids=ids+data.get(i).getCcid();

				}else {
					ids=ids+data.get(i).getCcid()+",";

				}
			}

			// Sends the whole order, not just the two moved ids, with the token header; the local
			// swap stays whatever the server answers.
			HttpRequest.post("https://203.0.113.10:8080/channel/master/sortFirstChannelColumn")
					.addHeadToken()
					.addParams("ids",ids)
					.execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
						@Override
						public void onResponse(CodeMsgBean response, int id) {
						}

						@Override
						public void onError(Call call, Exception e, int id) {
						}
					});
		}
		return isChange;
	}

	@Override
	public int getCount() {
		return  data.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A recycled row brings its ViewHolder back through the tag, so findViewById runs only
		// when a row is first inflated.
		if (view == null) {
			view = View.inflate(mContext, R.layout.columnlistitem, null);
			viewHolder = new ViewHolder();
			viewHolder.mBgimg= (SimpleDraweeView) view.findViewById(R.id.id_sdv_bg);
			viewHolder.mTitle	= (TextView) view.findViewById(R.id.id_tv_title);
			viewHolder.mBianji	= (TextView) view.findViewById(R.id.id_tv_bj);
			viewHolder.mErji	= (TextView) view.findViewById(R.id.id_tv_ej);
			viewHolder.mMove= (ImageView) view.findViewById(R.id.id_img_move);
			viewHolder.tv_number= (TextView) view.findViewById(R.id.id_tv_number);



			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Final so each click listener below opens the column bound at this bind, not whatever the
		// recycled row showed before.
		final FirstChannelBean.DataBean item = getColumn(i);

		// Set on every bind because a recycled row may still carry the other visibility.
		if (item.getMove()) {
			viewHolder.mMove.setVisibility(View.VISIBLE);

		} else {

			viewHolder.mMove.setVisibility(View.GONE);
		}


		viewHolder.mBgimg.setImageURI(item.getCcimg());
		viewHolder.mTitle.setText(item.getCcname());
		// Shows the size of the column's second-level list, e.g. three entries give "二级栏目:3个".
		viewHolder.tv_number.setText("二级栏目:"+item.getChannelColumns().size()+"个");

		// Listeners are replaced on each bind so a reused row never keeps a listener for another
		// column.
		viewHolder.mBianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(mContext, BianjiFirstChannelActivity.class);
				// Passes the id, name and image so the edit screen has the current values.
				intent.putExtra("id",item.getCcid());
				intent.putExtra("title",item.getCcname());
				intent.putExtra("bgimg",item.getCcimg());
				mContext.startActivity(intent);
			}
		});

		viewHolder.mErji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(mContext, SecondaryChannelActivity.class);
				// Only the column id goes to the second-level screen.
				intent.putExtra("id",item.getCcid());

				mContext.startActivity(intent);
					}
		});




		((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// The row has its child focus blocked just above, which keeps the buttons from taking
		// focus away from the list row itself.
		return view;
	}



	/**
	 * Caches a row's child views; it is stored in the row's tag.
	 */
	private class ViewHolder {

		 public SimpleDraweeView mBgimg;
		 public TextView mTitle;
		 public TextView mBianji;
		 public TextView mErji;
		 public ImageView mMove;
		public TextView tv_number;


	}


	private void setSize(double scale, View v) {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		//设置image的大小
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		//设置图片的相对于屏幕的宽高比
		params.height = (int) (width * scale);
		params.width = (int) (width * scale);
		params.setMargins(0,0,20,0);
		v.setLayoutParams(params);
	}

}
