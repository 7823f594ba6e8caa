/*
 * Robolectric tests that drive the strategy-publishing screens the way a user would: log in, open
 * publish from the home screen, add blocks through one screen per block type, then fill the final
 * form and check the result on the server and in the app's lists. Each block screen is closed with
 * done(), and back() also checks that the screen finishes and hands its result to the list screen;
 * forms that refuse input stay open and show a toast. Toasts, alert dialogs and popups are read as
 * Robolectric's process-wide "latest" one, so each check comes right after the action that
 * produced it. The static helpers at the end find views, open popups, swipe rows and post
 * strategies.
 */
package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.support.design.widget.NavigationView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.myself.MyStrateryDetailActivity;
import com.example.administrator.moshui.activity.strategy.PblishActivity;
import com.example.administrator.moshui.activity.strategy.Publish2Activity;
import com.example.administrator.moshui.activity.strategy.Publish3Activity;
import com.example.administrator.moshui.activity.strategy.Publish4Activity;
import com.example.administrator.moshui.activity.strategy.UpStrateryActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.github.lazylibrary.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Publishing and editing strategies: blocks, draft, publish, my strategies, edit. */
public class PublishTest extends AppTestCase {

    /**
     * Adds one block of each of the five types in order (l1 to l5), then edits row 0, deletes row
     * 3 and drags row 0 in sort mode.
     */
    @Test
    public void blocksAreAddedEditedDeletedAndReordered() throws Exception {
        MainActivity main = startAndLogin("13900012001");
        Activity publish = openPublish(main, null);
        ListView list = publish.findViewById(R.id.id_listview);

        Activity text = open(publish, R.id.id_layout_l1);
        // An empty text block is refused, and the screen does not finish.
        done(text); // nothing in it: refused
        assertFalse(text.isFinishing());
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        type(text, R.id.id_et_title, "开局");
        type(text, R.id.id_et_content, "先买鞋");
        back(publish, text);

        Activity image = open(publish, R.id.id_layout_l2);
        type(image, R.id.id_et_title, "图");
        pickUploaded(image, 300, 200);
        image.findViewById(R.id.id_rbtn_2).performClick();
        image.findViewById(R.id.id_rbtn_6).performClick();
        back(publish, image);

        Activity both = open(publish, R.id.id_layout_l3);
        type(both, R.id.id_et_title, "图文");
        type(both, R.id.id_et_content, "图文说明");
        pickUploaded(both, 200, 200);
        back(publish, both);

        Activity video = open(publish, R.id.id_layout_l4);
        type(video, R.id.id_et_title, "视频");
        type(video, R.id.id_et_path, "http://example.invalid/v.mp4");
        back(publish, video);

        Activity set = open(publish, R.id.id_layout_l5);
        type(set, R.id.id_et_title, "图集");
        pickPhoto(set, ((ViewGroup) set.findViewById(R.id.id_layout_addphoto)).getChildAt(0), 400, 300);
        type(set, R.id.id_et_content, "第一张");
        back(publish, set);

        // titles() builds every row through the adapter, so rows off screen count too, and the
        // order must match the order of adding.
        assertEquals("开局,图,图文,视频,图集", titles(list));
        // Row 4 is the image-set block, and its caption shows in the row's content field.
        assertEquals("第一张", text(row(list, 4), R.id.id_tv_content));

        // row() builds a fresh view, but the adapter wires its edit button, so the click still
        // starts the edit screen that follow() returns.
        row(list, 0).findViewById(R.id.id_img_updata).performClick();
        Activity edit = follow();
        assertEquals("先买鞋", text(edit, R.id.id_et_content));
        type(edit, R.id.id_et_content, "先买鞋再买药");
        done(edit);
        // No result is delivered here, yet the row already shows the new text, so the list learns
        // of the edit without onActivityResult.
        assertEquals("先买鞋再买药", text(row(list, 0), R.id.id_tv_content));

        // Row 3 is the video block; the main looper is idled so the dialog's handler and the list
        // refresh run before the titles are read.
        row(list, 3).findViewById(R.id.id_img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开局,图,图文,图集", titles(list));

        // sort mode: the text row dragged by its handle below the image row
        publish.findViewById(R.id.titlebar_iv_right_2).performClick();
        // Handles appear only after the list lays out again in sort mode, so the test waits for
        // the first one to show.
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.id_img_move).isShown());
        View handle = list.getChildAt(0).findViewById(R.id.id_img_move);
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // This is the handle's centre in list coordinates. For example, a 40x40 handle at window
        // (600, 300) in a list at (0, 200) gives x = 620 and y = 120.
        float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;
        // The finger ends 2 px above the second row's bottom, still inside that row, so the text
        // row lands just after the image row.
        swipe(list, x, y, 0, list.getChildAt(1).getBottom() - 2 - y);
        assertEquals("图,开局,图文,图集", titles(list));
    }

    /**
     * Two text blocks are added and the second is deleted before cancelling, so the saved draft
     * must show the state after the delete.
     */
    @Test
    public void draftIsKeptAndOfferedToUseOrDelete() throws Exception {
        MainActivity main = startAndLogin("13900012002");
        Activity publish = openPublish(main, null);
        for (String title : new String[] {"草稿", "删掉的"}) {
            Activity text = open(publish, R.id.id_layout_l1);
            type(text, R.id.id_et_title, title);
            type(text, R.id.id_et_content, "未完");
            back(publish, text);
        }
        row(publish.findViewById(R.id.id_listview), 1).findViewById(R.id.id_img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.titlebar_layout_left).performClick(); // 取消
        assertTrue(publish.isFinishing());

        // Answering 使用 reloads the draft into the new publish screen.
        publish = openPublish(main, DialogInterface.BUTTON_POSITIVE); // 使用
        assertEquals("你当前存在离线草稿内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ListView list = publish.findViewById(R.id.id_listview);
        assertEquals("草稿", titles(list)); // as last saved: after the delete

        // Answering 删除 discards the draft; the next open passes null, which also asserts that no
        // offer appears, and the list starts empty.
        openPublish(main, DialogInterface.BUTTON_NEGATIVE); // 删除
        Activity again = openPublish(main, null);
        assertEquals(0, ((ListView) again.findViewById(R.id.id_listview)).getCount());
    }

    @Test
    public void publishedStrategyIsListedAndItsPageShowsItsBlocks() throws Exception {
        MainActivity main = startAndLogin("13900012003");
        Activity publish = openPublish(main, null);
        Activity text = open(publish, R.id.id_layout_l1);
        type(text, R.id.id_et_title, "出装");
        type(text, R.id.id_et_content, "先出破败");
        back(publish, text);
        Activity set = open(publish, R.id.id_layout_l5);
        pickPhoto(set, ((ViewGroup) set.findViewById(R.id.id_layout_addphoto)).getChildAt(0), 400, 300);
        type(set, R.id.id_et_content, "装备栏");
        // The polled list is the form's own imgpath object, so its first entry turns into an http
        // URL once the upload finishes.
        List<String> pictures = field(set, "imgpath");
        waitUntil(() -> pictures.get(0).startsWith("http")); // uploaded
        back(publish, set);

        Activity form = open(publish, R.id.titlebar_tv_right); // 下一步
        // The form is refused twice with the same toast: first with no title, then with no column.
        done(form); // no title
        assertEquals("请先填完所有参数", ShadowToast.getTextOfLatestToast());
        type(form, R.id.id_et_title, "新手出装");
        type(form, R.id.id_et_content, "两件套");
        done(form); // no column
        assertEquals("请先填完所有参数", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        pickColumn(form, 1, "剑姬");
        pickPhoto(form, form.findViewById(R.id.id_img_addphoto), 400, 300); // the cover, cropped 20:9
        waitUntil(() -> !((String) field(form, "img")).isEmpty()); // uploaded
        done(form);
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The default "x" would come back if the key were missing, so "" shows the key was kept
        // but emptied.
        assertEquals("", PreferencesUtils.getString(form, "sdata", "x")); // draft cleared

        View row = newest(main, "新手出装");
        waitUntil(() -> ((ImageView) row.findViewById(R.id.id_img)).getDrawable() != null); // its cover
        ((ListView) row.getParent()).performItemClick(row, 1, 0);
        // The click uses position 1 because position 0 of the home list is the carousel.
        Activity page = follow();
        String html = fetch(shadowOf((WebView) page.findViewById(R.id.id_web)).getLastLoadedUrl());
        // The text block renders as a heading and paragraph, and the image-set caption as a
        // figcaption.
        assertTrue(html.contains("<h3>出装</h3>") && html.contains("<p>先出破败</p>") && html.contains("<figcaption>装备栏</figcaption>"));
        // The pattern captures the src of the first img inside a figure, which is the image-set
        // picture.
        Matcher img = Pattern.compile("<figure[^>]*><img src=\"([^\"]+)\"").matcher(html);
        assertTrue(img.find());
        // A 400x300 pick cropped 1:1 keeps the shorter side, so the width is 300.
        assertEquals(300, picture(img.group(1)).getWidth()); // the picture as cropped 1:1 and uploaded
    }

    @Test
    public void myStrategiesShowTheirChannelsPagedAndDeleteOne() throws Exception {
        MainActivity main = startAndLogin("13900012004");
        // Eleven strategies in one column exceed the first page: 10 rows load, one more pull adds
        // the 11th, and a third pull reports nothing more.
        for (int i = 1; i <= 11; i++) {
            submit("1", "111", "攻略" + i, "");
        }
        submit("2", "211", "射手心得", ""); // 王者荣耀 has a master: it waits for review
        Activity detail = myStrategiesIn(main, "英雄联盟(11),王者荣耀(1)", 0);
        ListView list = detail.findViewById(R.id.id_listview);
        waitUntil(() -> list.getCount() == 10);
        assertEquals("攻略11", rowTitle(list, 0)); // newest first
        View refresh = detail.findViewById(R.id.content_view);
        drag(refresh, -3000); // load more
        waitUntil(() -> list.getCount() == 11);
        drag(refresh, -3000);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // The list is scrolled back to the top and the looper idled, so row 0 is on screen for the
        // swipe.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        MyselfTest.failedPull(detail);
        // Button 0 of row 0, the newest (攻略11), is the delete action.
        menu(list, 0, 0); // 删除
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 10 && "攻略10".equals(rowTitle(list, 0)));
        // The home list must also show 攻略10 as newest after the delete.
        newest(main, "攻略10");
        // A second instance is built from the same intent and taken through its whole lifecycle,
        // and the check is made after destroy.
        Activity left = Robolectric.buildActivity(MyStrateryDetailActivity.class, detail.getIntent()).setup().pause().stop().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(left)); // opened and left: no longer told of changes
    }

    @Test
    public void editedStrategyIsUpdatedOnTheStandInAndListed() throws Exception {
        MainActivity main = startAndLogin("13900012005");
        String cover = base() + "/public/img/cover.png?w=400&h=180";
        // submit() always sends the two text blocks 一 and 二, so those titles and 旧内容 are what the
        // edit screen must show.
        submit("1", "121", "旧标题", cover);
        ListView list = myStrategiesIn(main, "英雄联盟(1)", 0).findViewById(R.id.id_listview);
        waitUntil(() -> list.getChildCount() == 1);
        menu(list, 0, 1); // 编辑
        Activity edit = follow();
        ListView blocks = edit.findViewById(R.id.id_listview);
        assertEquals("一,二", titles(blocks));
        row(blocks, 0).findViewById(R.id.id_img_updata).performClick();
        Activity text = follow();
        assertEquals("旧内容", text(text, R.id.id_et_content));
        type(text, R.id.id_et_content, "新内容");
        done(text);
        Activity added = open(edit, R.id.id_layout_l1);
        type(added, R.id.id_et_title, "三");
        type(added, R.id.id_et_content, "补充");
        back(edit, added);
        assertEquals("一,二,三", titles(blocks));

        // The final form must arrive filled from the stored strategy: title, introduction, column
        // and cover.
        Activity form = open(edit, R.id.titlebar_tv_right); // 下一步
        assertEquals("旧标题", text(form, R.id.id_et_title));
        assertEquals("简介", text(form, R.id.id_et_content));
        assertEquals("盖伦", text(form, R.id.id_tv_selectok));
        waitUntil(() -> ((ImageView) form.findViewById(R.id.id_img_addphoto)).getDrawable() != null); // the cover
        type(form, R.id.id_et_title, "");
        done(form);
        assertEquals("请先填完所有参数", ShadowToast.getTextOfLatestToast());
        type(form, R.id.id_et_title, "新标题");
        // The toast is cleared so that the next check sees only a toast raised inside the
        // synchronized block, not the identical earlier one.
        ShadowToast.reset();
        synchronized (server) { // the stand-in answers one call at a time: held, the new cover stays on its way
            pickPhoto(form, form.findViewById(R.id.id_img_addphoto), 400, 300);
            done(form);
            assertEquals("请先填完所有参数", ShadowToast.getTextOfLatestToast()); // not saved with the old cover
        }
        // Once the lock is released, the held upload completes and the form's img field fills.
        waitUntil(() -> !((String) field(form, "img")).isEmpty()); // uploaded
        pickColumn(form, 1, "剑姬");
        done(form);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Delivering the form's result to the edit screen must make it finish.
        back(edit, form);
        assertTrue(edit.isFinishing());

        // The my-strategies list opened earlier must refresh itself to the new title.
        waitUntil(() -> list.getChildCount() == 1 && "新标题".equals(rowTitle(list, 0)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity page = follow();
        String html = fetch(shadowOf((WebView) page.findViewById(R.id.id_web)).getLastLoadedUrl());
        assertTrue(html.contains("<h2>新标题</h2>") && html.contains("<p>新内容</p>") && html.contains("<h3>三</h3>"));
        // The column listing is read straight from the server's JSON, to check the saved title and
        // cover.
        String listed = fetch(base() + "/strategy/findByChannelColumnId?id=122");
        assertTrue(listed.contains("\"stitle\":\"新标题\"") && listed.contains("_titlebk.png")); // with the new cover
    }

    @Test
    public void columnPopupOfTheNextFormKeepsNothingOfAnEarlierPick() throws Exception {
        Activity publish = openPublish(startAndLogin("13900012007"), null);
        Activity text = open(publish, R.id.id_layout_l1);
        type(text, R.id.id_et_content, "内容");
        back(publish, text);
        // The first form picks a column; then a second form is opened from the same publish
        // screen.
        pickColumn(open(publish, R.id.titlebar_tv_right), 1, "剑姬");
        Activity next = open(publish, R.id.titlebar_tv_right);
        // settle() lets the failed column request and the popup's showing run before the popup is
        // read.
        networkDown(true); // the columns don't come: the popup shows only what it kept
        next.findViewById(R.id.id_tv_select).performClick();
        settle();
        networkDown(false);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int shown = ((ListView) popup.getContentView().findViewById(R.id.id_listview)).getCount();
        popup.dismiss(); // before the check, so that a failure leaves no popup open
        assertEquals(0, shown);
    }

    @Test
    public void recycledVideoRowWithoutCoverShowsNoEarlierCover() throws Exception {
        Activity publish = openPublish(startAndLogin("13900012008"), null);
        // Two video blocks are added, the first with a cover and the second without one.
        for (boolean cover : new boolean[] {true, false}) {
            Activity video = open(publish, R.id.id_layout_l4);
            type(video, R.id.id_et_path, "http://example.invalid/v.mp4");
            if (cover) {
                pickPhoto(video, video.findViewById(R.id.id_img_addphoto), 400, 180);
                waitUntil(() -> !((String) field(video, "img")).isEmpty()); // uploaded
            }
            back(publish, video);
        }
        ListView list = publish.findViewById(R.id.id_listview);
        waitUntil(() -> list.getChildCount() == 2 && ((ImageView) list.getChildAt(0).findViewById(R.id.id_img_photo)).getDrawable() != null);
        // Passing the first row's view as convertView reproduces recycling, so the adapter must
        // clear the image for the coverless row itself.
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list); // the first row's view, as the list reuses it
        assertNull(((ImageView) recycled.findViewById(R.id.id_img_photo)).getDrawable());
    }

    @Test
    public void closedEditorsLeaveTheEventBus() throws Exception {
        // All five screens are built from one intent, closed, and then checked for being
        // unregistered.
        Intent intent = new Intent().putExtra("data", "{\"scontent\":\"[]\"}"); // the edit screen's strategy, with no blocks
        for (Class<? extends Activity> screen : Arrays.asList(PblishActivity.class, UpStrateryActivity.class,
                Publish2Activity.class, Publish3Activity.class, Publish4Activity.class)) {
            Activity closed = Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy().get();
            // The screen's simple name is the assertion message, so a failure names the screen
            // that stayed registered.
            assertFalse(screen.getSimpleName(), EventBus.getDefault().isRegistered(closed));
        }
    }

    @Test
    public void emptyBlocksAndAnEmptyStrategyAreRefused() throws Exception {
        Activity publish = openPublish(startAndLogin("13900012006"), null);
        publish.findViewById(R.id.titlebar_tv_right).performClick(); // 下一步
        assertEquals("请先填写攻略", ShadowToast.getTextOfLatestToast());
        // Block screens and expected toasts pair up by index. l3 appears twice: empty it asks for
        // content, and with text only it asks for a picture, so content is checked before the
        // picture.
        int[] blocks = {R.id.id_layout_l2, R.id.id_layout_l3, R.id.id_layout_l3, R.id.id_layout_l4, R.id.id_layout_l5};
        String[] refused = {"请选择图片", "请填写内容", "请选择图片", "请填写视频链接", "请先添加图片"};
        for (int i = 0; i < blocks.length; i++) {
            Activity form = open(publish, blocks[i]);
            if (i == 2) {
                type(form, R.id.id_et_content, "只有文字");
            }
            done(form);
            assertFalse(form.isFinishing());
            assertEquals(refused[i], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps publish on the home screen; the draft offer, if any, is answered with the button given. */
    static Activity openPublish(MainActivity main, Integer answer) throws Exception {
        // The dialog shown before the tap is recorded so that an older dialog is not taken for the
        // draft offer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Activity publish = open(main, R.id.id_rbtn_5);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer must be new and showing exactly when an answer is given, so passing null also
        // asserts that there is no draft.
        assertEquals(answer != null, offer != before && offer.isShowing());
        if (answer != null) {
            offer.getButton(answer).performClick();
            // Idling runs the button's handler, which uses or deletes the draft, before the screen
            // is returned.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return publish;
    }

    /** The home list's newest row (under the carousel), once it shows the title. */
    static View newest(MainActivity main, String title) throws Exception {
        ListView home = StartTest.shownTab(main).findViewById(R.id.id_listview);
        waitUntil(() -> {
            // setSelection is repeated on every poll because the list may reload and lose the
            // position while it waits.
            home.setSelection(1);
            return home.getFirstVisiblePosition() == 1 && title.equals(rowTitle(home, 1));
        });
        // With position 1 first visible, child 0 is the newest row, the one rowTitle(home, 1)
        // read.
        return home.getChildAt(0);
    }

    /** Picks a column in the form's popup: a first-level column, then a second-level one by name. */
    static void pickColumn(Activity form, int first, String second) throws Exception {
        form.findViewById(R.id.id_tv_select).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView columns = popup.getContentView().findViewById(R.id.id_listview);
        // The popup fills asynchronously and needs more than `first` entries before the click.
        waitUntil(() -> columns.getChildCount() > first);
        columns.performItemClick(columns.getChildAt(first), first, 0);
        // The popup's items change to second-level entries, which are Strings, so instanceof
        // String tells the two levels apart.
        waitUntil(() -> columns.getChildCount() > 0 && columns.getAdapter().getItem(0) instanceof String);
        for (int i = 0; i < columns.getCount(); i++) {
            if (second.equals(columns.getAdapter().getItem(i))) {
                columns.performItemClick(columns.getChildAt(i), i, 0);
            }
        }
        // A matching pick must close the popup and show the name on the form.
        assertFalse(popup.isShowing());
        assertEquals(second, text(form, R.id.id_tv_selectok));
    }

    /** Sends a strategy as PublishStrategyActivity does, with two text blocks. */
    static void submit(String channel, String column, String title, String cover) throws Exception {
        // Both blocks are text blocks (contentType 0).
        String content = "[{\"contentType\":0,\"title\":\"一\",\"content\":\"旧内容\"},{\"contentType\":0,\"title\":\"二\",\"content\":\"二的内容\"}]";
        // The post counts as accepted only if the response contains code 200.
        assertTrue(post(BaseApplication.getCurrentUser().token, "/strategy/submitStrategy", "channelId", channel, "columnId", column, "img", cover,
                "title", title, "introduction", "简介", "content", content, "type", "0").contains("\"code\":200"));
    }

    /** Drawer, 我的攻略: checks the channels shown with their counts, opens one. */
    static Activity myStrategiesIn(MainActivity main, String channels, int which) throws Exception {
        View tab = StartTest.shownTab(main);
        // The drawer is opened from the title bar, and 我的攻略 is triggered through the navigation
        // menu.
        tab.findViewById(R.id.titlebar_layout_left).performClick();
        ((NavigationView) tab.findViewById(R.id.nav)).getMenu().performIdentifierAction(R.id.id_menu_stratery, 0);
        Activity mine = follow();
        GridView grid = mine.findViewById(R.id.id_dgv);
        waitUntil(() -> grid.getChildCount() > 0);
        StringBuilder names = new StringBuilder();
        // Grid labels are joined with commas, e.g. "英雄联盟(11),王者荣耀(1)", to compare with the
        // expected channel list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(i == 0 ? "" : ",").append(text(grid.getChildAt(i), R.id.text));
        }
        assertEquals(channels, names.toString());
        grid.performItemClick(grid.getChildAt(which), which, 0);
        return follow();
    }

    /** Swipes a row of the list left and taps its menu button. */
    static void menu(ListView list, int position, int button) throws Exception {
        waitUntil(() -> list.getChildCount() > position);
        // The child index is the adapter position minus the first visible position, since ListView
        // children are only the rows on screen.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // The swipe starts 20 px inside the right edge and moves 400 px left, at the row's
        // vertical middle.
        swipe(list, list.getWidth() - 20, y, -400, 0);
        assertTrue(row.getScrollX() > 0);
        // Child 0 is the row's content and the menu buttons follow it, so button 1 is child 2.
        row.getChildAt(1 + button).performClick();
    }

    static String rowTitle(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Returns null when the position is not on screen.
        return row == null ? null : text(row, R.id.id_tv_title);
    }

    static View row(ListView list, int position) {
        // A null convertView gives a new view that is not tied to any on-screen child.
        return list.getAdapter().getView(position, null, list);
    }

    static String titles(ListView list) {
        StringBuilder out = new StringBuilder();
        // The loop runs over the adapter's count, not the visible children, so it covers every
        // block.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(text(row(list, i), R.id.id_tv_title));
        }
        return out.toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static void done(Activity form) {
        // The title bar's right button is 完成 on block screens and the submit button on the final
        // form.
        form.findViewById(R.id.titlebar_tv_right).performClick();
    }

    /** "完成", and the block goes back to the list. */
    static void back(Activity publish, Activity form) {
        done(form);
        // Checking isFinishing first makes a refused block fail here, not at a later list check.
        assertTrue(form.isFinishing());
        deliverResult(publish, form);
    }
}
