/*
 * Robolectric tests of the owner's (user 1) chats: the conversation list on the home screen's
 * chats tab, its periodic reload, and one chat's message sides and sending. news() opens the tab
 * and waits for its list. sides() renders a chat's rows as L:/R: entries by which bubble is
 * visible. Screens are built with ActivityController, so each test can pause, stop and destroy
 * them at the end.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's (user 1) chats, listed and opened; adds chat messages of its own (from 王五 and to 张三). */
public class ChatTest extends AppTest {

    @Test
    public void conversationsAreListedAndReloadedEvery11Seconds() throws Exception {
        signedIn("1", 1);
        // Built through a controller so the test can tear the screen down at the end.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = news(screen.get());
        assertTrue(texts(list).contains("李四|今天下午发出|"));

        // 王五 writes; the list shows it on its next reload, which comes every 11 s of real time
        assertTrue(post("MeiDada/user/insertchat", "user_id", 5, "is_user_id", 1, "ch_details", "t4老板在吗")
                .contains("200"));
        // After the insert settles, the list must still lack the message, so it appears only
        // through a later reload.
        settle();
        assertFalse(texts(list).contains("t4老板在吗"));
        // idleUntil allows up to 15 s, which leaves room for one 11 s reload.
        idleUntil(() -> texts(list).contains("王五|t4老板在吗|"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aChatShowsOwnMessagesRightAndSendsNewOnes() {
        signedIn("1", 1);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView conversations = news(home.get());
        // Only the laid-out rows are checked; the one showing 张三 is clicked.
        for (int i = 0; i < conversations.getChildCount(); i++) {
            if (texts(conversations.getChildAt(i)).contains("张三|")) {
                conversations.getChildAt(i).performClick();
            }
        }
        // The intent the click started is reused to build the chat screen.
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<ServicerTalkActivity> screen = Robolectric.buildActivity(ServicerTalkActivity.class, opened).setup();
        ServicerTalkActivity chat = screen.get();
        assertEquals("张三", ((TextView) chat.findViewById(R.id.tv_title)).getText());
        RecyclerView list = chat.findViewById(R.id.myRecyclerView);
        // The other side's messages show left and the owner's right. startsWith leaves room for
        // messages added later.
        idleUntil(() -> sides(list).startsWith("L:老板，T恤还有货吗？|R:有的，白色黑色都有|L:好的，我下单了|"));

        // Sending with the box empty must give the empty-content toast.
        click(chat, R.id.sale_submit);
        assertEquals("聊天内容为空", toast());
        type(chat, R.id.sale_edit, "t4明天发货");
        click(chat, R.id.sale_submit);
        // The new message must become the last row, on the right, once the send answer arrives;
        // the box is then expected to be empty.
        idleUntil(() -> sides(list).endsWith("|R:t4明天发货|"));
        assertEquals("", ((TextView) chat.findViewById(R.id.sale_edit)).getText().toString());
        screen.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Taps the chats tab and answers its list once loaded. */
    private static RecyclerView news(HomeActivity home) {
        click(home, R.id.rb_news);
        idleUntil(() -> home.findViewById(R.id.myRecyclerView) != null);
        RecyclerView list = home.findViewById(R.id.myRecyclerView);
        // Waits for the conversation rows themselves, not just the list view.
        idleUntil(() -> texts(list).contains("张三|"));
        return list;
    }

    /** Each message as L: or R: (the side it shows on) and its text. */
    private static String sides(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row holds both bubbles; exactly one must be visible, and its text view gives
            // the message.
            boolean right = row.findViewById(R.id.right).getVisibility() == View.VISIBLE;
            assertTrue(right != (row.findViewById(R.id.left).getVisibility() == View.VISIBLE));
            out.append(right ? "R:" : "L:").append(((TextView) row.findViewById(right ? R.id.sale_enter_prices
                    : R.id.sale_enter_price)).getText()).append('|');
        }
        return out.toString();
    }
}
