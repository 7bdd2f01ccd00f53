/*
 * Edits the shop's four freight values through FreightPresenter. loaddate asks the presenter for
 * the current values, which come back through data() and fill the four fields. The single button
 * sends the four field texts back to the presenter's modify in the same order. GroupAddActivity
 * opens this screen when no freight has been set yet.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.presenter.FreightPresenter;
import com.torvivan.outofbusiness.MVP.view.FreightView;
import com.torvivan.outofbusiness.R;

public class FreightActivity extends BaseActivity<FreightPresenter> implements View.OnClickListener, FreightView {

    private EditText editOne, editTwo, editThree, editFour;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_freight;
    }

    @Override
    protected FreightPresenter createP() {
        return new FreightPresenter();
    }

    @Override
    protected void initview() {
        editOne = (EditText) findViewById(R.id.edit_one);
        editTwo = (EditText) findViewById(R.id.edit_two);
        editThree = (EditText) findViewById(R.id.edit_three);
        editFour = (EditText) findViewById(R.id.edit_four);
        findViewById(R.id.btn_freight).setOnClickListener(this);
    }

    @Override
    protected void loaddate() {
        getP().data();
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "运费信息";
    }

    /**
     * Only the submit button is given this listener, so the view id is not checked. The texts are
     * passed on as typed, without parsing.
     */
    @Override
    public void onClick(View view) {
        getP().modify(editOne.getText().toString(),editTwo.getText().toString(), editThree.getText().toString(), editFour.getText().toString());

    }

    @Override
    public void data(double ptkd, double ddzt, double sfkd, double ssps) {
        editOne.setText(String.valueOf(ptkd));
        editTwo.setText(String.valueOf(ddzt));
        editThree.setText(String.valueOf(sfkd));
        editFour.setText(String.valueOf(ssps));
    }
}
