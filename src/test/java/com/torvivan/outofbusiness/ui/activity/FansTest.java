/*
 * Checks the fans list screen against the backend for the signed-in owner. The first test reads
 * each row's texts and follow-button outline colour, follows one fan, and reopens the screen to
 * see that the follow was saved. It then unfollows that fan again. The second test makes the
 * follow request fail and expects the loading dialog to be gone, a failure toast, and an unchanged
 * button. The helpers reach each row's follow button and read its stroke colour by reflection,
 * because the outline colour has no public getter.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FansTest extends AppTest {

    /**
     * Reference colours for the outline and text checks: in every assertion below, GREY goes with
     * a followed state ("已关注", "取消关注") and TEAL with "+关注".
     */
    private static final int GREY = Color.parseColor("#666666");
    private static final int TEAL = Color.parseColor("#2fd3db");

    @Test
    public void ownerSeesFansAndFollowsOneBack() {
        signedIn("1", 1);
        // Reaches the screen the way a user does, through item 2 of the "my" tab, rather than
        // starting the activity directly.
        FansActivity fans = openFromMyTab(2, FansActivity.class);

        RecyclerView list = fans.findViewById(R.id.rv);
        // Rows arrive asynchronously, so the test waits for all three rows and for row 0's follow
        // state before reading anything; settle then lets any remaining queued work finish.
        idleUntil(() -> list.getChildCount() == 3 && button(list, 0).getText().toString().equals("已关注"));
        settle();
        // name, fans, follows and the follow state of each of the owner's fans
        assertEquals("张三|粉丝|1|关注|2|已关注|", texts(list.getChildAt(0)));
        assertEquals("李四|粉丝|0|关注|2|+关注|", texts(list.getChildAt(1)));
        assertEquals("王五|粉丝|2|关注|1|+关注|", texts(list.getChildAt(2)));
        // each row's outline takes the colour of its own state
        assertEquals(GREY, stroke(button(list, 0)));
        // Row 1 and row 2 must stay teal while row 0 is grey, which fails if the rows share one
        // drawable state.
        assertEquals(TEAL, stroke(button(list, 1)));
        assertEquals(TEAL, stroke(button(list, 2)));

        // Following 李四 in row 1 must turn only that row grey: row 2 is checked right after to
        // catch a colour change leaking into another row.
        button(list, 1).performClick();
        idleUntil(() -> button(list, 1).getText().toString().equals("取消关注"));
        assertEquals(GREY, stroke(button(list, 1)));
        assertEquals(TEAL, stroke(button(list, 2)));
        assertEquals(GREY, button(list, 1).getCurrentTextColor());

        // A fresh activity reloads from the backend, so "已关注" here proves the follow was stored;
        // 李四's first count also rises from 0 to 1.
        FansActivity again = start(FansActivity.class);
        RecyclerView list2 = again.findViewById(R.id.rv);
        idleUntil(() -> list2.getChildCount() == 3 && button(list2, 1).getText().toString().equals("已关注"));
        settle();
        assertEquals("李四|粉丝|1|关注|2|已关注|", texts(list2.getChildAt(1)));

        // and back: the owner no longer follows 李四
        button(list2, 1).performClick();
        idleUntil(() -> button(list2, 1).getText().toString().equals("+关注"));
        assertEquals(TEAL, stroke(button(list2, 1)));
        // Row 0 keeps its grey outline while row 1 turns back to teal.
        assertEquals(GREY, stroke(button(list2, 0)));
        assertEquals(TEAL, button(list2, 1).getCurrentTextColor());
    }

    @Test
    public void aFailedFollowHidesTheLoadingAndSaysSo() {
        signedIn("1", 1);
        // Marks the follow endpoint down before the screen opens, so the click below hits a
        // failing request.
        down("mall/insertFollow.do");
        RecyclerView list = start(FansActivity.class).findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() == 3);
        settle();
        button(list, 1).performClick();
        settle();
        // After the failure the loading dialog must be dismissed, the toast must say "请求失败", and
        // the button must still read "+关注".
        assertFalse(dialogShown());
        assertEquals("请求失败", toast());
        assertEquals("+关注", button(list, 1).getText().toString());
    }

    private static Button button(RecyclerView list, int row) {
        // row is a child index of the RecyclerView, i.e. an on-screen row, not an adapter
        // position.
        return list.getChildAt(row).findViewById(R.id.btn_follow);
    }

    /** The outline colour the framework draws with: the drawable's state, which rows may share. */
    private static int stroke(Button button) {
        // Reads the private GradientDrawable fields mGradientState and mStrokeColors;
        // getDefaultColor gives the colour used when no state-specific entry applies.
        Object state = ReflectionHelpers.getField(button.getBackground(), "mGradientState");
        return ((ColorStateList) ReflectionHelpers.getField(state, "mStrokeColors")).getDefaultColor();
    }
}
