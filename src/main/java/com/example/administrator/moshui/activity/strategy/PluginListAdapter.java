/*
 * Shows the strategy blocks as list rows and lets the user delete, edit, reorder and preview them.
 * Each block's content type picks both its row layout and how its fields are bound. The adapter
 * reads and changes the list the activity gave it. Deleting a row removes it from that list and
 * re-saves the same "sdata" draft the activity writes. The edit button starts an editor with the
 * row's position and JSON. The activity's onEvent later replaces the entry at that position.
 * exchange backs drag reordering by swapping two entries in place.
 */
package com.example.administrator.moshui.activity.strategy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.bean.StrategyBean;
import com.example.administrator.moshui.utils.Utils;
import com.github.lazylibrary.util.PreferencesUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class PluginListAdapter extends BaseAdapter {

    /**
     * Same instance as the activity's list, not a copy. Removals and swaps here change the
     * activity's data directly.
     */
    private List<StrategyBean> data;
    private Context mContext;

    public PluginListAdapter(Context context, List<StrategyBean> added) {
        mContext = context;
        this.data = added;
    }


    private StrategyBean getPlugin(int position) {
        return data.get(position);
    }

    /**
     * Looks both beans up by position and then finds their indices again with indexOf. The two
     * entries are swapped and the list is refreshed. The caller gets true only when both were
     * found. A position outside the list throws from data.get before any swap.
     */
    public boolean exchange(int from, int to) {
        boolean result = false;
        StrategyBean fromPlugin = getPlugin(from);
        StrategyBean toPlugin = getPlugin(to);
        int fromIndex = data.indexOf(fromPlugin);
        int toIndex = data.indexOf(toPlugin);

        if (fromIndex != -1 && toIndex != -1) {
            Collections.swap(data, fromIndex, toIndex);
            result = true;
        }

        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 to 4 are in use. ListView requires every value from getItemViewType to lie below
        // this count.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The content type is the view type, so a recycled row always has the layout and
        // ViewHolder of its own type. For example, a type 3 row is only handed a type 3 view with
        // its mPlay field set.
        return data.get(position).getContentType();
    }

    @Override
    public Object getItem(int i) {
        // Rows are never looked up through getItem or getItemId. The bean is read straight from
        // the list by position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when none is recycled. Each type fills only the holder fields
        // its layout has, so binding below must touch only the fields of the row's type.
        if (convertView == null) {
            if (data.get(position).getContentType() == 0) {
                convertView = View.inflate(mContext, R.layout.takestrategyitem1, null);
                viewHolder = new ViewHolder();
                viewHolder.mTitle = (TextView) convertView.findViewById(R.id.id_tv_title);
                viewHolder.mContent = (TextView) convertView.findViewById(R.id.id_tv_content);
                viewHolder.mDelete = (ImageView) convertView.findViewById(R.id.id_img_delete);
                viewHolder.mUpdata = (ImageView) convertView.findViewById(R.id.id_img_updata);

            } else if (data.get(position).getContentType() == 1) {
                convertView = View.inflate(mContext, R.layout.takestrategyitem2, null);
                viewHolder = new ViewHolder();
                viewHolder.mTitle = (TextView) convertView.findViewById(R.id.id_tv_title);
                viewHolder.mPhoto = (ImageView) convertView.findViewById(R.id.id_img_photo);
                viewHolder.mDelete = (ImageView) convertView.findViewById(R.id.id_img_delete);
                viewHolder.mUpdata = (ImageView) convertView.findViewById(R.id.id_img_updata);

            } else if (data.get(position).getContentType() == 2) {
                convertView = View.inflate(mContext, R.layout.takestrategyitem3, null);
                viewHolder = new ViewHolder();
                viewHolder.mTitle = (TextView) convertView.findViewById(R.id.id_tv_title);
                viewHolder.mContent = (TextView) convertView.findViewById(R.id.id_tv_content);
                viewHolder.mPhoto = (ImageView) convertView.findViewById(R.id.id_img_photo);
                viewHolder.mDelete = (ImageView) convertView.findViewById(R.id.id_img_delete);
                viewHolder.mUpdata = (ImageView) convertView.findViewById(R.id.id_img_updata);

            } else if (data.get(position).getContentType() == 3) {
                convertView = View.inflate(mContext, R.layout.takestrategyitem4, null);
                viewHolder = new ViewHolder();
                viewHolder.mTitle = (TextView) convertView.findViewById(R.id.id_tv_title);
                viewHolder.mContent = (TextView) convertView.findViewById(R.id.id_tv_content);
                viewHolder.mPhoto = (ImageView) convertView.findViewById(R.id.id_img_photo);
                viewHolder.mPlay = (ImageView) convertView.findViewById(R.id.id_img_play);
                viewHolder.mDelete = (ImageView) convertView.findViewById(R.id.id_img_delete);
                viewHolder.mUpdata = (ImageView) convertView.findViewById(R.id.id_img_updata);

            } else if (data.get(position).getContentType() == 4) {
                convertView = View.inflate(mContext, R.layout.takestrategyitem5, null);
                viewHolder = new ViewHolder();
                viewHolder.mTitle = (TextView) convertView.findViewById(R.id.id_tv_title);
                viewHolder.mContent = (TextView) convertView.findViewById(R.id.id_tv_content);
                viewHolder.mLayoutPhoto = (LinearLayout) convertView.findViewById(R.id.id_layout_addphoto);
                viewHolder.mDelete = (ImageView) convertView.findViewById(R.id.id_img_delete);
                viewHolder.mUpdata = (ImageView) convertView.findViewById(R.id.id_img_updata);

            }
            // Every layout has the drag handle. The handle is also what the activity's canDrag
            // tests hit against.
            viewHolder.mMove = (ImageView) convertView.findViewById(R.id.id_img_move);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final StrategyBean item = getPlugin(position);
        // An empty title is shown as a placeholder text in the editor list only.
        if (item.getTitle().isEmpty()) {
            viewHolder.mTitle.setText("标题为空则不会显示");
        } else {
            viewHolder.mTitle.setText(item.getTitle());
        }
        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确定删除吗?")
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // `position` is the one this row had when last bound. The removal
                                // re-saves the draft under the same key the activity uses, so a
                                // restored draft matches the list.
                                data.remove(position);
                                notifyDataSetChanged();
                                Gson gson = new Gson();
                                String json = gson.toJson(data);
                                PreferencesUtils.putString(mContext, "sdata", json);
                            }
                        });
                builder.create().show();


            }
        });
        viewHolder.mUpdata.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent;
                // The editor gets the row's position and the bean as JSON. Only types 0 to 3 open
                // an editor from here.
                switch (item.getContentType()) {
                    case 0:
                        intent = new Intent(mContext, Publish1Actvity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("data", new Gson().toJson(item));
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mContext, Publish2Activity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("data", new Gson().toJson(item));
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(mContext, Publish3Activity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("data", new Gson().toJson(item));
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(mContext, Publish4Activity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("data", new Gson().toJson(item));
                        mContext.startActivity(intent);
                        break;
                }

            }


        });
        // Fields are set again on every bind because rows are recycled. Any field a type leaves
        // unset would keep the values of the row's previous item.
        switch (item.getContentType()) {
            case 0:
                viewHolder.mContent.setText(item.getContent());
                break;
            case 1:
                Glide.with(mContext).load(item.getImg()).into(viewHolder.mPhoto);
                Utils.setPosition(item.getImageAlignment(), viewHolder.mPhoto);
                Utils.setSizeByScreenWidth(item.getSize(), mContext, viewHolder.mPhoto, item.getRate());
                break;
            case 2:
                Glide.with(mContext).load(item.getImg()).into(viewHolder.mPhoto);
                Utils.setPosition(item.getImageAlignment(), viewHolder.mPhoto);
                Utils.setSizeByScreenWidth(item.getSize(), mContext, viewHolder.mPhoto, item.getRate());
                viewHolder.mContent.setText(item.getContent());
                break;
            case 3:
                Utils.setvphotohight(viewHolder.mPhoto, mContext);
                // The stored image is optional for this type. An empty path clears what a recycled
                // row showed.
                if (!item.getImg().isEmpty()) {
                    Glide.with(mContext).load(item.getImg()).into(viewHolder.mPhoto);
                } else {
                    Glide.clear(viewHolder.mPhoto);
                }

                if (item.getContent().isEmpty()) {
                    viewHolder.mContent.setVisibility(View.GONE);
                } else {
                    viewHolder.mContent.setText(item.getContent());
                    viewHolder.mContent.setVisibility(View.VISIBLE);
                }
                // The listener captures this row's item, so the video opened is the one currently
                // shown.
                viewHolder.mPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        intent.putExtra("url", item.getVideoUrl());
                        mContext.startActivity(intent);

                    }
                });
                break;
            case 4:
                viewHolder.mContent.setText(item.getImgcontent().get(0));
                // A recycled type 4 row still holds the thumbnails of its previous item. Clearing
                // them first stops images from piling up.
                viewHolder.mLayoutPhoto.removeAllViews();
                for (int i = 0; i < item.getImglist().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    // The tag stores the image's index, so the shared click logic knows which
                    // caption to show.
                    imageView.setTag(i);
                    Glide.with(mContext).load(item.getImglist().get(i)).into(imageView);
                    viewHolder.mLayoutPhoto.addView(imageView);
                    // Runs after addView because the view has no layout params until LinearLayout
                    // assigns its own. Before that, the cast in setSize would get null.
                    setSize(0.2, imageView);
                    // viewHolder is assigned in several places, so it cannot be captured by the
                    // anonymous listener. This final copy can.
                    final ViewHolder finalViewHolder = viewHolder;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) view.getTag();
                            finalViewHolder.mContent.setText(item.getImgcontent().get(index));
                        }
                    });
                }
                break;
        }
        // Visibility is set on every bind so a recycled row follows its current item's move flag.
        // In move mode a visible handle is what lets canDrag start a drag.
        if (item.getMove()) {
            viewHolder.mMove.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mMove.setVisibility(View.GONE);
        }
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return convertView;
    }

    /**
     * Makes the view a square whose side is the given fraction of the display width, with a 20 px
     * right margin. For example, 0.2 on a 1080 px wide display gives a 216 by 216 px thumbnail.
     * The view must already be inside a LinearLayout.
     */
    private void setSize(double v, View view) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.height = (int) (width * v);
        lp.width = (int) (width * v);
        lp.setMargins(0, 0, 20, 0);
        view.setLayoutParams(lp);
    }

    /**
     * Caches the child views of one row. A field stays null when the row's layout type does not
     * have that view.
     */
    private class ViewHolder {
        public TextView mTitle;
        public TextView mContent;
        public ImageView mMove;
        public ImageView mDelete;
        public ImageView mUpdata;
        public ImageView mPhoto;
        public LinearLayout mLayoutPhoto;
        public ImageView mPlay;

    }
}
