/*
 * Lets the user pick a watermark type from a list fetched from the server, edit its text, and hand
 * the two back joined as the screen's result. onCreate binds views, reads the incoming watermark,
 * starts the list request and wires the listeners. A list click sets the type text, the layout
 * click opens EditMarkActivity for the text, and the title's right button returns type plus text
 * with result code 1. The fetched list is kept in data and shared by the adapter and the item
 * click handler.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.WatermarkTypeBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Call;

public class WatermarkActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_listview)
    MyListView mListView;
    @BindView(R.id.id_tv_marktype)
    TextView mIdTvMarkType;
    @BindView(R.id.id_tv_markdata)
    TextView mIdTvMarkdata;
    @BindView(R.id.id_layout_mark)
    RelativeLayout mIdLayoutMark;
    private CommonAdapter<WatermarkTypeBean.DataBean> commonAdapter;
    /**
     * Filled only by a successful response; the item click reads it by position, so it must be the
     * same list the adapter shows.
     */
    private List<WatermarkTypeBean.DataBean> data;
    /**
     * Watermark passed in by the caller; initAdapter splits it into a four-character type prefix
     * and the remaining text.
     */
    private String watermark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        ButterKnife.bind(this);
        //获取上一界面水印
        watermark = getIntent().getStringExtra("watermark");
        initBackAndTitle("交流水印")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result is a plain concatenation, so type "ABCD" and text "xyz" give
                        // "ABCDxyz", the form initAdapter splits back apart at index 4.
                        setResult(1, new Intent().putExtra("data", mIdTvMarkType.getText().toString() + mIdTvMarkdata.getText().toString()));
                        finish();
                    }
                });
        initdata();
        initlisten();
    }

    private void initlisten() {
        mIdLayoutMark.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIdTvMarkType.setText(data.get(position).getDdcontent());
            }
        });
    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.1:8080/channel/channelWatermarkType").addHeadToken().execute(new PostProcess.BeanCallBack<WatermarkTypeBean>(WatermarkTypeBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(WatermarkActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                // On a network failure the screen closes instead of showing an empty list.
                finish();
            }

            @Override
            public void onResponse(WatermarkTypeBean response, int id) {
                // A code other than 200 leaves data null and the list without an adapter; an
                // error closes the screen.
                if (response.getCode()==200){
                    data = response.getData();
                    initAdapter();
                }


            }
        });

    }

    private void initAdapter() {
        // A non-empty incoming watermark takes priority over the server list; otherwise the first
        // entry preselects the type, so data needs at least one item here.
        if (watermark != null &&!watermark.isEmpty()) {
            mIdTvMarkType.setText(watermark.substring(0, 4));//字符串切割
            mIdTvMarkdata.setText(watermark.substring(4));
        } else
            mIdTvMarkType.setText(data.get(0).getDdcontent());
        // Each row shows only the item's ddcontent, the same field the item click writes into the
        // type view.
        commonAdapter = new CommonAdapter<WatermarkTypeBean.DataBean>(this, R.layout.watermarktypelistitem, data) {
            @Override
            protected void convert(ViewHolder viewHolder, WatermarkTypeBean.DataBean item, int position) {
                viewHolder.setText(R.id.id_tv_type, item.getDdcontent());
            }
        };
        mListView.setAdapter(commonAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_layout_mark:
                Intent intent = new Intent(WatermarkActivity.this, EditMarkActivity.class);
                // The current type goes to the editor under request code 1, though
                // onActivityResult checks only the result code.
                intent.putExtra("type", mIdTvMarkType.getText().toString());
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with an intent updates the text; returning any other way keeps the
        // previous text.
        if (resultCode == 1 && data != null) {
            mIdTvMarkdata.setText(data.getStringExtra("data"));
        }
    }
}
