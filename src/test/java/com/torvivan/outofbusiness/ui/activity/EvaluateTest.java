/*
 * Robolectric tests of a good's reviews. The list for good 1 loads from the backend, a row opens
 * its details, and a detail image opens large in a dialog. A second test binds hand-made reviews,
 * whose image field is empty or missing, into EvaluateAdapter and the details screen, and checks
 * that both show no images. Each review's pictures are shown through an inner RecyclerView.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.EvaluateGsonBean;
import com.torvivan.outofbusiness.ui.adapter.EvaluateAdapter;
import com.torvivan.outofbusiness.ui.dialog.ImgDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EvaluateTest extends AppTest {

    @Test
    public void reviewsOfAGoodOpenTheirDetailsAndImagesLarge() {
        signedIn("1", 1);
        // CommdityUpAdapter's btn_evaluate opens the reviews with the good's g_id (seed good 1: two reviews)
        EvaluateActivity reviews = start(EvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("g_id", 1));
        RecyclerView list = reviews.findViewById(R.id.rv);
        // The reviews arrive over the network, so the test waits for both rows before reading
        // them.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(first).startsWith("张三|质量很好，穿着舒服|"));
        // The star rating is compared with zero tolerance.
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.srb)).getRating(), 0);
        // The inner list holds this review's pictures, two for the first review.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.rv_evaluate_item)).getAdapter().getItemCount());
        assertTrue(texts(list).contains("李四|尺码偏大一点|"));

        // Tapping the row opens the details, and next() builds that screen from the intent the tap
        // started.
        first.performClick();
        EvaluateDetailsActivity details = next(reviews, EvaluateDetailsActivity.class);
        assertEquals("张三|质量很好，穿着舒服|", texts(details.findViewById(R.id.tv_name))
                + texts(details.findViewById(R.id.tv_content)));
        assertEquals(5f, ((RatingBar) details.findViewById(R.id.srb)).getRating(), 0);
        RecyclerView images = details.findViewById(R.id.rv_evaluate_item);
        assertEquals(2, images.getAdapter().getItemCount());

        // Tapping the second picture opens the large-image dialog.
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item).performClick();
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large instanceof ImgDialog && large.isShowing());
        // The dialog window's width is expected to equal the full screen width.
        assertEquals(details.getResources().getDisplayMetrics().widthPixels, large.getWindow().getAttributes().width);
        ImageView photo = large.findViewById(R.id.img_photo);
        // Picasso delivers the picture after a delay on the looper clock, so the test waits for
        // it.
        idleUntilShown(photo);
    }

    @Test
    public void aReviewWithNoImagesOrAvatarShowsNoImages() {
        signedIn("1", 1);
        RecyclerView list = start(EvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("g_id", 1))
                .findViewById(R.id.rv);
        // the image field empty, then missing
        for (String images : new String[]{",\"gc_img\":\"\"", ""}) {
            // A review parsed from JSON, once with gc_img empty and once without the key.
            EvaluateGsonBean.DataBean review = new Gson().fromJson("{\"name\":\"赵六\",\"head_img\":\"\",\"gc_score\":3,"
                    + "\"gc_content\":\"还行\"" + images + "}", EvaluateGsonBean.DataBean.class);
            EvaluateAdapter adapter = new EvaluateAdapter();
            adapter.setNewData(Collections.singletonList(review));
            // The adapter is used on its own, binding position 0 into a holder created with the
            // screen's list as parent.
            BaseViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, 0);
            assertTrue(texts(holder.itemView).startsWith("赵六|还行|"));
            // Neither an empty nor a missing image field may produce picture entries.
            assertEquals(0, ((RecyclerView) holder.getView(R.id.rv_evaluate_item)).getAdapter().getItemCount());

            // The same review is passed as the dataBean extra; the details screen must also show
            // no pictures.
            EvaluateDetailsActivity details = start(EvaluateDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), EvaluateDetailsActivity.class).putExtra("dataBean", review));
            assertEquals(0, ((RecyclerView) details.findViewById(R.id.rv_evaluate_item)).getAdapter().getItemCount());
        }
    }
}
