/*
 * Robolectric tests of the auction screens against the backend AppTest runs: listing seeded
 * auctions with their state, adding one through every field, and the add form's refusals. Helpers
 * drive the form (fill, pickTime), open a row's details, and read auctions back by posting
 * findMyAuction.do for user 1. REFUSALS and fill share one order: once fill step i has run,
 * refusal i no longer appears. Both the adding and the refusing test rely on that pairing.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuctionTest extends AppTest {

    /** AuctionAddPresenter's refusals, in its order; step i of fill() mends refusal i. */
    private static final String[] REFUSALS = {"请输入标题", "请选择开拍时间", "请选择结拍时间", "请输入起拍价格",
            "请输入最低加价", "请输入保证金", "请选择商品主图", "至少选择一个商品详情图"};

    @Test
    public void auctionsAreListedAndShowTheirStateFromTheirTimes() {
        signedIn("1", 1);
        AuctionListActivity list = openFromMenu(AuctionAdminActivity.class, 0, AuctionListActivity.class);
        // texts() joins view texts with '|', so price, deposit and start label must appear in this
        // order with nothing between them.
        assertTrue(texts(row(list.findViewById(R.id.rv), "清代青花瓷瓶"))
                .contains("起拍价：1000|保证金：200|开拍时间："));
        // Each call opens a fresh details screen for the title and compares its number and its
        // state, which the app derives from that auction's times.
        assertEquals("PM0001|未开始|", details(list, "清代青花瓷瓶"));
        assertEquals("PM0002|进行中|", details(list, "手工紫砂壶"));
        assertEquals("PM0003|已结束|", details(list, "老茶饼"));
    }

    @Test
    public void ownerAddsAnAuctionThatShowsInTheList() throws Exception {
        signedIn("1", 1);
        AuctionAddActivity add = openFromMenu(AuctionAdminActivity.class, 1, AuctionAddActivity.class);
        // Every field is filled, so the last refusal is mended too before add is pressed.
        for (int step = 0; step < REFUSALS.length; step++) {
            fill(add, "t3拍卖玉镯", step);
        }
        // The description is not among the refused fields, so it is typed on its own.
        type(add, R.id.edit_content, "冰种");
        // Kept to compare with the list row, where the start time shows with ':00' seconds
        // appended.
        String start = ((TextView) add.findViewById(R.id.tv_start)).getText().toString();
        click(add, R.id.btn_add);
        // The screen finishes only after the add answer arrives from another thread, so the looper
        // is run until then.
        idleUntil(add::isFinishing);
        assertEquals("添加拍卖成功", toast());

        AuctionListActivity list = openFromMenu(AuctionAdminActivity.class, 0, AuctionListActivity.class);
        assertTrue(texts(row(list.findViewById(R.id.rv), "t3拍卖玉镯"))
                .contains("起拍价：800|保证金：100|开拍时间：" + start + ":00|"));
        JSONObject saved = auction("t3拍卖玉镯");
        // The end time was picked in fill step 2, two days from today at 18:30, and comes back
        // with seconds; 30 is the minimum raise typed in step 4.
        assertEquals(day(2) + " 18:30:00|30|冰种", saved.getString("au_end_time") + "|"
                + saved.getString("au_add_price") + "|" + saved.getString("au_miaoshu"));
        // The main picture field holds a server path containing /files/, not the local file name.
        assertTrue(saved.getString("au_img").contains("/files/"));
        // The two detail pictures from the last fill step are stored as one comma-joined field.
        assertEquals(2, saved.getString("au_xiangqing").split(",").length);
    }

    @Test
    public void auctionAddRefusesEachEmptyFieldInOrderAndSendsNothing() throws Exception {
        signedIn("1", 1);
        AuctionAddActivity add = openFromMenu(AuctionAdminActivity.class, 1, AuctionAddActivity.class);
        // Each press must give the next refusal in REFUSALS order, after which that one field is
        // filled. The last refusal is never mended, so the form never passes.
        for (int step = 0; step < REFUSALS.length; step++) {
            click(add, R.id.btn_add);
            assertEquals(REFUSALS[step], toast());
            if (step < REFUSALS.length - 1) {
                fill(add, "t3未存拍卖", step);
            }
        }
        // Waits for any call in flight, so that an add sent by mistake would reach the backend
        // before the checks.
        settle();
        assertFalse(add.isFinishing());
        assertNull(auction("t3未存拍卖"));
    }

    @Test
    public void timeCompareCodesAreTheOnesTheAuctionStateReads() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // 1: the second time is later (未开始 for a start time), 2: the same, 3: earlier, 0: does not parse
        assertEquals(1, DateUtils.getTimeCompareSize("2024-05-01 10:00:00", "2024-05-01 10:00:01", pattern));
        assertEquals(2, DateUtils.getTimeCompareSize("2024-05-01 10:00:00", "2024-05-01 10:00:00", pattern));
        assertEquals(3, DateUtils.getTimeCompareSize("2024-05-01 10:00:00", "2024-04-30 23:59:59", pattern));
        // The second time has no seconds, so it fails to parse with the pattern.
        assertEquals(0, DateUtils.getTimeCompareSize("2024-05-01 10:00:00", "2024-05-02 10:00", pattern));
    }

    /** Opens the row's details and answers its number and state. */
    private static String details(AuctionListActivity list, String title) {
        // row() scrolls until the title's row is laid out, so its details button exists to click.
        row(list.findViewById(R.id.rv), title).findViewById(R.id.btn_detals).performClick();
        AuctionDetailsActivity details = next(list, AuctionDetailsActivity.class);
        TextView state = details.findViewById(R.id.tv_state);
        // The state text is set only once the details load, so the wait is for it to become
        // non-empty.
        idleUntil(() -> state.getText().length() > 0);
        return texts(details.findViewById(R.id.tv_number)) + texts(state);
    }

    /**
     * Step i fills the field whose emptiness causes refusal i. Any step past 6 adds the detail
     * pictures.
     */
    private static void fill(AuctionAddActivity add, String title, int step) throws Exception {
        switch (step) {
            case 0:
                type(add, R.id.edit_title, title);
                break;
            case 1:
                pickTime(add, R.id.tv_start, 1, 10, 0);
                break;
            case 2:
                pickTime(add, R.id.tv_end, 2, 18, 30);
                break;
            case 3:
                type(add, R.id.edit_start_price, "800");
                break;
            case 4:
                type(add, R.id.edit_end_price, "30");
                break;
            case 5:
                type(add, R.id.edit_ensure_price, "100");
                break;
            case 6:
                // All three pictures are written here; steps 6 and 7 pick from them.
                writePictures("t3_au_main.png", "t3_au_a.png", "t3_au_b.png");
                click(add, R.id.iv_main);
                pickPictures(add, "t3_au_main.png");
                break;
            default:
                // The first grid cell is tapped to open the picker. After two pictures are picked,
                // the grid adapter reports 3 cells, and the wait lets it refresh.
                GridView grid = add.findViewById(R.id.gv_details);
                grid.getChildAt(0).findViewById(R.id.Iv_item_evaluateGv).performClick();
                pickPictures(add, "t3_au_a.png", "t3_au_b.png");
                idleUntil(() -> grid.getAdapter().getCount() == 3);
        }
    }

    /** Picks a day from today and a time in the date and time dialogs that the view opens. */
    private static void pickTime(Activity screen, int id, int days, int hour, int minute) throws Exception {
        // The field opens a date dialog, and confirming it opens a time dialog, hence the idle
        // after each confirm.
        click(screen, id);
        Calendar when = Calendar.getInstance();
        // The day string is parsed back into a Calendar to split out year, month and day; month is
        // zero-based on both sides.
        when.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day(days)));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Today plus fromToday days as yyyy-MM-dd, e.g. 2 gives the day after tomorrow. Calendar.add
     * rolls over months and years.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static JSONObject auction(String title) throws Exception {
        // Reads user 1's auctions from the backend and returns the first with exactly this title,
        // or null.
        JSONArray list = new JSONObject(post("ZhiChuService/mall/findMyAuction.do", "id", 1)).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("au_title").equals(title)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
