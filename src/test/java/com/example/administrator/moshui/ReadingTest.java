/*
 * Robolectric tests that drive the reading side of the app through its screens: the home list and
 * its carousel, the strategy page with its like, collect and comment bar, the comment screen,
 * video playback, sharing and the rank tab. Most tests build MainActivity, sometimes log in a user
 * with startAndLogin, let pending work finish with settle, then move between screens by clicking
 * views and picking up the started activity with follow, open or openRow. Assertions read view
 * text, drawable resource ids, toasts, log lines, the clipboard and started intents. Several tests
 * switch networkDown on around one request so that it fails, then switch it off before asserting.
 * Expected counts, titles and ids are fixed values that the server's answers must match.
 */
package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.TuiGuanActivity;
import com.example.administrator.moshui.activity.WebViewActivity;
import com.example.administrator.moshui.activity.strategy.CommentStrategyActivity;
import com.example.administrator.moshui.activity.strategy.VideoActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** Reading strategies: home list, carousel, strategy page, like and collect, comments, video, share, ranking. */
public class ReadingTest extends AppTestCase {

    /**
     * The list pages by ten behind a carousel header at position 0, so a full first page gives 11
     * rows; a load of more at the end adds the remaining two (11 + 2 = 13); a further load adds
     * nothing and shows a toast; a pull-down refresh replaces the rows rather than appending, so
     * the count returns to 11.
     */
    @Test
    public void homeListsTenAtATimeReloadsAndLoadsMore() throws Exception {
        // setup() runs create, start and resume, so the first list request is already issued when
        // settle runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.id_listview);
        BGARefreshLayout refresh = main.findViewById(R.id.content_view);
        settle();
        assertEquals(11, list.getCount()); // the carousel, then the ten newest
        // Child 0 is the Banner, so children 1 and 2 are the first two strategies.
        View plain = list.getChildAt(1), pictured = list.getChildAt(2);
        assertRow(plain, "上单兵线管理", "控线与推线", 1718150400000L, "150", "0", "0");
        // A strategy without a picture gets a row with no id_img view at all, not a hidden one.
        assertNull(plain.findViewById(R.id.id_img));
        assertRow(pictured, "技能加点顺序", "", 1718064000000L, "7", "0", "0");
        assertNotNull(pictured.findViewById(R.id.id_img));

        drag(refresh, -3000); // to the end: the next ten (the last two)
        settle();
        assertEquals(13, list.getCount());
        drag(refresh, -3000);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // A pull-down refreshes only when the list is at its top, so the long drag first scrolls
        // back up and the short one then starts the refresh.
        drag(refresh, 3000); // back to the top, then pull down
        drag(refresh, 400);
        settle();
        assertEquals(11, list.getCount());
        assertFalse(refresh.isRefreshing());
    }

    /** Offline, a reload or a load of more ends its spinner; online, a reload fills the list. */
    @Test
    public void homeOfflineLoadsEndTheirSpinner() throws Exception {
        // The network is down before the activity is built, so the first load fails as well.
        networkDown(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.id_listview);
        BGARefreshLayout refresh = main.findViewById(R.id.content_view);
        settle();
        drag(refresh, 400);
        settle();
        // The network comes back before the next reload, which must then fill the list, proving
        // the failed load left the screen usable.
        networkDown(false);
        assertFalse(refresh.isRefreshing());
        drag(refresh, 400);
        settle();
        assertEquals(11, list.getCount());
        networkDown(true);
        drag(refresh, -3000); // to the end: a load of more
        settle();
        networkDown(false);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void carouselOpensPromotionAndStrategy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Banner banner = (Banner) ((ListView) main.findViewById(R.id.id_listview)).getChildAt(0);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // the channel's promotion, then its three most read strategies
        assertEquals(4, pager.getAdapter().getCount());
        // Before any time passes, the shown page is the first one, the promotion.
        shownPage(pager).performClick();
        Activity promotion = follow();
        assertTrue(promotion instanceof TuiGuanActivity);
        // The picture link carries its own size query; the promotion screen receives it as the img
        // extra.
        assertEquals(base() + "/public/img/lol_promo_full.png?w=300&h=600", promotion.getIntent().getStringExtra("img"));
        final ImageView image = promotion.findViewById(R.id.id_img);
        // The drawable appears only once the picture has been fetched and decoded, so the wait
        // proves the link loads.
        waitUntil(() -> image.getDrawable() != null);

        // Advancing the main looper by two seconds lets the carousel's timer move on to the next
        // page, the first strategy.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the carousel turns
        shownPage(pager).performClick();
        Activity page = follow();
        assertEquals("剑姬破绽连招", page.getIntent().getStringExtra(WebViewActivity.EXTRA_TITLE));
        // getIntExtra falls back to 0, so a missing id fails this check.
        assertEquals(6, page.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void strategyPageShowsBarAndBlocksAndCopiesItsLink() throws Exception {
        ListView list = startAndLogin("13800000003").findViewById(R.id.id_listview);
        settle();
        // The read count is checked only as a lower bound, while the comment and like counts must
        // match exactly.
        Activity web = openRow(list, 7).get();
        assertTrue(Integer.parseInt(text(web, R.id.id_tv_r2)) > 310);
        assertEquals("1", text(web, R.id.id_tv_r3));
        assertEquals("1", text(web, R.id.id_tv_r4));
        assertBar(web, true, true); // this user liked and collected it
        assertEquals("频道出品英雄联盟攻略站", text(web, R.id.id_tv_cwatermark));

        String url = shadowOf((WebView) web.findViewById(R.id.id_web)).getLastLoadedUrl();
        // The page is loaded with an empty platform parameter, unlike the shared link, which
        // carries platform=web.
        assertEquals(base() + "/public/strategy.html?id=6&platform=", url);
        // Robolectric's WebView renders nothing, so the page's HTML is fetched directly to check
        // its blocks.
        String html = fetch(url);
        assertTrue(html.contains("<h2>剑姬破绽连招</h2>") && html.contains("<h3>连招分解</h3>"));
        assertTrue(html.contains("<figcaption>第一步</figcaption>") && html.contains("/public/img/s6b.png"));

        // A long press on the title bar puts the loaded URL on the clipboard.
        web.findViewById(R.id.rl_titlebar).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Like (r4) and collect (r1) each toggle on one tap; reopening the page reads both back, and a
     * second pair of taps must bring the like count back to its starting value.
     */
    @Test
    public void likeAndCollectToggleAndAreReadBack() throws Exception {
        ListView list = startAndLogin("13900010001").findViewById(R.id.id_listview);
        settle();
        Activity web = openRow(list, 3).get();
        int likes = Integer.parseInt(text(web, R.id.id_tv_r4));
        assertBar(web, false, false);
        web.findViewById(R.id.id_layout_r4).performClick();
        web.findViewById(R.id.id_layout_r1).performClick();
        settle();
        // Only collecting shows a toast, so this toast comes from the collect tap, not the like.
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("" + (likes + 1), text(web, R.id.id_tv_r4));
        assertBar(web, true, true);

        // Reopening the row loads the details again, so the bar shows what the server now holds
        // rather than the previous page's state.
        web = openRow(list, 3).get(); // the stand-in holds the new state
        assertEquals("" + (likes + 1), text(web, R.id.id_tv_r4));
        assertBar(web, true, true);
        web.findViewById(R.id.id_layout_r4).performClick();
        web.findViewById(R.id.id_layout_r1).performClick();
        settle();
        assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());
        assertBar(web, false, false);

        web = openRow(list, 3).get();
        assertEquals("" + likes, text(web, R.id.id_tv_r4));
        assertBar(web, false, false);
    }

    /**
     * The comment screen shows at most ten comments per page, newest first. After eleven comments
     * are written, the first page still holds ten, and a load of more brings the total up to
     * min(count + 11, 20).
     */
    @Test
    public void commentsArePagedAndAUserWritesOne() throws Exception {
        ListView list = startAndLogin("13900010002").findViewById(R.id.id_listview);
        settle();
        ActivityController<Activity> web = openRow(list, 4);
        int count = Integer.parseInt(text(web.get(), R.id.id_tv_r3));
        web.get().findViewById(R.id.id_layout_r3).performClick();
        Activity comments = follow();
        assertTrue(comments instanceof CommentStrategyActivity);
        ListView rows = comments.findViewById(R.id.id_listview);
        settle();
        assertEquals(Math.min(count, 10), rows.getCount());

        // The blank comment must raise no toast, so the count taken here should grow by exactly
        // eleven, one per sent comment.
        int toasts = ShadowToast.shownToastCount();
        write(comments, "  "); // empty: not sent
        for (int i = 1; i <= 11; i++) {
            write(comments, "第" + i + "条");
            settle();
            // Each new comment must show at the top of the list.
            assertEquals("第" + i + "条", text(rows.getChildAt(0), R.id.id_tv_content));
        }
        assertEquals(toasts + 11, ShadowToast.shownToastCount());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(rows.getChildAt(0), R.id.id_tv_name).startsWith("用户0002"));
        assertEquals(10, rows.getCount()); // newest first, ten at a time
        drag(comments.findViewById(R.id.content_view), -3000);
        settle();
        assertEquals(Math.min(count + 11, 20), rows.getCount());

        // Pausing and resuming makes the strategy page fetch its details again, so the comment
        // count reflects the eleven new comments.
        web.pause().resume(); // back on the strategy page
        settle();
        assertEquals("" + (count + 11), text(web.get(), R.id.id_tv_r3));
    }

    /**
     * A strategy is published, its comment screen is opened, and the strategy is then deleted
     * through the API; the refresh that follows gets an answer without a list and must still stop
     * its spinner.
     */
    @Test
    public void commentsOfAStrategyDeletedMeanwhileEndTheirRefresh() throws Exception {
        MainActivity main = startAndLogin("13900010004");
        PublishTest.submit("1", "111", "随后删除", "");
        // The refresh puts the newly published strategy among the home rows, where newest finds it
        // by title.
        drag(main.findViewById(R.id.content_view), 400); // the home list again, the new one first
        View row = PublishTest.newest(main, "随后删除");
        ((ListView) row.getParent()).performItemClick(row, 1, 0);
        Activity web = follow();
        Activity comments = open(web, R.id.id_layout_r3);
        settle();
        // The delete request is made with the logged-in user's token and the id the strategy page
        // was opened with.
        post(BaseApplication.getCurrentUser().token, "/strategy/deleteMyStrategy", "id", "" + web.getIntent().getIntExtra("id", 0));
        BGARefreshLayout refresh = comments.findViewById(R.id.content_view);
        drag(refresh, 400); // answered 攻略不存在, with no list
        settle();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void videoBlockOpensVideoFromPageAndEditor() throws Exception {
        MainActivity main = startAndLogin("13900010003");
        settle();
        Activity web = openRow(main.findViewById(R.id.id_listview), 5).get();
        WebView view = web.findViewById(R.id.id_web);
        ShadowWebView page = shadowOf(view);
        // The regex takes the data-url of the video block whose click calls the page's Myactivity
        // bridge.
        Matcher video = Pattern.compile("data-url=\"([^\"]+)\" onclick=\"window\\.Myactivity\\.getvideo").matcher(fetch(page.getLastLoadedUrl()));
        assertTrue(video.find());
        // Robolectric's WebView runs no page: play its part, then the page's click on the video block
        page.getWebViewClient().onPageStarted(view, page.getLastLoadedUrl(), null);
        ((WebViewActivity) page.getJavascriptInterface("Myactivity")).getvideo(video.group(1));
        // The bridge call starts VideoActivity, which plays its video in a VideoView that is the
        // first child of its content view.
        Activity player = follow();
        assertTrue(player instanceof VideoActivity);
        VideoView screen = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(base() + "/public/video/s8.mp4", shadowOf(screen).getVideoURIString());

        // The editor's video block takes the same URL as its path. Confirming it with the title
        // bar's right button returns to the editor, and deliverResult passes the block's result
        // back so that it shows as one list row.
        Activity editor = open(main, R.id.id_rbtn_5); // the editor: a video block, then its play button
        Activity block = open(editor, R.id.id_layout_l4);
        ((EditText) block.findViewById(R.id.id_et_path)).setText(video.group(1));
        block.findViewById(R.id.titlebar_tv_right).performClick();
        deliverResult(editor, block);
        final ListView blocks = editor.findViewById(R.id.id_listview);
        waitUntil(() -> blocks.getChildCount() == 1);
        blocks.getChildAt(0).findViewById(R.id.id_img_play).performClick();
        // The play button starts VideoActivity with the path unchanged as its url extra.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.group(1), play.getStringExtra("url"));
    }

    /**
     * Sharing works while logged out. Each round reopens the share popup from the title bar icon,
     * taps one platform, and reads the last ShareSDK log line, which must name that platform and
     * carry the title, the page link with platform=web, and the sized picture URL.
     */
    @Test
    public void shareHandsTitleLinkAndPictureToEachPlatform() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Activity web = openRow(main.findViewById(R.id.id_listview), 5).get();
        // Row 5 opens the strategy with id 8, so the link and picture carry that id.
        String link = base() + "/public/strategy.html?id=8&platform=web";
        int[] choices = {R.id.id_img_wx, R.id.id_img_pyq, R.id.id_img_qq};
        String[] platforms = {"Wechat", "WechatMoments", "QQ"};
        for (int i = 0; i < choices.length; i++) {
            web.findViewById(R.id.titlebar_iv_right).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choices[i]).performClick();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
            String shared = logs.get(logs.size() - 1).msg;
            assertTrue(shared, shared.startsWith("share to " + platforms[i] + ":") && shared.contains("title=盲僧回旋踢 ")
                    && shared.contains("rl=" + link + " ") && shared.endsWith("imageUrl=" + base() + "/public/img/s8.png?w=400&h=180"));
        }
    }

    /** Like, collect and share act on the loaded details: before they have come (here: their request failed) a tap does nothing. */
    @Test
    public void likeCollectAndShareWaitForTheDetails() throws Exception {
        ListView list = startAndLogin("13900010004").findViewById(R.id.id_listview);
        settle();
        networkDown(true);
        ActivityController<Activity> controller = openRow(list, 3);
        Activity web = controller.get();
        networkDown(false);
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        web.findViewById(R.id.id_layout_r4).performClick();
        web.findViewById(R.id.id_layout_r1).performClick();
        web.findViewById(R.id.titlebar_iv_right).performClick();
        settle();
        // The same popup as before the taps means the share tap opened none.
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        controller.pause().resume(); // the details come now, unchanged
        settle();
        // After the details load, the bar still shows neither like nor collect, so neither tap
        // sent a request.
        assertBar(web, false, false); // nothing was sent
    }

    /**
     * The rank tab lists its groups on the left and their members on the right, sorted by
     * experience. A member row shows its group header only when it is the first of its group; a
     * null expected header means the header is not visible.
     */
    @Test
    public void rankShowsGroupsMembersAndBanners() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_rbtn_3).performClick();
        settle();
        View tab = StartTest.shownTab(main);
        ListView groups = tab.findViewById(R.id.lvType), members = tab.findViewById(R.id.lvTest);
        assertEquals(2, groups.getChildCount());
        assertEquals("白银", ((TextView) groups.getChildAt(0)).getText().toString());
        assertEquals("青铜", ((TextView) groups.getChildAt(1)).getText().toString());
        String[][] shown = {{"白银", "路人甲"}, {null, "攻略君"}, {"青铜", "小墨"}}; // by experience, in their groups
        for (int i = 0; i < shown.length; i++) {
            TextView header = members.getChildAt(i).findViewById(R.id.id_tv_header);
            assertEquals(shown[i][0], header.getVisibility() == View.VISIBLE ? header.getText().toString() : null);
            assertEquals(shown[i][1], text(members.getChildAt(i), R.id.id_tv_name));
        }
        // The rank banner's pager must hold two pages, and the picture on the shown page must
        // load.
        ViewPager banners = (ViewPager) ((Banner) tab.findViewById(R.id.id_banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        final ImageView first = (ImageView) shownPage(banners);
        waitUntil(() -> first.getDrawable() != null);
    }

    /** The app closed right after the rank tab asked: its answers arrive to no screen. */
    @Test
    public void rankAnswersAfterTheCloseAreLeft() throws Exception {
        // The test makes no assertion: it passes if answers that arrive after the activity is
        // destroyed are handled without an exception.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.id_rbtn_3).performClick();
        // Running the pending fragment transactions makes the rank tab send its requests before
        // the activity closes.
        controller.get().getSupportFragmentManager().executePendingTransactions(); // the tab asks
        controller.pause().stop().destroy();
        settle();
    }

    @Test
    public void loggedOutUserMayNotCollectCommentOrLike() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Activity web = openRow(main.findViewById(R.id.id_listview), 6).get();
        String likes = text(web, R.id.id_tv_r4);
        // Collecting is refused on the device with a toast, whereas a like is sent and refused by
        // the server, so the count and icons stay as they were.
        web.findViewById(R.id.id_layout_r1).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.id_layout_r4).performClick(); // sent, and refused by the stand-in
        settle();
        assertEquals(likes, text(web, R.id.id_tv_r4));
        assertBar(web, false, false);

        Activity comments = open(web, R.id.id_layout_r3);
        // The toast is reset so that the check below sees only the toast from the write icon.
        ShadowToast.reset();
        comments.findViewById(R.id.titlebar_iv_right).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // No input dialog opens for a logged-out user.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- helpers

    private static void assertRow(View row, String title, String intro, long time, String reads, String comments, String likes) {
        // The time is formatted as yyyy-MM-dd in the JVM's default time zone, so the expected date
        // moves with that zone; the entries must stay in the same order as the ids below.
        String[] shown = {title, intro, new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)), reads, comments, likes};
        int[] ids = {R.id.id_tv_title, R.id.id_tv_data, R.id.id_tv_time, R.id.id_tv_sread, R.id.id_tv_criticism, R.id.id_tv_like};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(row, ids[i]));
        }
    }

    private static void assertBar(Activity web, boolean liked, boolean collected) {
        // The collect state shows as the ImageView's drawable, and the like state shows as the top
        // compound drawable (index 1) of the like count text.
        assertEquals(collected ? R.mipmap.collect1 : R.mipmap.collect, resId(((ImageView) web.findViewById(R.id.id_img_r1)).getDrawable()));
        assertEquals(liked ? R.mipmap.like1 : R.mipmap.like, resId(((TextView) web.findViewById(R.id.id_tv_r4)).getCompoundDrawables()[1]));
    }

    private static int resId(Drawable drawable) {
        // Robolectric records the resource a drawable was created from, which lets each icon be
        // compared with its mipmap id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The page the pager shows now. */
    private static View shownPage(ViewPager pager) {
        // The page whose left edge equals the pager's scroll offset is the one in view; if no page
        // lines up, as in the middle of a scroll, no page is shown and the method throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Writes a comment in the input dialog (the title's right icon) and sends it. */
    private static void write(Activity comments, String text) {
        // The input dialog opens with each tap, and the latest dialog is the one just opened.
        // Blank text is still sent with a tap, so the screen's own check decides whether a comment
        // is posted.
        comments.findViewById(R.id.titlebar_iv_right).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }
}
