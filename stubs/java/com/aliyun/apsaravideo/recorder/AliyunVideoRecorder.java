package com.aliyun.apsaravideo.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Aliyun recorder, on the device's camera. startRecordForResult opens this
 * screen, which asks MediaStore.ACTION_VIDEO_CAPTURE for a video, copies it into the cache folder
 * and answers RESULT_OK with its path in the "output_path" extra (RESULT_CANCELED otherwise).
 */
public class AliyunVideoRecorder extends Activity {

    private static final int CAPTURE = 1;

    /**
     * param is ignored here, while the Aliyun recorder takes resolution, length and other
     * recording settings from it.
     */
    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, AliyunVideoRecorder.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File out = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream os = new FileOutputStream(out);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    os.write(buffer, 0, n);
                }
                in.close();
                os.close();
                setResult(RESULT_OK, new Intent().putExtra("output_path", out.getPath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
