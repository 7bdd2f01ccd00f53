/*
 * Base for screens that share one title-bar frame. onCreate inflates ac_base, puts the subclass
 * layout from setxmlview() into fl_content, and sets up the title bar. It then creates the
 * presenter, attaches this view to it, and calls initview() before loaddate(), so both can already
 * use getP(). The loading and toast helpers keep one instance per activity and reuse it. The
 * static activities list is shared by every screen, and defListActivity() finishes them together.
 */
package com.torvivan.outofbusiness.MVP.Base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.DeflateLoading;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    //defListActivity() closes every activity kept here
    public static List<Activity> activities = new ArrayList<>();

    /**
     * Subclasses get the right-hand icon and text already hidden, and must make them visible
     * themselves.
     */
    protected ImageView ivRight;
    protected TextView tvRight;
    private P p;
    /**
     * The last loading shown; hideLoading() acts only on this one.
     */
    private LoadingIml loadingIml;
    /**
     * Kept so that a later message replaces the text of the shown toast instead of stacking
     * another.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_base);
        FrameLayout flContent = (FrameLayout) findViewById(R.id.fl_content);
        // attachToRoot is true, so the subclass layout becomes a child of fl_content.
        LayoutInflater.from(this).inflate(setxmlview(), flContent, true);

        //标题栏
        if (hidetitle()) {
            // When the bar is hidden, settitle() is never called.
            findViewById(R.id.ll_title).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(settitle());
        }
        // Bound even when the title bar is hidden.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        // createP() may return null; getP() then stays null.
        p = createP();
        if (p != null)
            p.attchView(this);
        initview();
        loaddate();
    }

    public P getP() {
        return p;
    }

    public void startAc(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public static void defListActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing drops the references to the finished activities.
        activities.clear();
    }

    @Override
    public void showLoading(LoadingIml loading) {
        // A null loading falls back to the default dialog built on this activity.
        if (loading == null)
            loading = new DeflateLoading(this);
        this.loadingIml = loading;
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loadingIml != null)
            loadingIml.hide();
    }

    @Override
    public void showToast(String str) {
        // The toast is created with LENGTH_LONG on the first call, and its text is swapped on
        // later calls.
        if (toast == null)
            toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
        else toast.setText(str);
        toast.show();
    }

    protected abstract P createP();

    protected abstract void initview();

    protected abstract void loaddate();

    protected abstract boolean hidetitle();

    protected abstract String settitle();

    /**
     * Layout id inflated into fl_content, before the title bar is set up.
     */
    public abstract int setxmlview();
}
