/*
 * Displays a single product comment: the commenter's name and avatar, the score, the text, and a
 * three-column grid of its pictures. All of it comes from the EvaluateGsonBean.DataBean that
 * EvaluateActivity passes in the "dataBean" extra, and nothing is fetched from the network.
 * loaddate fills the views looked up in initview, so initview has to run first.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.EvaluateGsonBean;
import com.torvivan.outofbusiness.ui.adapter.EvaluateGvAdapter;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateDetailsActivity extends BaseActivity {

    private CircleImageView circleImageView;
    private RecyclerView recyclerView;
    private ScaleRatingBar scaleRatingBar;
    private EditText editReply;
    private TextView tvName,tvReply;
    private TextView tvContent;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.item_evaluate_details;
    }

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        circleImageView = (CircleImageView) findViewById(R.id.iv_hade);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        recyclerView = (RecyclerView) findViewById(R.id.rv_evaluate_item);

        // Three columns, so the comment's pictures wrap into rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        scaleRatingBar = (ScaleRatingBar) findViewById(R.id.srb);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        editReply = (EditText) findViewById(R.id.edit_reply);
        // The shared item layout also contains an evaluate area and a reply label, and both are
        // hidden on this screen.
        findViewById(R.id.view_evaluate).setVisibility(View.GONE);
        tvReply.setVisibility(View.GONE);

    }

    @Override
    protected void loaddate() {
        EvaluateGsonBean.DataBean dataBean = (EvaluateGsonBean.DataBean) getIntent().getSerializableExtra("dataBean");
        tvName.setText(dataBean.getName());
        // An empty avatar path is turned into null, because Picasso throws on an empty string but
        // accepts null and then loads no picture.
        Picasso.get().load(TextUtils.isEmpty(dataBean.getHead_img()) ? null : dataBean.getHead_img())
                .into(circleImageView);
        scaleRatingBar.setRating(dataBean.getGc_score());
        tvContent.setText(dataBean.getGc_content());
        // gc_img holds picture paths separated by commas. Spaces are removed before splitting, so
        // "a.jpg, b.jpg" becomes ["a.jpg", "b.jpg"]. A null or empty value gives an empty list
        // rather than a list holding one empty string. Arrays.asList returns a fixed-size list.
        List<String> strings = TextUtils.isEmpty(dataBean.getGc_img()) ? new ArrayList<String>()
                : Arrays.asList(dataBean.getGc_img().replace(" ", "").split(","));
        EvaluateGvAdapter evaluateGvAdapter = new EvaluateGvAdapter();
        recyclerView.setAdapter(evaluateGvAdapter);
        evaluateGvAdapter.setNewData(strings);


    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "评论详情";
    }
}
