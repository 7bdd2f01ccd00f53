package com.torvivan.outofbusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.PicassoProvider;
import com.torvivan.outofbusiness.ui.activity.HomeActivity;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host side of every test: one backend stand-in for the whole run on 127.0.0.1, the backend.url setting
 * pointing the app at it, and the content provider that Android would create before the app runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer backend;
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void startHost() {
        synchronized (AppTest.class) {
            if (backend == null) {
                backend = BackendServer.start(0);
                System.setProperty("backend.url", "http://127.0.0.1:" + backend.port() + "/");
            }
        }
        backend.down.clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Makes the backend stand-in answer these endpoints (paths under ZhiChuService/) with a server error. */
    protected static void down(String... endpoints) {
        for (String endpoint : endpoints) {
            backend.down.add("ZhiChuService/" + endpoint);
        }
    }

    /** Whether the latest dialog (the loading dialog of showLoading among them) is still on screen. */
    protected static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    protected static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets every answer in flight arrive and be handled: 300 ms at least, then until no call is still open. */
    protected static void settle() {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(PostRequest.class, "CLIENT")).dispatcher();
        long end = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() >= end && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the screen that the given one has just opened, with the intent it was opened with. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("opened " + intent.getComponent().getClassName());
        }
        return start(expected, intent);
    }

    /** Signs in as the seeded owner (or staff) and picks the first shop, as ShopListActivity stores it. */
    protected static void signedIn(String userId, int shopId) {
        SharedPrefsUtil.putData("user_id", userId);
        SharedPrefsUtil.putData("sh_id", shopId);
        SharedPrefsUtil.putData("kf_state", 1);
        SharedPrefsUtil.putData("kg_state", 1);
        SharedPrefsUtil.putData("dd_state", 1);
        SharedPrefsUtil.putData("hopkeeper", 1);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The texts shown in a view and all its children, in order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Waits for images that Picasso loads: it hands them over after a delay on the looper clock, which is moved on. */
    protected static void idleUntilShown(ImageView... images) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Arrays.stream(images).allMatch(image -> image.getDrawable() != null);
        });
    }

    // ---------------------------------------------------------------- lists

    /** Taps the list's row at the adapter position once the list shows it. */
    protected static void tap(RecyclerView list, int position) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the row at the adapter position and answers the class of the screen it opened, or null. */
    protected static String openedByTap(Activity from, RecyclerView list, int position) {
        tap(list, position);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Starts a menu screen, taps its list (R.id.rv) at the position and starts the screen that opens. */
    protected static <T extends Activity> T openFromMenu(Class<? extends Activity> menu, int position,
            Class<T> opened) {
        Activity screen = start(menu);
        tap(screen.findViewById(R.id.rv), position);
        return next(screen, opened);
    }

    /** Opens the home screen's 我 tab, taps its row at the position and starts the screen that opens. */
    protected static <T extends Activity> T openFromMyTab(int position, Class<T> opened) {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_my);
        idleUntil(() -> home.findViewById(R.id.rv) != null);
        tap(home.findViewById(R.id.rv), position);
        return next(home, opened);
    }

    /** The row of the list that shows the text, scrolled into view once the list has it. */
    protected static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && texts(holder.itemView).contains(text)) {
                    found[0] = holder.itemView;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    // ---------------------------------------------------------------- pickers

    /** Taps a list picker's field (again while its list has not arrived), picks the item; answers the items offered. */
    protected static String pickItem(View field, String item) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        idleUntil(() -> {
            try {
                field.performClick();
                return true;
            } catch (NullPointerException listNotYetLoaded) {
                return false;
            }
        });
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        StringBuilder offered = new StringBuilder();
        int at = -1;
        for (int i = 0; i < items.getCount(); i++) {
            offered.append(items.getItem(i)).append('|');
            at = items.getItem(i).equals(item) ? i : at;
        }
        shadowOf(dialog).clickOnItem(at);
        return offered.toString();
    }

    /** Writes small PNG pictures, each of its own colour, into the folder that the photo picker stand-in lists. */
    protected static File[] writePictures(String... names) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 100, 200));
            files[i] = new File(folder, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return files;
    }

    /** Picks the named pictures in the photo picker stand-in that the screen has just opened (confirming them in
     *  its multi mode); answers how many it offered to take. */
    protected static int pickPictures(Activity from, String... names) {
        PhotoSelectActivity picker = next(from, PhotoSelectActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).equals(name)) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        if (list.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        }
        assertTrue(picker.isFinishing());
        return picker.getIntent().getIntExtra("max", 0);
    }

    // ---------------------------------------------------------------- backend stand-in over HTTP

    /** Posts a form of key, value pairs to the backend stand-in (path relative to backend.url); answers the body. */
    protected static String post(String path, Object... keyValuePairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValuePairs.length; i += 2) {
            form.add(String.valueOf(keyValuePairs[i]), String.valueOf(keyValuePairs[i + 1]));
        }
        Request request = new Request.Builder().url(System.getProperty("backend.url") + path).post(form.build())
                .build();
        try (Response response = HTTP.newCall(request).execute()) {
            assertTrue(path + " answered " + response.code(), response.isSuccessful());
            return response.body().string();
        }
    }

    /** The bytes the backend stand-in serves at the URL. */
    protected static byte[] fetch(String url) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
