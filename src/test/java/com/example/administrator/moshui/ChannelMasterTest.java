/*
 * Runs a channel master's screens end to end against the in-process server. Each test logs in by
 * phone, picks a channel on the channel tab and opens MyChannelActivity from the drawer. It then
 * acts only through taps, text and swipes, and checks both what the screens show and what the
 * server stores, read back with the app's saved token. openMyChannel sets the main field, which
 * drawer and the tab checks rely on, so it must run first in every test. Saves that depend on
 * picture uploads go through saveOnceUploaded, because the uploads finish on background threads.
 */
package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.myself.ApplicationChannelActivity;
import com.example.administrator.moshui.activity.myself.MyChannelActivity;
import com.example.administrator.moshui.activity.myself.SecondaryChannelActivity;
import com.example.administrator.moshui.activity.myself.UpdataSecondActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.github.lazylibrary.util.PreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A channel's master runs it from the drawer's channel entry: MyChannelActivity and the screens it opens. */
public class ChannelMasterTest extends AppTestCase {
    /**
     * Set by openMyChannel and null until then. drawer() and the tab clicks later in a test use
     * it.
     */
    private MainActivity main;

    @Test
    public void myChannelShowsTheChannelAndTakesANewIconAndBackground() throws Exception {
        // Phone 13800000001 with channel index 0 gives cid 2. openMyChannel asserts that the
        // drawer offers this user 我的频道.
        MyChannelActivity my = openMyChannel("13800000001", 0);
        // Read from the server before any change, so the waits below can tell when a new upload
        // has been saved.
        JsonObject before = mine();
        assertEquals("王者荣耀", text(my, R.id.id_l1_tv));
        assertEquals(before.get("cwatermark").getAsString(), text(my, R.id.id_l5_tv));
        assertTrue(shows(my, R.id.id_sdv_gameicon, before.get("cicon").getAsString()));
        assertTrue(shows(my, R.id.id_sdv_gamebgicon, before.get("cbackground").getAsString()));

        pickPhoto(my, my.findViewById(R.id.id_layout_rl2), 400, 300);
        // Polls the server until cicon differs, which happens only once the picked picture has
        // been uploaded and saved.
        waitUntil(() -> !mine().get("cicon").equals(before.get("cicon")));
        pickPhoto(my, my.findViewById(R.id.id_layout_rl3), 400, 300);
        waitUntil(() -> !mine().get("cbackground").equals(before.get("cbackground")));
        // A 400x300 pick is stored square as the icon and as 400x180 for the background; 400/180
        // is 20:9.
        assertEquals("300x300", size(mine().get("cicon").getAsString()));
        assertEquals("400x180", size(mine().get("cbackground").getAsString()));
        // ratio waits for a drawable, so these checks also cover the screen redrawing with the new
        // pictures; the tolerance is 0.05.
        assertEquals(1f, ratio(my, R.id.id_sdv_gameicon), 0.05f);
        assertEquals(20 / 9f, ratio(my, R.id.id_sdv_gamebgicon), 0.05f);
    }

    @Test
    public void watermarkTypeAndTextAreSavedAndShown() throws Exception {
        MyChannelActivity my = openMyChannel("13800000001", 0);
        String current = text(my, R.id.id_l5_tv);
        Activity mark = open(my, R.id.id_layout_rl5);
        settle();
        ListView types = mark.findViewById(R.id.id_listview);
        assertEquals(4, types.getCount());
        // The shown watermark is split as a four-character type followed by the data, for example
        // 攻略来源峡谷日报 into 攻略来源 and 峡谷日报.
        assertEquals(current.substring(0, 4), text(mark, R.id.id_tv_marktype));
        assertEquals(current.substring(4), text(mark, R.id.id_tv_markdata));
        // Row 1 of the four types is chosen, and the type label follows at once.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("攻略来源", text(mark, R.id.id_tv_marktype));

        Activity edit = open(mark, R.id.id_layout_mark);
        ((EditText) edit.findViewById(R.id.id_et)).setText("峡谷日报");
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        // Waiting for finishing makes sure the editor has set its result before back hands it
        // over.
        waitUntil(edit::isFinishing);
        back(mark, edit);
        assertEquals("峡谷日报", text(mark, R.id.id_tv_markdata));
        // Saving on the watermark screen sends type plus text; back then shows the joined value on
        // the channel screen.
        mark.findViewById(R.id.titlebar_tv_right).performClick();
        back(my, mark);
        assertEquals("攻略来源峡谷日报", text(my, R.id.id_l5_tv));
        assertEquals("攻略来源峡谷日报", mine().get("cwatermark").getAsString());
        Activity again = open(my, R.id.id_layout_rl5); // opened again: from the watermark just saved
        settle();
        assertEquals("攻略来源峡谷日报", text(again, R.id.id_tv_marktype) + text(again, R.id.id_tv_markdata));
    }

    @Test
    public void titlesAreChangedAndTheRankingGroupsFollow() throws Exception {
        MyChannelActivity my = openMyChannel("13800000001", 0);
        Activity titles = open(my, R.id.id_layout_rl4);
        settle();
        int[] fields = {R.id.id_et_title1, R.id.id_et_title2, R.id.id_et_title3, R.id.id_et_title4};
        String[] names = {"青铜射手", "白银射手", "黄金射手", "王者射手"};
        // The stored titles come back in level order and are matched with the four fields by
        // index.
        JsonArray stored = call("/channel/master/findMyChannelTitle").getAsJsonArray();
        for (int i = 0; i < 4; i++) {
            assertEquals(stored.get(i).getAsJsonObject().get("ctname").getAsString(), text(titles, fields[i]));
            ((EditText) titles.findViewById(fields[i])).setText(names[i]);
        }
        titles.findViewById(R.id.titlebar_tv_right).performClick();
        waitUntil(titles::isFinishing);
        // The toast is checked only after the screen finishes, so it belongs to the completed
        // save.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        stored = call("/channel/master/findMyChannelTitle").getAsJsonArray();
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], stored.get(i).getAsJsonObject().get("ctname").getAsString());
        }
        // the channel's members (all on the first level) are ranked under the new first title
        main.findViewById(R.id.id_rbtn_3).performClick();
        settle();
        // The ranking tab's group list is expected to start with the new first title.
        ListView groups = StartTest.shownTab(main).findViewById(R.id.lvType);
        assertEquals("青铜射手", groups.getAdapter().getItem(0));
    }

    @Test
    public void promotionIsCreatedFromBannerPictureAndHoursAndShown() throws Exception {
        MyChannelActivity my = openMyChannel("13800000001", 0);
        Activity promo = open(my, R.id.id_layout_rl6);
        settle();
        // The free hours come from the server, so the expected texts below are derived from them
        // rather than fixed.
        int free = call("/channel/master/findPopularize").getAsJsonObject().get("free").getAsInt();
        assertEquals("(免费时间还剩" + free + "小时)", text(promo, R.id.id_tv_free));
        pickPhoto(promo, promo.findViewById(R.id.id_layout_r1), 400, 300);
        pickPhoto(promo, promo.findViewById(R.id.id_layout_r2), 300, 600);
        // Five hours leave free minus five, for example 24 free gives (免费时间还剩19小时).
        enterText(promo, R.id.id_layout_r3, "5");
        assertEquals("5小时", text(promo, R.id.id_tv_r3));
        assertEquals("(免费时间还剩" + (free - 5) + "小时)", text(promo, R.id.id_tv_free));
        enterText(promo, R.id.id_layout_r3, "" + (free + 5)); // more than the free hours: capped to them
        assertEquals(free + "小时", text(promo, R.id.id_tv_r3));
        assertEquals("(免费时间还剩0小时)", text(promo, R.id.id_tv_free));
        // Taken before the save, so the stored expiry can be compared with it.
        long sent = System.currentTimeMillis();
        // Tapping save is repeated while the form refuses with 参数不能为空, which it does until both
        // pictures have finished uploading.
        saveOnceUploaded(promo, "参数不能为空");

        JsonObject stored = call("/channel/master/findPopularize").getAsJsonObject();
        // The 400x300 banner is stored at 20:9 as 400x180, while the 300x600 picture keeps its
        // size.
        assertEquals("400x180", size(stored.get("banner").getAsString()));
        assertEquals("300x600", size(stored.get("img").getAsString()));
        long expire = stored.get("expire").getAsLong();
        // The hours were capped to free, so expiry is expected free hours after sending, within a
        // minute. The L keeps the product in long, since an int overflows above about 596 hours.
        assertTrue(Math.abs(expire - sent - free * 3600000L) < 60000);
        // opened again: the running promotion, no longer editable
        Activity again = open(my, R.id.id_layout_rl6);
        settle();
        assertTrue(shows(again, R.id.id_sdv_banner, stored.get("banner").getAsString()));
        assertEquals("推广结束时间", text(again, R.id.id_tv_sc));
        assertEquals(Utils.getDateTimeFromMillisecond(expire), text(again, R.id.id_tv_r3));
        assertFalse(again.findViewById(R.id.id_layout_r1).isEnabled());
    }

    @Test
    public void reviewListsWaitingStrategiesPagedAndASwipeApprovesOrRejects() throws Exception {
        // a plain user submits eleven more to 王者荣耀, which has a master: they wait, as the seeded one does
        String author = loginToken("13800000003");
        // Eleven waiting strategies go to channel 2, column 211, from another user's token.
        // Together with the one already waiting they make twelve.
        for (int i = 1; i <= 11; i++) {
            callAs(author, "/strategy/submitStrategy", "channelId", "2", "columnId", "211", "title", "待审" + i, "introduction", "",
                    "img", "", "type", "0", "content", "[{\"contentType\":0,\"title\":\"\",\"content\":\"内容\"}]");
        }
        MyChannelActivity my = openMyChannel("13800000001", 0);
        // The server's own order for page 1 gives the titles expected at the top of the list.
        JsonArray waiting = call("/strategy/findLowReadStrategyByChannelIdToday", "id", "2", "page", "1").getAsJsonObject().getAsJsonArray("list");
        Activity review = open(my, R.id.id_layout_rl8);
        settle();
        ListView list = review.findViewById(R.id.id_listview);
        // The first page holds ten rows; dragging 3000 pixels up loads the next page, which brings
        // the list to twelve.
        assertEquals(10, list.getCount());
        View refresh = review.findViewById(R.id.content_view);
        drag(refresh, -3000);
        settle();
        assertEquals(12, list.getCount());

        // back at the top, the newest is swiped and approved, then the next one rejected: each leaves the list
        list.setSelection(0);
        settle();
        for (int i = 0; i < 2; i++) {
            assertEquals(title(waiting, i), text(list.getChildAt(0), R.id.id_tv_title));
            // Pass 0 taps 通过 and pass 1 taps 删除; the checks below expect sstatus 1 and 2 for them.
            swipeAndTap(list, 0, i == 0 ? "通过" : "删除");
            String next = title(waiting, i + 1);
            // The list has refreshed once its top row shows the next strategy's title.
            waitUntil(() -> text(list.getChildAt(0), R.id.id_tv_title).equals(next));
            assertEquals(i == 0 ? 1 : 2, call("/strategy/readStrategy", "id", waiting.get(i).getAsJsonObject().get("sid").getAsString())
                    .getAsJsonObject().getAsJsonObject("strategy").get("sstatus").getAsInt());
        }
        // Twelve waiting minus the two handled leaves a total of 10.
        assertEquals(10, call("/strategy/findLowReadStrategyByChannelIdToday", "id", "2").getAsJsonObject().get("total").getAsInt());

        // without the session cookie (on the real backend the list's host is not the login's), a pull still refreshes
        BaseApplication.cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()));
        HttpRequest.initClient();
        callAs(author, "/strategy/submitStrategy", "channelId", "2", "columnId", "211", "title", "待审12", "introduction", "",
                "img", "", "type", "0", "content", "[{\"contentType\":0,\"title\":\"\",\"content\":\"内容\"}]");
        // A 400-pixel drag down from near the top pulls to refresh, and the newly submitted
        // strategy should then be the first row.
        drag(refresh, 400);
        settle();
        assertEquals("待审12", text(list.getChildAt(0), R.id.id_tv_title));
    }

    @Test
    public void columnsAreAddedEditedReorderedAndFilledWithGroupedSecondLevelColumns() throws Exception {
        MyChannelActivity my = openMyChannel("13800000001", 0);
        Activity columns = open(my, R.id.id_layout_rl7);
        settle();
        ListView list = columns.findViewById(R.id.id_listview);
        JsonArray firsts = call("/channel/findFirstChannelColumn", "id", "2").getAsJsonArray();
        // Rows count from zero, so the column added next is expected at index last.
        int last = firsts.size();
        assertEquals(last, list.getCount());

        // a new first-level column: name and a 20:9 picture; then renamed
        Activity add = open(columns, R.id.titlebar_tv_right);
        enterText(add, R.id.id_layout_r1, "铭文");
        pickPhoto(add, add.findViewById(R.id.id_layout_r2), 400, 300);
        // The first-level form refuses with 参数不能为空 until its picture upload is done.
        saveOnceUploaded(add, "参数不能为空");
        back(columns, add);
        assertEquals("铭文", text(list.getChildAt(last), R.id.id_tv_title));
        // The edit link of the new row opens the column's edit screen.
        list.getChildAt(last).findViewById(R.id.id_tv_bj).performClick();
        Activity edit = follow();
        enterText(edit, R.id.id_layout_r1, "铭文搭配");
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        waitUntil(edit::isFinishing);
        settle();
        assertEquals("铭文搭配", text(list.getChildAt(last), R.id.id_tv_title));
        JsonObject made = call("/channel/findFirstChannelColumn", "id", "2").getAsJsonArray().get(last).getAsJsonObject();
        assertEquals("铭文搭配", made.get("ccname").getAsString());
        // The 400x300 picture is stored at 20:9 as 400x180, like the promotion banner.
        assertEquals("400x180", size(made.get("ccimg").getAsString()));

        // the sort icon shows the handles; the new column is dragged to the top
        columns.findViewById(R.id.titlebar_iv_right_2).performClick();
        // settle lets the handles appear and be laid out before their positions are read.
        settle();
        View row = list.getChildAt(last), handle = row.findViewById(R.id.id_img_move);
        // The handle's centre in list coordinates is its row's top plus its own top plus half its
        // height.
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // The drag ends five pixels below the top of row 0, so the new column is dropped into the
        // first place.
        swipe(list, handle.getLeft() + handle.getWidth() / 2f, y, 0, list.getChildAt(0).getTop() + 5 - y);
        settle();
        assertEquals("铭文搭配", text(list.getChildAt(0), R.id.id_tv_title));
        JsonArray sorted = call("/channel/findFirstChannelColumn", "id", "2").getAsJsonArray();
        assertEquals(made.get("ccid"), sorted.get(0).getAsJsonObject().get("ccid"));
        // The previously first column moves to second place, so the others are shifted and not
        // swapped.
        assertEquals(firsts.get(0).getAsJsonObject().get("ccid"), sorted.get(1).getAsJsonObject().get("ccid"));

        // its second level: a column in a new group, with picture, sub-name and colour; then edited
        list.getChildAt(0).findViewById(R.id.id_tv_ej).performClick();
        Activity seconds = follow();
        settle();
        ListView groups = seconds.findViewById(R.id.id_listview);
        // A new first-level column starts with no groups.
        assertEquals(0, groups.getCount());
        Activity second = open(seconds, R.id.titlebar_tv_right);
        enterText(second, R.id.id_layout_r1, "符文页");
        pickPhoto(second, second.findViewById(R.id.id_layout_r2), 300, 400);
        enterText(second, R.id.id_layout_r3, "新");
        second.findViewById(R.id.id_layout_r4).performClick();
        settle();
        // The colour picker is found as a dialog fragment under the tag color-picker-dialog.
        AlertDialog colours = (AlertDialog) ((DialogFragment) second.getFragmentManager().findFragmentByTag("color-picker-dialog")).getDialog();
        EditText hex = colours.findViewById(com.jrummyapps.android.colorpicker.R.id.cpv_hex);
        hex.requestFocus();
        // The hex field takes the colour without #; the server stores it as #1e88e5.
        hex.setText("1e88e5");
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity group = open(second, R.id.id_layout_r5);
        settle();
        ListView choices = group.findViewById(R.id.id_listview);
        // The group choices start with 无. A group added through the title button's text screen
        // comes next, at index 1.
        assertEquals("无", text(choices.getChildAt(0), R.id.id_tv_content));
        enterText(group, R.id.titlebar_tv_right, "进阶");
        assertEquals("进阶", text(choices.getChildAt(1), R.id.id_tv_content));
        // Picking the new group and handing the result back assigns the column to 进阶.
        choices.getChildAt(1).findViewById(R.id.id_layout_all).performClick();
        back(second, group);
        // This form refuses with 请填写好参数 until its picture has been uploaded.
        saveOnceUploaded(second, "请填写好参数");
        settle();
        assertEquals("进阶", text(groups.getChildAt(0), R.id.id_tv_title));
        // Each group row lays out its second-level columns in a grid, whose first cell should be
        // the new column.
        GridView grid = groups.getChildAt(0).findViewById(R.id.id_dgv);
        assertEquals("符文页", text(grid.getChildAt(0), R.id.id_tv_title));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity update = follow();
        enterText(update, R.id.id_layout_r3, "热门");
        update.findViewById(R.id.titlebar_tv_right).performClick();
        waitUntil(update::isFinishing);
        // Index 1 of the groups is taken as 进阶, which the next assertion checks.
        JsonObject stored = call("/channel/findSecondaryChannelColumnByFirstChannelColumnId", "id", made.get("ccid").getAsString())
                .getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("进阶", stored.get("cgname").getAsString());
        JsonObject column = stored.getAsJsonArray("channelColumns").get(0).getAsJsonObject();
        assertEquals("符文页", column.get("ccname").getAsString());
        assertEquals("热门", column.get("ccchildname").getAsString());
        assertEquals("#1e88e5", column.get("ccchildcolor").getAsString());
        // The 300x400 pick is stored square as 300x300.
        assertEquals("300x300", size(column.get("ccimg").getAsString()));

        // the strategy tab shows the new column first, with its group and second-level column
        main.findViewById(R.id.id_rbtn_2).performClick();
        settle();
        ListView tab = StartTest.shownTab(main).findViewById(R.id.id_listview);
        assertEquals("铭文搭配", text(tab.getChildAt(0), R.id.id_tv_title));
        tab.performItemClick(tab.getChildAt(0), 0, 0);
        Activity shown = follow();
        settle();
        View shownGroup = ((ListView) shown.findViewById(R.id.id_listview)).getChildAt(0);
        assertEquals("进阶", text(shownGroup, R.id.id_tv_title));
        assertEquals("符文页", text(((GridView) shownGroup.findViewById(R.id.id_dgv)).getChildAt(0), R.id.id_tv_title));

        // a second level left no longer takes the refresh events
        list.getChildAt(0).findViewById(R.id.id_tv_ej).performClick();
        Intent level = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is built, set up and destroyed; it must then no longer be registered on
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(Robolectric.buildActivity(SecondaryChannelActivity.class, level).setup().destroy().get()));
    }

    @Test
    public void resigningFreesTheChannelAndTheDrawerOffersTheApplicationInstead() throws Exception {
        // Phone 13800000002 with channel index 1 gives cid 3.
        MyChannelActivity my = openMyChannel("13800000002", 1);
        my.findViewById(R.id.id_layout_rl10).performClick();
        // The negative button cancels, so channel 3 still has master 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(2, master(3));
        my.findViewById(R.id.id_layout_rl10).performClick();
        // The positive button confirms. The screen closes, and master 0 then means the channel has
        // no master.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(my::isFinishing);
        settle();
        assertEquals("你已卸任频道主", ShadowToast.getTextOfLatestToast());
        assertEquals(0, master(3));
        NavigationView drawer = drawer();
        // Once the user has no channel, the same drawer item is titled 申请频道 and opens
        // ApplicationChannelActivity.
        assertEquals("申请频道", drawer.getMenu().findItem(R.id.id_menu_channel).getTitle().toString());
        drawer.getMenu().performIdentifierAction(R.id.id_menu_channel, 0);
        assertTrue(follow() instanceof ApplicationChannelActivity);
    }

    @Test
    public void emptyFieldsAreRefusedAndNothingIsStored() throws Exception {
        MyChannelActivity my = openMyChannel("13800000001", 0);
        JsonObject before = mine();
        // watermark: an empty text closes the editor without a request
        Activity mark = open(my, R.id.id_layout_rl5);
        settle();
        String text = text(mark, R.id.id_tv_markdata);
        // An empty watermark text leaves the shown data as it was.
        enterText(mark, R.id.id_layout_mark, "");
        assertEquals(text, text(mark, R.id.id_tv_markdata));
        // titles: one left empty
        Activity titles = open(my, R.id.id_layout_rl4);
        settle();
        ((EditText) titles.findViewById(R.id.id_et_title3)).setText("");
        titles.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("请填写称号", ShadowToast.getTextOfLatestToast());
        // promotion without its pictures
        Activity promo = open(my, R.id.id_layout_rl6);
        settle();
        // An empty duration, then 5 hours; without pictures the save still refuses with 参数不能为空.
        enterText(promo, R.id.id_layout_r3, "");
        enterText(promo, R.id.id_layout_r3, "5");
        promo.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast());
        // a second-level column without picture and colour opens; its save is refused
        Intent column = new Intent(my, UpdataSecondActivity.class).putExtra("id", 211).putExtra("groupid", 4)
                .putExtra("group", "无").putExtra("title", "射手").putExtra("ccolor", "");
        Activity update = Robolectric.buildActivity(UpdataSecondActivity.class, column).setup().get();
        update.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("请填写好参数", ShadowToast.getTextOfLatestToast());
        settle();
        // Refused forms stay open, and the channel on the server is unchanged from before.
        assertFalse(titles.isFinishing() || promo.isFinishing());
        assertEquals(before, mine());
    }

    @Test
    public void withTheNetworkDownLoadsFailVisiblyAndNothingBreaks() throws Exception {
        MyChannelActivity my = openMyChannel("13800000001", 0);
        Activity review = open(my, R.id.id_layout_rl8);
        settle();
        BGARefreshLayout refresh = review.findViewById(R.id.content_view);
        // The try/finally points the app back at the server even when an assertion fails, so later
        // tests reach it.
        networkDown(true);
        try {
            drag(refresh, 400); // a pull whose request fails ends its spinner
            // Right after the drag the request is still pending; settle lets it fail, and the
            // spinner must stop.
            assertTrue(refresh.isRefreshing());
            settle();
            assertFalse(refresh.isRefreshing());
            Activity mark = open(my, R.id.id_layout_rl5); // no watermark types: said, and closed without a result
            settle();
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            assertTrue(mark.isFinishing());
            drawer().getMenu().performIdentifierAction(R.id.id_menu_channel, 0); // no channel: its rows open nothing
            Activity none = follow();
            settle();
            for (int row : new int[]{R.id.id_layout_rl5, R.id.id_layout_rl7, R.id.id_layout_rl8}) {
                none.findViewById(row).performClick();
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        } finally {
            networkDown(false);
        }
    }

    // ---- helpers

    /** Logs in, picks a 手机游戏 channel (0 王者荣耀, 1 原神) on the channel tab, opens the drawer's channel entry. */
    private MyChannelActivity openMyChannel(String phone, int channel) throws Exception {
        // main is assigned here, before any helper that uses it.
        main = startAndLogin(phone);
        main.findViewById(R.id.id_rbtn_4).performClick();
        settle();
        GridView mobile = ((ListView) StartTest.shownTab(main).findViewById(R.id.id_listview)).getChildAt(0).findViewById(R.id.id_dgv);
        // The first grid cell of the channel tab's first row is index 0, which becomes cid 2;
        // index 1 becomes cid 3.
        mobile.performItemClick(mobile.getChildAt(channel), channel, channel);
        // Waits until the picked channel is the current user's, since the drawer entry depends on
        // it.
        waitUntil(() -> BaseApplication.getCurrentUser().channel.getCid() == 2 + channel);
        settle();
        NavigationView drawer = drawer();
        // Asserting 我的频道 makes sure this user masters the picked channel before the screen opens.
        assertEquals("我的频道", drawer.getMenu().findItem(R.id.id_menu_channel).getTitle().toString());
        drawer.getMenu().performIdentifierAction(R.id.id_menu_channel, 0);
        MyChannelActivity my = follow();
        settle();
        return my;
    }

    /** Opens the drawer from the shown tab's title. */
    private NavigationView drawer() {
        // The drawer is opened by the shown tab's title-left button and then looked up in that
        // same tab.
        StartTest.shownTab(main).findViewById(R.id.titlebar_layout_left).performClick();
        return StartTest.shownTab(main).findViewById(R.id.nav);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void back(Activity parent, Activity child) throws Exception {
        deliverResult(parent, child);
        settle();
    }

    /** Taps save until the form no longer refuses (its pictures are uploaded) and waits for it to close. */
    static void saveOnceUploaded(Activity form, String refusal) throws Exception {
        // Each check counts toasts and taps save. It ends when the tap shows no new toast, or when
        // the latest toast is not the refusal.
        waitUntil(() -> {
            int toasts = ShadowToast.shownToastCount();
            form.findViewById(R.id.titlebar_tv_right).performClick();
            return ShadowToast.shownToastCount() == toasts || !refusal.equals(ShadowToast.getTextOfLatestToast());
        });
        // Even after an accepted tap, the form closes only once its request has been answered.
        waitUntil(form::isFinishing);
    }

    /** Swipes a row of a swipe-menu list to the left and taps the menu button so named. */
    static void swipeAndTap(ListView list, int position, String button) throws Exception {
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        // Starts 20 pixels from the list's right edge at the row's middle and moves 400 pixels
        // left, slowly enough not to fling.
        swipe(list, list.getWidth() - 20, row.getTop() + row.getHeight() / 2f, -400, 0);
        // A positive horizontal scroll means the row has moved aside to show its menu.
        assertTrue(row.getScrollX() > 0);
        // Children after the first are read as the menu buttons, and each one whose text matches
        // is tapped.
        for (int i = 1; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(button)) {
                row.getChildAt(i).performClick();
                settle();
            }
        }
    }

    /**
     * Reads the stitle of strategy i in the JSON list.
     */
    static String title(JsonArray strategies, int i) {
        return strategies.get(i).getAsJsonObject().get("stitle").getAsString();
    }

    /** The logged-in master's channel as the stand-in holds it. */
    static JsonObject mine() throws Exception {
        // Uses the app's saved token, so it shows the channel of whoever is logged in.
        return call("/channel/master/findMyChannel").getAsJsonObject();
    }

    /** The master of a channel on the stand-in (0: none). */
    static int master(int cid) throws Exception {
        // An empty token asks without logging in, and cmaster is read from the answer's channel.
        return callAs("", "/channel/findChannelInfoById", "id", "" + cid).getAsJsonObject().getAsJsonObject("channel").get("cmaster").getAsInt();
    }

    /** Logs in on the stand-in as another device would; gives the token. */
    static String loginToken(String phone) throws Exception {
        // Asks for a code first; server.lastCode then gives the code the server has just issued
        // for that phone.
        callAs("", "/authorize/sendVerificationCode", "phone", phone);
        return callAs("", "/authorize/phoneLogin", "phone", phone, "verificationCode", server.lastCode(phone)).getAsJsonObject().get("token").getAsString();
    }

    /** Asks the stand-in as the logged-in user. */
    static JsonElement call(String path, String... params) throws Exception {
        // The token the app stored under token after login, or an empty string before login.
        return callAs(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token", ""), path, params);
    }

    /** Asks the stand-in as the holder of the token; gives the answer's data. */
    static JsonElement callAs(String token, String path, String... params) throws Exception {
        // Every answer is a JSON object whose data member is returned; the other members are
        // ignored.
        return new JsonParser().parse(post(token, path, params)).getAsJsonObject().get("data");
    }

    /** Whether the Fresco view asks for this address. */
    static boolean shows(Activity activity, int id, String url) {
        // The trailing comma ensures a longer address that only starts with url does not match.
        return String.valueOf(((SimpleDraweeView) activity.findViewById(id)).getController()).contains("uri=" + url + ",");
    }

    /** Width to height of the picture an image view shows. */
    static float ratio(Activity activity, int id) throws Exception {
        ImageView view = activity.findViewById(id);
        // Waits for a drawable with a positive height, which also prevents dividing by zero.
        waitUntil(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicHeight() > 0);
        // For example, a 400x180 picture gives 400/180, about 2.22, which is 20:9.
        return view.getDrawable().getIntrinsicWidth() / (float) view.getDrawable().getIntrinsicHeight();
    }
}
