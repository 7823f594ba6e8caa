package com.example.administrator.moshui;

import static com.example.administrator.moshui.ReadingTest.base;
import static com.example.administrator.moshui.ReadingTest.drag;
import static com.example.administrator.moshui.ReadingTest.openRow;
import static com.example.administrator.moshui.ReadingTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.WebViewActivity;
import com.example.administrator.moshui.bean.StertegylistBean;
import com.github.lazylibrary.util.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.FormBody;
import okhttp3.Request;

/** Browsing the channel's columns down to a second-level column's strategies (its own server: it adds strategies). */
public class StrategyColumnsTest extends AppTestCase {

    @Test
    public void columnsLeadToPagedStrategiesOfASecondLevelColumn() throws Exception {
        MainActivity main = startAndLogin("13900010010");
        // this user publishes nine more in 盖伦 (which holds three): twelve, more than a page
        for (int i = 1; i <= 9; i++) {
            OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(base() + "/strategy/submitStrategy")
                    .header("Authorization", PreferencesUtils.getString(main, "token", ""))
                    .post(new FormBody.Builder().add("channelId", "1").add("columnId", "121").add("title", "盖伦心得" + i)
                            .add("introduction", "").add("img", "").add("type", "0")
                            .add("content", "[{\"contentType\":0,\"title\":\"\",\"content\":\"心得\"}]").build()).build()).execute().close();
        }
        main.findViewById(R.id.id_rbtn_2).performClick();
        settle();
        ListView firsts = StartTest.shownTab(main).findViewById(R.id.id_listview);
        assertEquals(2, firsts.getCount());
        assertEquals("新手入门", title(firsts.getChildAt(0)));
        Activity groups = openRow(firsts, 1).get();
        ListView rows = groups.findViewById(R.id.id_listview);
        String[][] shown = {{"上单", "盖伦", "剑姬"}, {"打野", "盲僧"}};
        assertEquals(shown.length, rows.getChildCount());
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i][0], title(rows.getChildAt(i)));
            GridView seconds = rows.getChildAt(i).findViewById(R.id.id_dgv);
            assertEquals(shown[i].length - 1, seconds.getChildCount());
            for (int j = 1; j < shown[i].length; j++) {
                assertEquals(shown[i][j], title(seconds.getChildAt(j - 1)));
            }
        }

        GridView seconds = rows.getChildAt(0).findViewById(R.id.id_dgv);
        seconds.performItemClick(seconds.getChildAt(0), 0, 0);
        Activity strategies = follow();
        ListView list = strategies.findViewById(R.id.id_listview);
        BGARefreshLayout refresh = strategies.findViewById(R.id.content_view);
        settle();
        assertEquals(10, list.getCount());
        assertTrue(title(list.getChildAt(0)).startsWith("盖伦心得")); // newest first
        drag(refresh, -3000);
        settle();
        assertEquals(12, list.getCount());
        assertEquals("盖伦出装思路", ((StertegylistBean.DataBean.ListBean) list.getItemAtPosition(11)).getStitle()); // the oldest
        drag(refresh, -3000);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        drag(refresh, 3000);
        drag(refresh, 400);
        settle();
        assertEquals(10, list.getCount());
        assertFalse(refresh.isRefreshing());

        String second = title(list.getChildAt(1));
        Activity page = openRow(list, 1).get();
        assertEquals(second, page.getIntent().getStringExtra(WebViewActivity.EXTRA_TITLE));
        assertEquals(base() + "/public/strategy.html?id=" + page.getIntent().getIntExtra("id", 0) + "&platform=", page.getIntent().getStringExtra("url"));
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.id_tv_title)).getText().toString();
    }
}
