/*
 * Lists the user's uploaded videos and lets them add a new one, either recorded on the spot or
 * picked from the gallery. loaddate attaches the adapter and asks MyVideoPresenter for the list,
 * which comes back through videoData. Tapping an item opens VideoPlayActivity with a URL taken
 * from v_url. The top-right icon opens a dialog; each of its choices requests runtime permissions
 * through jurisdictionUtils, then launches the recorder (request 10010) or the picker (request
 * 10086). onActivityResult resolves the result into videoFile and grabs a cover frame. After
 * asking for a title, it saves the cover as a PNG and passes title, cover and video to
 * getP().videoUp.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.presenter.MyVideoPresenter;
import com.torvivan.outofbusiness.MVP.view.MyVideoView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.MyVideoGsonBean;
import com.torvivan.outofbusiness.ui.adapter.MyVideoAdapter;
import com.torvivan.outofbusiness.ui.dialog.ChcekinDialog;
import com.torvivan.outofbusiness.ui.dialog.TitleDialog;
import com.torvivan.outofbusiness.utils.JurisdictionUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MyVideoActivity extends BaseActivity<MyVideoPresenter> implements View.OnClickListener, MyVideoView {

    private RecyclerView recyclerView;
    private JurisdictionUtils jurisdictionUtils;
    private MyVideoAdapter myVideoAdapter;

    @Override
    protected MyVideoPresenter createP() {
        return new MyVideoPresenter();
    }

    @Override
    protected void initview() {
        // Keeps the display awake while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // ivRight is inherited from BaseActivity. Here it becomes the add-video button, and its
        // clicks go to onClick.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loaddate() {
        myVideoAdapter = new MyVideoAdapter();
        recyclerView.setAdapter(myVideoAdapter);
        getP().myVideo();
        // Used by onClick, recording and onRequestPermissionsResult. All of them dereference it
        // after loaddate has created it.
        jurisdictionUtils = new JurisdictionUtils();

        myVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MyVideoGsonBean.DataBean dataBean = myVideoAdapter.getData().get(position);
                String v_url = dataBean.getV_url();

                // v_url holds either one URL or a comma-separated list. Without a comma the whole
                // string is played. With a comma the second element is played, so "x,y" plays "y".
                // If the split yields fewer than two parts, nothing opens: "x," splits to just
                // ["x"] because split drops trailing empty strings.
                if (v_url.indexOf(",") == -1) {
                    Intent intent = new Intent(MyVideoActivity.this, VideoPlayActivity.class);
                    intent.putExtra("url", v_url);
                    startActivity(intent);

                } else {
                    String[] split = v_url.split(",");
                    if (split.length > 1) {
                        Intent intent = new Intent(MyVideoActivity.this, VideoPlayActivity.class);
                        intent.putExtra("url", split[1]);
                        startActivity(intent);
                    }
                }

            }
        });

    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "我的视频";
    }

    @Override
    public
    @NonNull
    int setxmlview() {
        return R.layout.layout_recyclerview;
    }

    /**
     * Every click builds and shows a fresh dialog regardless of which view was tapped. In this
     * code only ivRight is registered with this listener.
     */
    @Override
    public void onClick(View v) {

        ChcekinDialog chcekinDialog = new ChcekinDialog(this);
        chcekinDialog.show();
        chcekinDialog.setOnClick(new ChcekinDialog.OnClick() {
            @Override
            public void onRecording() {


                recording();

            }

            @Override
            public void onChoice() {

                // Only the first two storage permissions are requested before the gallery picker
                // opens.
                jurisdictionUtils.requestRuntimePermissions(MyVideoActivity.this, new String[]{JurisdictionUtils.SD[0], JurisdictionUtils.SD[1]}, new JurisdictionUtils.PermissionListener() {
                    @Override
                    public void granted() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        // Request code 10086 tells onActivityResult to resolve the picked content
                        // Uri to a file path.
                        startActivityForResult(intent, 10086);
                    }

                    @Override
                    public void denied(List<String> deniedList) {
                        showToast("没有授予相机和麦克风权限");
                    }
                });


            }
        });





    }

    public void recording() {

        // Camera, microphone and both storage permissions must all be granted before the recorder
        // opens. jurisdictionUtils calls granted or denied once onRequestPermissionsResult
        // forwards the system's answer.
        jurisdictionUtils.requestRuntimePermissions(this, new String[]{JurisdictionUtils.CAMERA[0], JurisdictionUtils.RECORD_AUDIO[0], JurisdictionUtils.SD[0], JurisdictionUtils.SD[1]}, new JurisdictionUtils.PermissionListener() {
            @Override
            public void granted() {
                // 创建视频录制参数对象
                AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()

                        .build();
                // 打开录制视频界面
                AliyunVideoRecorder.startRecordForResult(MyVideoActivity.this, 10010, recordParam);
            }

            @Override
            public void denied(List<String> deniedList) {
                showToast("没有授予相机和麦克风权限");

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the listener passed from recording or onChoice is never called.
        jurisdictionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds the video from the most recent result. The title dialog's callback reads this field
     * when the user confirms, not when the result arrived.
     */
    File videoFile = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results and results with null data skip all processing, including the file
        // check and the upload dialog.
        if (resultCode == RESULT_OK && data != null) {
            data.getIntExtra("result_type", 0);

            if (requestCode == 10010) {

                String path = data.getStringExtra("output_path");
                videoFile = new File(path);
            } else if (requestCode == 10086) {
                // Cleared first so that a picked row with no readable path does not reuse the
                // previous video.
                videoFile = null;
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {

                    // Reads the file-system path from the DATA column. getColumnIndexOrThrow
                    // throws IllegalArgumentException if the returned cursor has no such column.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    videoFile = new File(path);
                    Log.e("MyVideo", path);

                }
                // The cursor is closed whether or not a row was read.
                if (cursor != null) {
                    cursor.close();
                }
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            // Only an existing file continues. The image check is a case-sensitive substring match
            // anywhere in the path. For example, "/a.png.mp4" is rejected, while "/a.JPG" passes
            // on to the retriever.
            if (videoFile != null && videoFile.exists()) {
                String absolutePath = videoFile.getAbsolutePath();
                if (absolutePath.indexOf(".jpg") != -1) {

                    showToast("您上传的不是视频文件");
                } else if (absolutePath.indexOf(".png") != -1) {
                    showToast("您上传的不是视频文件");

                } else if (absolutePath.indexOf(".gif") != -1) {
                    showToast("您上传的不是视频文件");

                } else if (absolutePath.indexOf(".tif") != -1) {
                    showToast("您上传的不是视频文件");

                } else if (absolutePath.indexOf(".bmp") != -1) {
                    showToast("您上传的不是视频文件");

                } else {
                    // getFrameAtTime() with no argument returns a representative frame, which
                    // becomes the cover image.
                    mmr.setDataSource(absolutePath);
                    Bitmap bitmap = mmr.getFrameAtTime();
                    TitleDialog titleDialog = new TitleDialog(this);
                    titleDialog.show();
                    titleDialog.setOnRelease(new TitleDialog.OnRelease() {
                        @Override
                        public void onRelease(String title) {

                            // Runs when the user confirms a title. The title also names the cover
                            // file, so title "trip" is written to .../mixiuImg/trip.png, and an
                            // existing file of that name is overwritten.
                            File file = saveBitmapFile(bitmap, title);
                            getP().videoUp(MyVideoActivity.this, title, file, videoFile);
                            titleDialog.dismiss();

                        }
                    });

                }

            }
            // Runs right after the dialog is shown. The cover bitmap has already been extracted,
            // so the later callback does not need the retriever. Release also happens when no data
            // source was set.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as PNG; the quality value 100 is ignored for that lossless format. mkdir
     * creates only the last directory level. If writing throws IOException, the trace is printed
     * and outFile is still returned.
     */
    public File saveBitmapFile(Bitmap bitmap, String title) {

        // getExternalStoragePublicDirectory("") resolves to the top-level external storage
        // directory. Covers go in a mixiuImg folder under it.
        String path = Environment.getExternalStoragePublicDirectory("") + "/mixiuImg/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        File outFile = new File(path + title + ".png");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outFile));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outFile;
    }

    /**
     * MyVideoView callback. setNewData replaces the adapter's whole list, which the item click
     * handler indexes by position.
     */
    @Override
    public void videoData(List<MyVideoGsonBean.DataBean> data) {
        myVideoAdapter.setNewData(data);
    }
}
