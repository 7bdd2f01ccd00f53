/*
 * Checks the freight-fee screen, where four text boxes show and save a shop's four fees. The tests
 * cover loading shop 1's seeded fees, saving new ones and reading them back from a fresh screen,
 * zeros for a shop with none saved, and a refusal for each empty box. The @After posts shop 1's
 * seeded fees again, so a save in one test does not change what the next test reads. The fees()
 * helper waits for the load to finish and joins the boxes in FEES order.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.widget.EditText;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

public class FreightTest extends AppTest {

    /**
     * FEES order is the order of the fees() string and of the refusal toasts in
     * anEmptyFeeIsRefusedWithItsToast.
     */
    private static final int[] FEES = {R.id.edit_one, R.id.edit_two, R.id.edit_three, R.id.edit_four};

    /** Shop 1's seeded fees, for the tests that read them. */
    @After
    public void shopOneFeesAsSeeded() throws IOException {
        // Writes the seeded values straight to the backend (8, 0, 15, 10), which are the values
        // the other tests expect, e.g. "8.0|0.0|15.0|10.0|".
        post("ZhiChuService/mall/upDateExpress.do", "sh_id", 1, "e_ptkd", 8, "e_ddzt", 0, "e_sfkd", 15,
                "e_ssps", 10);
    }

    @Test
    public void ownerSeesAndSavesTheFourFees() {
        signedIn("1", 1);
        FreightActivity freight = openFromMyTab(3, FreightActivity.class);

        // each fee fills its own box, in the order 普通快递, 到店自提, 顺丰快递, 实时配送
        assertEquals("8.0|0.0|15.0|10.0|", fees(freight));
        type(freight, R.id.edit_one, "9");
        type(freight, R.id.edit_two, "1");
        type(freight, R.id.edit_three, "16.5");
        type(freight, R.id.edit_four, "11");
        click(freight, R.id.btn_freight);
        idleUntil(() -> "保存成功".equals(toast()));

        // A new activity reloads the saved fees: typed "9" comes back as "9.0", so fees are shown
        // as decimals.
        assertEquals("9.0|1.0|16.5|11.0|", fees(start(FreightActivity.class)));
    }

    @Test
    public void feesMissingFromTheAnswerStayZero() {
        // shop 2 has no fees saved: none come back
        signedIn("1", 2);
        // Shop 2 gets no fees in the answer, so every box shows "0.0".
        assertEquals("0.0|0.0|0.0|0.0|", fees(start(FreightActivity.class)));
    }

    @Test
    public void anEmptyFeeIsRefusedWithItsToast() {
        signedIn("1", 1);
        FreightActivity freight = start(FreightActivity.class);
        // Waits for the load first, so the loaded fees cannot overwrite the boxes typed below.
        fees(freight);
        String[] toasts = {"普通快递为空", "到店自提为空", "顺丰快递为空", "实时配送为空"};
        // For each box i, all four boxes are refilled with "5" and only box i is emptied, so the
        // toast can only come from that box.
        for (int i = 0; i < FEES.length; i++) {
            for (int id : FEES) {
                type(freight, id, "5");
            }
            type(freight, FEES[i], "");
            click(freight, R.id.btn_freight);
            assertEquals(toasts[i], toast());
        }
        settle();
        // Reopening shows the seeded fees unchanged, which means none of the four refused clicks
        // saved anything.
        assertEquals("8.0|0.0|15.0|10.0|", fees(start(FreightActivity.class)));
    }

    private static String fees(FreightActivity freight) {
        // An empty edit_one means the load has not finished yet; this wait also works for shop 2,
        // because "0.0" is not empty.
        idleUntil(() -> !((EditText) freight.findViewById(R.id.edit_one)).getText().toString().isEmpty());
        StringBuilder out = new StringBuilder();
        for (int id : FEES) {
            out.append(((EditText) freight.findViewById(id)).getText()).append('|');
        }
        return out.toString();
    }
}
