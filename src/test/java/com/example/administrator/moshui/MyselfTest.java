/*
 * Robolectric tests of choosing a channel and of the user's own screens reached from the drawer:
 * collections, private messages and the inbox, settings, certification, and applying for a channel
 * or for its master role. Each test logs in through startAndLogin, drives the screens by clicking
 * their views, and reads results from lists, title texts, toasts and the current user. Answers are
 * awaited with settle or waitUntil. Failures are forced with networkDown(true), and each such step
 * is followed by networkDown(false) so that later steps reach the server. The drawer helpers work
 * as a pair: openDrawer slides the drawer open frame by frame, and entry picks an item and waits
 * until the drawer has closed, so the next openDrawer starts from a closed drawer.
 */
package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.WebViewActivity;
import com.example.administrator.moshui.activity.myself.ApplicationChannelActivity;
import com.example.administrator.moshui.activity.myself.CertificationActivity;
import com.example.administrator.moshui.activity.myself.MyChannelActivity;
import com.example.administrator.moshui.activity.myself.MyCollectActivity;
import com.example.administrator.moshui.activity.myself.MyMsgActivity;
import com.example.administrator.moshui.activity.myself.MyStrateryActivity;
import com.example.administrator.moshui.activity.myself.MyprofitActivity;
import com.example.administrator.moshui.activity.myself.PrivateMsgActivity;
import com.example.administrator.moshui.activity.myself.SettingActivity;
import com.example.administrator.moshui.activity.myself.WatermarkSettingActivity;
import com.example.administrator.moshui.activity.myself.XieyiActivity;
import com.example.administrator.moshui.base.BaseApplication;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Channels and the user's own screens: channel tab, drawer, collections, messages, settings, applications. */
public class MyselfTest extends AppTestCase {

    @Test
    public void choosingAChannelShowsItsDataOnTheOtherTabs() throws Exception {
        // The app starts logged out, and choosing a channel needs no login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's view is kept so that its list can be checked after the channel tab
        // switches back to it.
        View home = tab(main, R.id.id_rbtn_1);
        tab(main, R.id.id_rbtn_2); // the strategy and rank tabs show 英雄联盟 first
        tab(main, R.id.id_rbtn_3);
        // The channel tab lists groups of games, each with a grid of channels.
        ListView groups = tab(main, R.id.id_rbtn_4).findViewById(R.id.id_listview);
        settle();
        assertEquals("手机游戏", text(groups.getChildAt(0), R.id.id_tv_title));
        assertEquals("电脑游戏", text(groups.getChildAt(1), R.id.id_tv_title));
        GridView grid = groups.getChildAt(0).findViewById(R.id.id_dgv);
        assertEquals("王者荣耀", text(grid.getChildAt(0), R.id.text));
        assertEquals("原神", text(grid.getChildAt(1), R.id.text));
        // Position 1 in the first group's grid is 原神.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle();
        // Choosing a channel switches back to the home tab.
        assertTrue(((RadioButton) main.findViewById(R.id.id_rbtn_1)).isChecked());
        ListView list = home.findViewById(R.id.id_listview);
        assertEquals(3, list.getCount()); // the carousel, then 原神's two strategies
        assertEquals("元素反应入门", text(list.getChildAt(1), R.id.id_tv_title));
        ListView columns = tab(main, R.id.id_rbtn_2).findViewById(R.id.id_listview);
        // The strategy tab now shows 原神's single column.
        assertEquals(1, columns.getCount());
        assertEquals("角色", text(columns.getChildAt(0), R.id.id_tv_title));
        ListView titles = tab(main, R.id.id_rbtn_3).findViewById(R.id.lvType);
        assertEquals(1, titles.getCount());
        // The rank tab's rows are plain TextViews, so the title is read from the row itself.
        assertEquals("旅行者", ((TextView) titles.getChildAt(0)).getText().toString());
    }

    @Test
    public void drawerShowsTheUserAndOpensEachScreen() throws Exception {
        // This number's account has a preset nickname and signature, and it is the master of 王者荣耀.
        MainActivity main = startAndLogin("13800000001");
        settle();
        View head = ((NavigationView) openDrawer(main).findViewById(R.id.nav)).getHeaderView(0);
        assertEquals("攻略君", text(head, R.id.id_tv_nickname));
        assertEquals("王者荣耀频道主", text(head, R.id.id_tv_signature));
        assertEquals("白银  Lv.3  经验 42", text(head, R.id.id_tv_level)); // channel title, level, experience in 英雄联盟
        ImageView avatar = head.findViewById(R.id.id_img_head);
        waitUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.dhead); // the stand-in's picture
        // The two arrays run in parallel in drawer menu order: index i holds the screen class and
        // the title of the i-th item.
        Class<?>[] screens = {MyStrateryActivity.class, MyCollectActivity.class, MyMsgActivity.class, PrivateMsgActivity.class, MyChannelActivity.class,
                CertificationActivity.class, MyprofitActivity.class, WatermarkSettingActivity.class, SettingActivity.class};
        String[] titles = {"我的攻略", "我的收藏", "我的消息", "私信频道主", "我的频道", "实名认证", "我的收益", "水印设置", "设置"};
        for (int i = 0; i < screens.length; i++) { // the entries in their order
            // The drawer is opened again for each item, since entry leaves it closed.
            MenuItem item = ((NavigationView) openDrawer(main).findViewById(R.id.nav)).getMenu().getItem(i);
            assertEquals(titles[i], item.getTitle().toString());
            Activity screen = entry(main, item.getItemId());
            assertEquals(screens[i], screen.getClass());
            // Each screen's title bar repeats the menu title.
            assertEquals(titles[i], text(screen, R.id.titlebar_tv));
        }
    }

    @Test
    public void collectionsShowTheirChannelsAndPagedStrategies() throws Exception {
        MainActivity main = startAndLogin("13900011003");
        for (int sid : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 16}) { // eleven in 英雄联盟, one in 原神
            collect(sid);
        }
        settle();
        Activity collect = entry(main, R.id.id_menu_collect);
        GridView grid = collect.findViewById(R.id.id_dgv);
        // The grid has one cell per channel that holds collected strategies.
        assertEquals(2, grid.getChildCount());
        assertEquals("英雄联盟", text(grid.getChildAt(0), R.id.text));
        assertEquals("原神", text(grid.getChildAt(1), R.id.text));
        // The 原神 icon loads asynchronously, so it is awaited.
        waitUntil(() -> ((ImageView) grid.getChildAt(1).findViewById(R.id.img)).getDrawable() != null);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity detail = follow();
        settle();
        ListView list = detail.findViewById(R.id.id_listview);
        // The first page holds 10 of the 11 英雄联盟 strategies.
        assertEquals(10, list.getCount());
        failedPull(detail); // the list and its next page stay
        assertEquals(10, list.getCount());
        // Dragging the content up by 3000 pixels pulls the list past its end, which loads the next
        // page.
        drag(detail.findViewById(R.id.content_view), -3000);
        settle();
        assertEquals(11, list.getCount());
        drag(detail.findViewById(R.id.content_view), -3000);
        // A further drag finds no more pages and shows "没有更多数据了", with nothing added.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // The list is scrolled to the top and the looper idled, so that child 0 is the first row.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity page = follow();
        assertEquals("技能加点顺序", page.getIntent().getStringExtra(WebViewActivity.EXTRA_TITLE));
        // The first row is strategy 11, and its id and title are passed to the web page screen.
        assertEquals(11, page.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void messageToTheMasterIsListedUnreadThenRead() throws Exception {
        MainActivity main = startAndLogin("13900011004");
        chooseChannel(main, 0, 0); // 王者荣耀, whose master is 13800000001
        Activity write = entry(main, R.id.id_menu_privatemsg);
        ((EditText) write.findViewById(R.id.id_et_content)).setText("请加一个射手栏目");
        // The right text in the title bar sends the message.
        write.findViewById(R.id.titlebar_tv_right).performClick();
        settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The write screen closes only after the server accepts the message.
        assertTrue(write.isFinishing());

        // Logging in as the channel's master shows the message in that account's inbox.
        main = relogin("13800000001");
        Activity inbox = entry(main, R.id.id_menu_msg);
        ListView list = inbox.findViewById(R.id.id_listview);
        assertEquals("用户1004的私信", text(list.getChildAt(0), R.id.id_tv_title));
        // The red dot marks the message as unread.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.id_img_red).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity message = follow();
        settle();
        assertEquals("请加一个射手栏目", text(message, R.id.id_tv_content));
        // deliverResult hands the message screen's result back to the inbox, which then reloads
        // the list.
        deliverResult(inbox, message);
        settle();
        assertEquals("用户1004的私信", text(list.getChildAt(0), R.id.id_tv_title));
        // After reading, the same row stays but its red dot is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.id_img_red).getVisibility());
        failedPull(inbox);
        // A failed pull keeps the single row.
        assertEquals(1, list.getCount());
    }

    @Test
    public void settingsKeepTheSignatureAndSwitchWatermarkAndDraftOffer() throws Exception {
        MainActivity main = startAndLogin("13900011005");
        settle();
        Activity publish = open(main, R.id.id_rbtn_5); // a draft: one text block in the publishing screen
        // The first block layout opens the screen for a text block.
        Activity block = open(publish, R.id.id_layout_l1);
        ((EditText) block.findViewById(R.id.id_et_content)).setText("草稿");
        block.findViewById(R.id.titlebar_tv_right).performClick();
        // The block's result is delivered back to the publishing screen, which turns the text into
        // a draft.
        deliverResult(publish, block);

        Activity settings = entry(main, R.id.id_menu_setting);
        // enterText changes the signature through its row, and the drawer's header follows the
        // change.
        enterText(settings, R.id.id_layout_signature, "只玩英雄联盟");
        assertEquals("只玩英雄联盟", text(settings, R.id.id_tv_signature));
        View head = ((NavigationView) openDrawer(main).findViewById(R.id.nav)).getHeaderView(0);
        assertEquals("只玩英雄联盟", text(head, R.id.id_tv_signature));
        networkDown(true);
        // With the network down, the change gets "修改失败" and the shown signature stays as it was.
        enterText(settings, R.id.id_layout_signature, "没存上");
        networkDown(false);
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertEquals("只玩英雄联盟", text(settings, R.id.id_tv_signature));

        // on is the state after the clicks: in the first pass, both switches read checked (their
        // default), the clicks turn them off, so there is no draft dialog and no watermark; in the
        // second pass, they read off and are turned on.
        for (boolean on : new boolean[] {false, true}) {
            settings = entry(main, R.id.id_menu_setting);
            Switch watermark = settings.findViewById(R.id.id_swich1), draft = settings.findViewById(R.id.id_swich2);
            assertEquals(!on, watermark.isChecked()); // as last switched (on when never set)
            assertEquals(!on, draft.isChecked());
            watermark.performClick();
            draft.performClick();
            // The latest dialog before the publish tab opens is kept, so a new dialog, the draft
            // offer, can be detected by identity.
            Dialog before = ShadowDialog.getLatestDialog();
            main.findViewById(R.id.id_rbtn_5).performClick();
            follow();
            assertEquals(on, ShadowDialog.getLatestDialog() != before);
            ListView home = StartTest.shownTab(main).findViewById(R.id.id_listview);
            // Row 0 of the home list is the carousel, so row 1 is the first strategy.
            home.performItemClick(home.getChildAt(1), 1, 0);
            Activity page = follow();
            settle();
            // The watermark text is empty when the watermark is off.
            assertEquals(on ? "频道出品英雄联盟攻略站" : "", text(page, R.id.id_tv_cwatermark));
        }
        // After a new login, the signature read back comes from the server.
        head = ((NavigationView) openDrawer(relogin("13900011005")).findViewById(R.id.nav)).getHeaderView(0);
        assertEquals("只玩英雄联盟", text(head, R.id.id_tv_signature)); // as the stand-in kept it
    }

    @Test
    public void applyingForAChannelCreatesItAndMakesTheUserItsMaster() throws Exception {
        MainActivity main = startAndLogin("13900011006");
        settle();
        // A user without a channel gets the application form from the 我的频道 item.
        Activity form = entry(main, R.id.id_menu_channel);
        assertTrue(form instanceof ApplicationChannelActivity);
        name(form, R.id.id_layout_rl2, "原神", false); // the stand-in has it
        name(form, R.id.id_layout_rl2, "星露谷", true);
        name(form, R.id.id_layout_rl3, "YS", false);
        name(form, R.id.id_layout_rl3, "stardew", true);
        networkDown(true); // the types don't load: confirming asks for them
        // With the network down, the type screen opens with no categories loaded.
        Activity none = open(form, R.id.id_layout_rl4);
        settle();
        networkDown(false);
        // Confirming with no categories is refused just as an incomplete choice is.
        none.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("请选择完所有类型", ShadowToast.getTextOfLatestToast());
        Activity types = open(form, R.id.id_layout_rl4);
        settle();
        ListView categories = types.findViewById(R.id.id_listview);
        // Confirming before any choice is refused, and the screen stays open.
        types.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("请选择完所有类型", ShadowToast.getTextOfLatestToast());
        assertFalse(types.isFinishing());
        // There are four categories, and exactly one choice must be made in each.
        for (int i = 0; i < 4; i++) {
            ListView choices = row(categories, i).findViewById(R.id.id_mListview);
            choices.getChildAt(0).findViewById(R.id.id_layout_all).performClick();
            choices.getChildAt(1).findViewById(R.id.id_layout_all).performClick(); // one per category: the last one
            // The choices list is looked up again after the clicks, because the rows may have been
            // rebuilt.
            choices = row(categories, i).findViewById(R.id.id_mListview);
            assertFalse(((RadioButton) choices.getChildAt(0).findViewById(R.id.id_rb)).isChecked());
            assertTrue(((RadioButton) choices.getChildAt(1).findViewById(R.id.id_rb)).isChecked());
        }
        types.findViewById(R.id.titlebar_tv_right).performClick();
        deliverResult(form, types);
        // The chosen names are joined with "-" in category order.
        assertEquals("动作-电脑-卡通-网游", text(form, R.id.id_l4_tv));
        pickPhoto(form, form.findViewById(R.id.id_layout_rl1), 200, 200);
        pickPhoto(form, form.findViewById(R.id.id_layout_rl5), 400, 180);
        waitUntil(() -> !((String) field(form, "GameIcon")).isEmpty() && !((String) field(form, "GameBgIcon")).isEmpty()); // both uploaded

        // The agreement link opens the agreement screen, which loads the page from the app's
        // server.
        Activity agreement = open(form, R.id.id_tv_post);
        String page = shadowOf((WebView) agreement.findViewById(R.id.id_webview)).getLastLoadedUrl();
        assertEquals(base() + "/public/protocol/userAgreement.html", page);
        assertTrue(fetch(page).contains("<h2>用户协议</h2>"));
        // Agreeing and delivering the result to the form submits the application.
        agreement.findViewById(R.id.id_tv_qd).performClick();
        deliverResult(form, agreement);
        settle();
        assertEquals("申请已通过，频道已创建", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // A haveChannelStatus of 1 marks the user as the owner of a channel.
        assertEquals(1, BaseApplication.getCurrentUser().haveChannelStatus);

        Activity mine = entry(main, R.id.id_menu_channel); // the stand-in made the user the new channel's master
        assertTrue(mine instanceof MyChannelActivity);
        assertEquals("星露谷", text(mine, R.id.id_l1_tv));
        assertEquals(200, picture(field(form, "GameIcon")).getWidth());
        ListView groups = tab(main, R.id.id_rbtn_4).findViewById(R.id.id_listview);
        waitUntil(() -> groups.getChildCount() > 0);
        GridView mobile = groups.getChildAt(0).findViewById(R.id.id_dgv); // in the user's plate, 手机游戏
        // The new channel is appended last in the first group's grid.
        assertEquals("星露谷", text(mobile.getChildAt(mobile.getChildCount() - 1), R.id.text));
    }

    @Test
    public void applyingToBeMasterOfAChannelWithoutOne() throws Exception {
        MainActivity main = startAndLogin("13900011007");
        settle();
        View home = StartTest.shownTab(main);
        // For a channel without a master, the right icon offers the master application popup.
        home.findViewById(R.id.titlebar_iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.id_tv_look).performClick();
        Activity agreement = follow(); // to read only: no agree or cancel there
        assertEquals(XieyiActivity.class, agreement.getClass());
        assertEquals(View.GONE, agreement.findViewById(R.id.id_layout_select).getVisibility());
        // Agreeing in the popup applies, and on success the popup closes.
        popup.getContentView().findViewById(R.id.id_tv_agree).performClick();
        settle();
        assertEquals("申请已通过，你已成为频道主", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        Activity mine = entry(main, R.id.id_menu_channel);
        assertTrue(mine instanceof MyChannelActivity);
        assertEquals("英雄联盟", text(mine, R.id.id_l1_tv));
        NavigationView nav = openDrawer(main).findViewById(R.id.nav);
        // After the application, the menu item reads 我的频道.
        assertEquals("我的频道", nav.getMenu().findItem(R.id.id_menu_channel).getTitle().toString());
        ListView inbox = entry(main, R.id.id_menu_msg).findViewById(R.id.id_listview);
        // The application leaves a system message at the top of the inbox.
        assertEquals("系统消息 频道主申请", text(inbox.getChildAt(0), R.id.id_tv_title));
    }

    @Test
    public void certificationAndMessageRefuseEmptyFieldsBeforeAnyRequest() throws Exception {
        MainActivity main = startAndLogin("13900011008");
        settle();
        Activity write = entry(main, R.id.id_menu_privatemsg);
        write.findViewById(R.id.titlebar_tv_right).performClick();
        settle(); // no request: no answer replaces the toast, the screen stays
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());

        Activity form = entry(main, R.id.id_menu_certification);
        ((EditText) form.findViewById(R.id.id_et_name)).setText("张三");
        form.findViewById(R.id.titlebar_tv_right).performClick();
        settle();
        assertEquals("请填写正确的信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.id_et_sfz)).setText("110101199001011234");
        form.findViewById(R.id.titlebar_tv_right).performClick();
        settle();
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertTrue(BaseApplication.getCurrentUser().ucertification);
    }

    @Test
    public void loggedOutUserGetsTheLoginAndAChannelWithAMasterNoApplication() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View home = StartTest.shownTab(main);
        home.findViewById(R.id.titlebar_iv_right).performClick();
        // A logged-out tap on the right icon only shows "请先登录!".
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.titlebar_layout_left).performClick();
        PopupWindow login = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(login.getContentView().findViewById(R.id.id_img_loginphone));
        assertEquals(0, ((NavigationView) home.findViewById(R.id.nav)).getHeaderCount()); // no drawer filled

        // logged in, but the channel that the login loads fails to arrive: nothing to apply for yet
        login.getContentView().findViewById(R.id.id_img_loginphone).performClick();
        final Activity form = follow();
        ((EditText) form.findViewById(R.id.id_et1)).setText("13900011011");
        form.findViewById(R.id.id_sendcode).performClick();
        waitUntil(() -> server.lastCode("13900011011") != null);
        ((EditText) form.findViewById(R.id.id_et2)).setText(server.lastCode("13900011011"));
        form.findViewById(R.id.id_post).performClick();
        // The network goes down right after the login is posted, so the channel load that follows
        // the login fails.
        networkDown(true);
        waitUntil(() -> form.isFinishing());
        settle();
        networkDown(false);
        home.findViewById(R.id.titlebar_iv_right).performClick();
        // With no channel loaded, the right icon opens no popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Another account logs in on the same device, and a channel is then chosen for it.
        main = relogin("13900011010");
        chooseChannel(main, 0, 0); // 王者荣耀 has its master
        StartTest.shownTab(main).findViewById(R.id.titlebar_iv_right).performClick();
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(latest.isShowing()); // the login popup, dismissed: no agreement popup
        assertEquals(main, latest.getContentView().getContext()); // this start's own, not the first start's
    }

    // ---- helpers

    /** Shows a tab and gives its view. */
    private static View tab(MainActivity main, int button) {
        // Idling the main looper runs the tab switch before the shown tab is read.
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return StartTest.shownTab(main);
    }

    /** Opens the drawer from the shown tab's title, as a logged-in user does, once it has slid open. */
    private static View openDrawer(MainActivity main) throws Exception {
        View tab = StartTest.shownTab(main);
        DrawerLayout drawer = tab.findViewById(R.id.id_dl);
        NavigationView nav = tab.findViewById(R.id.nav);
        // A click is sent only while the drawer is closed.
        if (!drawer.isDrawerOpen(nav)) {
            tab.findViewById(R.id.titlebar_layout_left).performClick();
        }
        // frame always returns true; it only advances one frame on each poll, so the condition
        // depends on isDrawerOpen alone.
        waitUntil(() -> frame(drawer) && drawer.isDrawerOpen(nav));
        settle();
        return tab;
    }

    /** A frame: Robolectric draws none, and the drawer slides in its draw pass (computeScroll). */
    private static boolean frame(DrawerLayout drawer) {
        // 16 ms is about one frame at 60 frames a second.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // computeScroll advances the drawer's slide by one step.
        drawer.computeScroll();
        return true;
    }

    /** Picks a drawer entry; gives the screen it opens, with its answers shown, once the drawer has closed. */
    private static Activity entry(MainActivity main, int item) throws Exception {
        View tab = openDrawer(main);
        DrawerLayout drawer = tab.findViewById(R.id.id_dl);
        ((NavigationView) tab.findViewById(R.id.nav)).getMenu().performIdentifierAction(item, 0);
        Activity screen = follow();
        settle();
        // The drawer must be fully closed, or the next openDrawer would see it still open and skip
        // its click.
        waitUntil(() -> frame(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
        return screen;
    }

    /** Pulls a list down to refresh while the network is down: the spinner ends and the user is told. */
    static void failedPull(Activity screen) throws Exception {
        BGARefreshLayout refresh = screen.findViewById(R.id.content_view);
        networkDown(true);
        // A positive drag of 400 pulls the list down to refresh, whereas a negative drag loads the
        // next page.
        drag(refresh, 400);
        settle();
        networkDown(false);
        // The spinner must stop even when the load fails.
        assertFalse(refresh.isRefreshing());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** Chooses a channel in the channel tab: group, place in its grid. */
    private static void chooseChannel(MainActivity main, int group, int place) throws Exception {
        ListView groups = tab(main, R.id.id_rbtn_4).findViewById(R.id.id_listview);
        settle();
        GridView grid = groups.getChildAt(group).findViewById(R.id.id_dgv);
        grid.performItemClick(grid.getChildAt(place), place, 0);
        settle();
    }

    /** Another user on this device: the app has no logout, so the login is dropped as if the app started without a kept token. */
    private static MainActivity relogin(String phone) throws Exception {
        // isLogin is cleared directly, so startAndLogin goes through the login again.
        BaseApplication.getCurrentUser().isLogin = false;
        MainActivity main = startAndLogin(phone);
        settle();
        return main;
    }

    /** Types a name in the application's name screen and taps 完成: taken names are refused there. */
    private static void name(Activity form, int row, String name, boolean accepted) throws Exception {
        form.findViewById(row).performClick();
        Activity edit = follow();
        ((EditText) edit.findViewById(R.id.id_et)).setText(name);
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        settle();
        // The edit screen finishing means the name was accepted.
        assertEquals(accepted, edit.isFinishing());
        if (accepted) {
            deliverResult(form, edit);
            // The row decides which label shows the name: id_l2_tv for the game name, and id_l3_tv
            // otherwise.
            assertEquals(name, text(form, row == R.id.id_layout_rl2 ? R.id.id_l2_tv : R.id.id_l3_tv));
        } else {
            assertEquals("游戏名重复", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Collects a strategy as the logged-in user, straight at the stand-in (collecting is the strategy page's job). */
    private static void collect(int sid) throws Exception {
        // The request is signed with the current user's token, and success is read from "code":200
        // in the JSON text.
        assertTrue(post(BaseApplication.getCurrentUser().token, "/strategy/collectStrategy", "id", "" + sid).contains("\"code\":200"));
    }

    /** The row of a list at this position, scrolled into view. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible row; for example, position 3 with first
        // visible position 2 gives child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
