/*
 * Robolectric tests of the second tab's columns. The first test logs in and posts nine strategies
 * to one column. It then walks from the first-level column list to a screen of groups, each with a
 * grid of second-level columns, and opens the first second-level column. There it checks paging:
 * ten rows first, twelve after loading more, a toast when nothing is left, and ten again after a
 * pull refresh. Tapping a strategy must open the web page screen with that row's title and URL.
 * The second test shows that a refresh whose reload fails leaves the first-level list empty.
 */
package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.WebViewActivity;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.bean.StertegylistBean;
import com.github.lazylibrary.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** Browsing the channel's columns down to a second-level column's strategies (its own server: it adds strategies). */
public class StrategyColumnsTest extends AppTestCase {

    @Test
    public void columnsLeadToPagedStrategiesOfASecondLevelColumn() throws Exception {
        MainActivity main = startAndLogin("13900010010");
        // this user publishes nine more in 盖伦 (which holds three): twelve, more than a page
        for (int i = 1; i <= 9; i++) {
            // Each post uses the logged-in user's token from preferences. Column 121 is the
            // second-level column opened further down, and the content is a one-element JSON array
            // of text blocks.
            post(PreferencesUtils.getString(main, "token", ""), "/strategy/submitStrategy", "channelId", "1", "columnId", "121", "title", "盖伦心得" + i,
                    "introduction", "", "img", "", "type", "0", "content", "[{\"contentType\":0,\"title\":\"\",\"content\":\"心得\"}]");
        }
        main.findViewById(R.id.id_rbtn_2).performClick();
        settle();
        ListView firsts = StartTest.shownTab(main).findViewById(R.id.id_listview);
        // Two first-level columns; the second one, at position 1, opens the grouped screen.
        assertEquals(2, firsts.getCount());
        assertEquals("新手入门", title(firsts.getChildAt(0)));
        Activity groups = openRow(firsts, 1).get();
        ListView rows = groups.findViewById(R.id.id_listview);
        // Each inner array holds a group title followed by the titles of its second-level columns
        // in grid order.
        String[][] shown = {{"上单", "盖伦", "剑姬"}, {"打野", "盲僧"}};
        // getChildCount counts laid-out rows, so every group must fit on screen for these checks.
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
        // The first page is full at 10, because the column holds 3 + 9 = 12 and 2 are left for the
        // next page.
        assertEquals(10, list.getCount());
        assertTrue(title(list.getChildAt(0)).startsWith("盖伦心得")); // newest first
        // A large negative drag reaches the list's end and loads the next page; the 2 remaining
        // rows bring it to 12.
        drag(refresh, -3000);
        settle();
        assertEquals(12, list.getCount());
        assertEquals("盖伦出装思路", ((StertegylistBean.DataBean.ListBean) list.getItemAtPosition(11)).getStitle()); // the oldest
        // A third page has nothing to add, so the screen shows only the toast and the count stays
        // 12.
        drag(refresh, -3000);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        drag(refresh, 3000);
        drag(refresh, 400);
        settle();
        // The refresh reloads from page one, dropping back to 10 rows, and the spinner must have
        // stopped afterwards.
        assertEquals(10, list.getCount());
        assertFalse(refresh.isRefreshing());

        String second = title(list.getChildAt(1));
        Activity page = openRow(list, 1).get();
        assertEquals(second, page.getIntent().getStringExtra(WebViewActivity.EXTRA_TITLE));
        // The URL is the server base plus the strategy page with the row's id taken from the same
        // intent, and an empty platform value.
        assertEquals(base() + "/public/strategy.html?id=" + page.getIntent().getIntExtra("id", 0) + "&platform=", page.getIntent().getStringExtra("url"));
    }

    /** A channel refresh whose reload fails (the network down) leaves no rows of the old columns to tap. */
    @Test
    public void refreshThatFailsToReloadLeavesNoStaleColumns() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_rbtn_2).performClick();
        settle();
        ListView firsts = StartTest.shownTab(main).findViewById(R.id.id_listview);
        assertEquals(2, firsts.getCount());
        // The network is cut only around the refresh, so the reload fails while the list was
        // already filled.
        networkDown(true);
        EventBus.getDefault().post(new RefreshAllEvent(true));
        settle();
        networkDown(false);
        // The adapter is emptied rather than keeping the two rows it showed before the refresh.
        assertEquals(0, firsts.getCount());
    }

    private static String title(View row) {
        return text(row, R.id.id_tv_title);
    }
}
