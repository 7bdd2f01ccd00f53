package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Stand-in for GalleryFinal's picker screen, built in code: the jpg/jpeg/png/webp files of the
 * Pictures folder by name. Single mode: a tap picks. Multi mode: tick up to max, then 确定.
 * 取消 or back reports onHanlderFailure.
 */
public class PhotoSelectActivity extends Activity {

    static final String EXTRA_MAX = "max";
    static final String EXTRA_MULTI = "multi";

    private List<File> files = new ArrayList<>();
    private ListView listView;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        final boolean multi = getIntent().getBooleanExtra(EXTRA_MULTI, false);

        // Lists only the files directly inside the public Pictures folder, sorted by path, and not
        // its subfolders; GalleryFinal gathers images from every folder through the media store
        // and shows them as thumbnails.
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File file : all) {
                if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp)")) {
                    files.add(file);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        bar.addView(cancel);
        root.addView(bar);
        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (multi) {
            Button confirm = new Button(this);
            confirm.setText("确定");
            bar.addView(confirm);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listView.getCheckedItemCount() > max) {
                        listView.setItemChecked(position, false);
                        Toast.makeText(PhotoSelectActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PhotoInfo> result = new ArrayList<>();
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int i = 0; i < files.size(); i++) {
                        if (checked.get(i)) {
                            result.add(new PhotoInfo(files.get(i).getPath()));
                        }
                    }
                    if (result.isEmpty()) {
                        onBackPressed();
                    } else {
                        finish(result);
                    }
                }
            });
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<PhotoInfo> result = new ArrayList<>();
                    result.add(new PhotoInfo(files.get(position).getPath()));
                    finish(result);
                }
            });
        }
        setContentView(root);
    }

    private void finish(List<PhotoInfo> result) {
        finish();
        GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
    }

    @Override
    public void onBackPressed() {
        finish();
        GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "取消选择");
    }
}
