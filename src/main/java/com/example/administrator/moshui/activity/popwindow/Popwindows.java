/*
 * Creates the app's popup windows and keeps each one in a static field so later calls can reuse
 * it. Each builder inflates a layout with the caller's context, sets a BitmapDrawable background,
 * sets its size, makes the popup focusable and returns it for the caller to show. The first four
 * builders rebuild their popup only when none exists yet or when the context that inflated its
 * content view is not the caller. pop__select1 builds a new popup on every call and fills its list
 * later from a network request for one channel id, so the popup can be shown before its rows
 * arrive.
 */
package com.example.administrator.moshui.activity.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.bean.SecondChannelBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class Popwindows {
    private static PopupWindow popwindow_login;
    private static PopupWindow popwindow_share;
    private static PopupWindow popwindow_select;
    private static PopupWindow popwindow_xieyi;
    private static PopupWindow popwindow_select1;

    // Each popup is kept for the screen that asked last; another screen gets its own.
    public static PopupWindow pop__login(Context mAc) {
        // The content view was inflated through LayoutInflater.from(mAc), so its getContext()
        // identifies the context that built the popup; the identity check (!=) rebuilds on any
        // different context, even an equal-looking one.
        if(popwindow_login==null||popwindow_login.getContentView().getContext()!=mAc){
            View popupWindow_view = LayoutInflater.from(mAc).inflate(R.layout.pop_login, null, false);
            popwindow_login = new PopupWindow(mAc);
            popwindow_login.setBackgroundDrawable(new BitmapDrawable());
            popwindow_login.setContentView(popupWindow_view);
            popwindow_login.setWidth(MATCH_PARENT);
            popwindow_login.setHeight(WRAP_CONTENT);
            popwindow_login.setFocusable(true);
        }

        return popwindow_login;
    }
    public static PopupWindow pop__share(Context mAc) {
        if(popwindow_share==null||popwindow_share.getContentView().getContext()!=mAc){
            View popupWindow_view = LayoutInflater.from(mAc).inflate(R.layout.pop_share, null, false);
            popwindow_share = new PopupWindow(mAc);
            popwindow_share.setBackgroundDrawable(new BitmapDrawable());
            popwindow_share.setContentView(popupWindow_view);
            popwindow_share.setWidth(MATCH_PARENT);
            popwindow_share.setHeight(WRAP_CONTENT);
            popwindow_share.setFocusable(true);
        }


        return popwindow_share;
    }
    public static PopupWindow pop__select(Context mAc) {
        if(popwindow_select==null||popwindow_select.getContentView().getContext()!=mAc){
            View popupWindow_view = LayoutInflater.from(mAc).inflate(R.layout.popselectlayout, null, false);
            popwindow_select = new PopupWindow(mAc);
            popwindow_select.setBackgroundDrawable(new BitmapDrawable());
            popwindow_select.setContentView(popupWindow_view);
            // setWidth and setHeight take raw pixels, so this popup is 800 by 1200 pixels whatever
            // the screen's density; the login and share popups instead span the parent's width and
            // wrap their height.
            popwindow_select.setWidth(800);
            popwindow_select.setHeight(1200);
            popwindow_select.setFocusable(true);
        }


        return popwindow_select;
    }
    public static PopupWindow pop__xieyi(Context mAc) {
        if(popwindow_xieyi==null||popwindow_xieyi.getContentView().getContext()!=mAc){
            View popupWindow_view = LayoutInflater.from(mAc).inflate(R.layout.popwindowxieyi, null, false);
            popwindow_xieyi = new PopupWindow(mAc);
            popwindow_xieyi.setBackgroundDrawable(new BitmapDrawable());
            popwindow_xieyi.setContentView(popupWindow_view);
            popwindow_xieyi.setWidth(800);
            popwindow_xieyi.setHeight(WRAP_CONTENT);
            popwindow_xieyi.setFocusable(true);
        }


        return popwindow_xieyi;
    }
    /**
     * Nothing is reused here: every call inflates a fresh layout and replaces popwindow_select1,
     * and the ccid argument is sent to the server as the "id" parameter.
     */
    public static PopupWindow pop__select1(final Context mAc, int ccid) {
        View popupWindow_view = LayoutInflater.from(mAc).inflate(R.layout.popselectlayout, null, false);
            popwindow_select1 = new PopupWindow(mAc);
            popwindow_select1.setBackgroundDrawable(new BitmapDrawable());
            popwindow_select1.setContentView(popupWindow_view);
            popwindow_select1.setWidth(800);
            popwindow_select1.setHeight(1200);
            popwindow_select1.setFocusable(true);

        // The list is looked up now and captured as final so the asynchronous callback below can
        // set its adapter after the request completes.
        final ListView mListview= (ListView) popupWindow_view.findViewById(R.id.id_listview);
        HttpRequest.post("https://203.0.113.1:8080/channel/findSecondaryChannelColumnByFirstChannelColumnId")
                .addParams("id",""+ccid)
                .execute(new PostProcess.BeanCallBack<SecondChannelBean>(SecondChannelBean.class){

                    // These lists belong to one callback instance, so every request starts with
                    // empty lists; idata holds each column's ccid at the same index as its name in
                    // sdata.
                    private List<SecondChannelBean.DataBean> data;
                    private List<String> sdata= new ArrayList<>();
                    private List<Integer> idata= new ArrayList<>();

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(SecondChannelBean response, int id) {
                        // Only a response with code 200 fills the list; any other code, and the
                        // empty onError, leave the popup's list with no adapter.
                        if(response.getCode()==200){
                            data = response.getData();
                            // Flattens two levels: every channel column of every first-level entry
                            // is appended in order, so entries with 2 and 1 columns give sdata of
                            // 3 names, for example [a0, a1, b0].
                            for(int i=0;i<data.size();i++){
                                for(int j=0;j<data.get(i).getChannelColumns().size();j++){
                                    // The clear happens at most once, just before the first name
                                    // is appended; if the first entry has no columns, this branch
                                    // never runs.
                                    if(j==0&&i==0){
                                        sdata.clear();
                                        idata.clear();
                                    }

                                    Log.e("pp", "onResponse: "+data.get(i).getChannelColumns().get(j).getCcname());
                                    sdata.add(data.get(i).getChannelColumns().get(j).getCcname());
                                    idata.add(data.get(i).getChannelColumns().get(j).getCcid());
                                }
                            }
                            // Each row of popselectlistitem shows one name from sdata in
                            // id_tv_title; the ids in idata are not bound to the rows.
                            CommonAdapter<String> commonAdapter=new CommonAdapter<String>(mAc,R.layout.popselectlistitem,sdata) {
                                @Override
                                protected void convert(ViewHolder viewHolder, String item, int position) {
                                    viewHolder.setText(R.id.id_tv_title,item);

                                }
                            };
                            mListview.setAdapter(commonAdapter);
                        }
                    }

                });


        // Returned at once, before the request finishes; the rows appear whenever onResponse runs,
        // which may be after the popup is already on screen.
        return popwindow_select1;
    }
}
