/*
 * Tests user 1's wallet against the figures the server returns from findMyWallet.do. It covers the
 * balance and the two cards, the month-grouped record lists behind the cards, recharging by WeChat
 * and by Alipay, and withdrawal with its input checks. Each card is found among the wallet's
 * fragments by type in card(). balance() polls the balance card until its text leaves 0.00.
 * Payment answers come from static fields on PayTask and IWXAPI, which the @After resets after
 * each test.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.fragment.wallet.WalletBalanceFragment;
import com.torvivan.outofbusiness.ui.fragment.wallet.WalletExpenditureFragment;
import com.torvivan.outofbusiness.ui.fragment.wallet.WalletProfitFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTest {

    @After
    public void paymentsUnpaidAgain() {
        // Static fields outlive a test, so they are reset here. Otherwise the 9000 that the
        // recharge test sets for its Alipay payment would carry into the next test.
        PayTask.resultStatus = "6001";
        IWXAPI.errCode = -2;
    }

    @Test
    public void walletShowsItsThreeFiguresAndRecordsByMonth() throws Exception {
        signedIn("1", 1);
        WalletActivity wallet = openFromMyTab(1, WalletActivity.class);

        JSONObject data = new JSONObject(post("ZhiChuService/mall/findMyWallet.do", "user_id", 1))
                .getJSONObject("data");
        // The figures cross over: the balance shows ProfitSum, the profit card shows OrderSum and
        // the expenditure card shows BalanceSum. These asserts fix that mapping.
        assertEquals(data.getDouble("ProfitSum"), balance(wallet), 0.001);
        assertEquals("利润|" + data.getDouble("OrderSum") + "|", texts(card(wallet, WalletProfitFragment.class)));
        assertEquals("支出|" + data.getDouble("BalanceSum") + "|", texts(card(wallet, WalletExpenditureFragment.class)));

        card(wallet, WalletProfitFragment.class).performClick();
        RecordProfitActivity profit = next(wallet, RecordProfitActivity.class);
        // The profit list is expected to have one row per ProfitList entry, and the expenditure
        // list one per entry under the OrderLis key.
        byMonth(profit.findViewById(R.id.lv), data.getJSONArray("ProfitList").length(), "收益：");

        card(wallet, WalletExpenditureFragment.class).performClick();
        RecordExpenditureActivity spent = next(wallet, RecordExpenditureActivity.class);
        byMonth(spent.findViewById(R.id.lv), data.getJSONArray("OrderLis").length(), "支出：");
    }

    @Test
    public void rechargeRaisesTheBalanceOnlyWhenPaid() {
        signedIn("1", 1);
        WalletActivity wallet = start(WalletActivity.class);
        double before = balance(wallet);
        click(wallet, R.id.tv_recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);

        // no amount: nothing is sent, so no answer comes
        click(recharge, R.id.btn_recharge);
        // A null toast shows that no answer arrived at all.
        settle();
        assertNull(toast());

        // WeChat, the default way: its stand-in answers unpaid
        type(recharge, R.id.edit_recharge, "30.5");
        click(recharge, R.id.btn_recharge);
        // Each balance check starts a new wallet screen, which loads the balance from the server
        // again.
        idleUntil(() -> "支付未完成".equals(toast()));
        assertEquals(before, balance(start(WalletActivity.class)), 0.001);

        // With resultStatus set to 9000 and the Alipay button chosen, the recharge screen
        // finishes. The balance rises by exactly the typed 30.5, so 100.0 would become 130.5.
        PayTask.resultStatus = "9000";
        click(recharge, R.id.rb_zfb);
        click(recharge, R.id.btn_recharge);
        idleUntil(recharge::isFinishing);
        assertEquals("充值成功", toast());
        assertEquals(before + 30.5, balance(start(WalletActivity.class)), 0.001);
    }

    @Test
    public void withdrawalIsRecordedAndLeavesTheBalance() throws Exception {
        signedIn("1", 1);
        WalletActivity wallet = start(WalletActivity.class);
        double before = balance(wallet);
        click(wallet, R.id.tv_putforward);
        PutforwardActivity out = next(wallet, PutforwardActivity.class);

        type(out, R.id.edit_user_zfb, "t5@example.com");
        type(out, R.id.edit_name_zfb, "王掌柜");
        type(out, R.id.edit_money, "20");
        click(out, R.id.btn_putforward);
        idleUntil(out::isFinishing);
        assertEquals("提现申请已提交", toast());
        // A withdrawal of 20 comes off the balance straight away, so 150.0 would become 130.0.
        assertEquals(before - 20, balance(start(WalletActivity.class)), 0.001);

        JSONArray list = new JSONObject(post("ZhiChuService/mall/findMyWallet.do", "user_id", 1))
                .getJSONObject("data").getJSONArray("WithdrawList");
        // found stays empty if no withdrawal has the typed account, and when several match, the
        // last one in the list wins.
        String found = "";
        for (int i = 0; i < list.length(); i++) {
            JSONObject w = list.getJSONObject(i);
            if (w.getString("acc_zfb_number").equals("t5@example.com")) {
                found = w.getString("acc_zfb_name") + " " + w.getString("acc_money");
            }
        }
        assertEquals("王掌柜 20", found);
    }

    @Test
    public void withdrawalNeedsAnAccountANameAndTwenty() {
        signedIn("1", 1);
        PutforwardActivity out = start(PutforwardActivity.class);
        // Each row breaks one input rule and gives the toast expected for it; 19.9 is the case
        // below the allowed minimum, while the other test shows that 20 passes.
        String[][] cases = {
                {"t5@example.com", "王掌柜", "19.9", "提现金额不能低于100"},
                {"", "王掌柜", "20", "支付宝账号为空"},
                {"t5@example.com", "", "20", "支付宝真实姓名为空"}};
        for (String[] c : cases) {
            type(out, R.id.edit_user_zfb, c[0]);
            type(out, R.id.edit_name_zfb, c[1]);
            type(out, R.id.edit_money, c[2]);
            click(out, R.id.btn_putforward);
            // The toast is read right after the click, without idling, so each refusal happens
            // before any request is sent.
            assertEquals(c[3], toast());
        }
        // After settling, the last toast is still the name message, so none of the three cases
        // sent a request whose answer could replace it.
        settle();
        assertEquals("支付宝真实姓名为空", toast());
    }

    /** The rows are grouped by month: only a group's first row shows the month and the group's total. */
    private static void byMonth(ListView list, int count, String label) {
        idleUntil(() -> list.getAdapter().getCount() == count);
        View[] rows = new View[count];
        for (int i = 0; i < count; i++) {
            // Every row is built straight from the adapter without a recycled view, so each row's
            // visibility is its own setting.
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        int hidden = 0;
        for (int i = 0; i < count; i++) {
            // The first seven characters of tv_time are the month key; a row opens a group when
            // the row before it has another key.
            String month = text(rows[i], R.id.tv_time).substring(0, 7);
            boolean first = i == 0 || !text(rows[i - 1], R.id.tv_time).startsWith(month);
            BigDecimal total = BigDecimal.ZERO;
            // The group total adds this row and the following rows of the same month, dropping
            // tv_money's first character. Two rows with amounts 12.5 and 7.5 give a total of 20.0,
            // expected as 收益：20.0, and BigDecimal keeps the sum exact.
            for (int j = i; j < count && text(rows[j], R.id.tv_time).startsWith(month); j++) {
                total = total.add(new BigDecimal(text(rows[j], R.id.tv_money).substring(1)));
            }
            TextView date = rows[i].findViewById(R.id.tv_date);
            TextView sum = rows[i].findViewById(R.id.tv_profit);
            assertEquals(first ? View.VISIBLE : View.GONE, date.getVisibility());
            assertEquals(texts(rows[i]), first ? View.VISIBLE : View.GONE, sum.getVisibility());
            if (first) {
                assertTrue(date.getText().toString().startsWith(month));
                assertEquals(label + total.doubleValue(), sum.getText().toString());
            }
            // hidden counts the rows that are not the first of their month.
            hidden += first ? 0 : 1;
        }
        if (label.equals("收益：")) {
            // the seeded paid orders always hold two of one month
            assertTrue(hidden > 0);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the first hosted fragment of the given type and fails the test if the
     * wallet has none.
     */
    private static View card(WalletActivity wallet, Class<? extends Fragment> type) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no card " + type.getSimpleName());
    }

    private static double balance(WalletActivity wallet) {
        TextView money = card(wallet, WalletBalanceFragment.class).findViewById(R.id.tv_wallet_money);
        // 0.00 is taken to mean not yet loaded, so the caller needs a balance that is not zero.
        idleUntil(() -> !money.getText().toString().equals("0.00"));
        return Double.parseDouble(money.getText().toString());
    }
}
