/*
 * Tests the owner's video list: recording, uploading with a title and cover, playback and
 * deletion, plus the failure paths and a picked file that is not a video. The @Before grants
 * camera, audio and storage permissions, opens the screen and waits for the seeded video. Activity
 * results are passed between the video screen, the recorder and the camera by hand with
 * receiveResult. ShadowMediaMetadataRetriever is given a frame for the clip path so the screen has
 * a cover to take. Server state is checked and cleaned up by posting to the video endpoints
 * directly.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoView;
import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.MyVideoGsonBean;
import com.torvivan.outofbusiness.ui.adapter.MyVideoAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's (user 1) videos: uploads, plays and deletes a video of its own; seed video 1 is left alone. */
public class VideoTest extends AppTest {

    private MyVideoActivity videos;
    private RecyclerView list;

    @Before
    public void openMyVideos() {
        signedIn("1", 1);
        // The permissions are granted before the screen starts, so it is created with camera,
        // audio and storage access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        videos = start(MyVideoActivity.class);
        list = videos.findViewById(R.id.rv);
        // The seeded video's title in the list marks the first load as done.
        idleUntil(() -> texts(list).contains("新品上架|"));
    }

    @After
    public void endTheUploadWait() {
        // after an upload the presenter sleeps 20 s on a thread of its own, then reloads and tells of
        // transcoding: end that wait so it cannot reach another test
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            // Arrays.toString names the class of every stack frame, so matching the presenter's
            // class name finds its waiting thread, and interrupt breaks that thread's sleep.
            if (Arrays.toString(stack).contains("MyVideoPresenter")) {
                thread.interrupt();
            }
        });
    }

    @Test
    public void recordedVideoIsUploadedWithTitleAndCoverPlayedAndDeleted() throws Exception {
        // The clip holds plain bytes rather than real video; later it is only compared byte for
        // byte with what the server stores.
        File clip = new File(videos.getCacheDir(), "camera.mp4");
        Files.write(clip.toPath(), "a small video".getBytes(StandardCharsets.UTF_8));

        click(videos, R.id.iv_right);
        // tv_dp in the choice dialog picks recording. The starting intent is peeked, so next() can
        // still start the recorder and its result can be sent back to the video screen later.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dp).performClick();
        Intent asked = shadowOf(videos).peekNextStartedActivity();
        AliyunVideoRecorder recorder = next(videos, AliyunVideoRecorder.class);
        // The recorder asks for the system camera with ACTION_VIDEO_CAPTURE. That request is taken
        // from the queue and answered with the clip's file Uri.
        Intent camera = shadowOf(recorder).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // Given the camera's answer, the recorder is expected to finish at once, with the clip's
        // path in the output_path extra of its result.
        assertTrue(recorder.isFinishing());
        Intent recorded = shadowOf(recorder).getResultIntent();
        // the device's decoder: the frame the screen takes as cover
        ShadowMediaMetadataRetriever.addFrame(recorded.getStringExtra("output_path"), 1,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Handing the recorder's result to the video screen makes it ask for a title in a dialog.
        shadowOf(videos).receiveResult(asked, shadowOf(recorder).getResultCode(), recorded);

        // Releasing with the title t4开箱视频 is expected to close the dialog, write the cover as
        // mixiuImg/t4开箱视频.png in public external storage and start the upload.
        Dialog title = ShadowDialog.getLatestDialog();
        ((TextView) title.findViewById(R.id.edit_title)).setText("t4开箱视频");
        title.findViewById(R.id.tv_release_dialog).performClick();
        assertFalse(title.isShowing());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(""), "mixiuImg/t4开箱视频.png").isFile());
        idleUntil(() -> texts(list).contains("t4开箱视频|"));
        assertEquals("上传成功", toast());

        String saved = post("ZhiChuService/video/findMyVideo.do", "id", 1);
        // v_url holds the cover URL and the video URL joined by a comma. The pattern takes the
        // part after the comma for the entry named t4开箱视频, and it matches only while v_name, time
        // and v_url follow each other in that order.
        String url = saved.replaceAll(".*\"v_name\":\"t4开箱视频\",\"time\":\"[^\"]*\",\"v_url\":\"[^\"]*/files/\\d+\\.png,([^\"]*)\".*", "$1");
        assertTrue(saved, url.endsWith(".mp4"));
        // The file behind the video URL must equal the recorded clip byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(clip.toPath()), fetch(url)));

        // Tapping the row opens the player, which must be given that same video URL and the 视频预览
        // title.
        row(list, "t4开箱视频").performClick();
        VideoPlayActivity player = next(videos, VideoPlayActivity.class);
        assertEquals("视频预览", ((TextView) player.findViewById(R.id.tv_title)).getText());
        assertEquals(url, shadowOf((PLVideoView) player.findViewById(R.id.PLVideoView)).getVideoPath());

        // Deleting through the row's iv_del must remove the video from both the list and the
        // server, while the seeded video stays.
        row(list, "t4开箱视频").findViewById(R.id.iv_del).performClick();
        idleUntil(() -> "删除成功".equals(toast()) && !texts(list).contains("t4开箱视频"));
        assertFalse(post("ZhiChuService/video/findMyVideo.do", "id", 1).contains("t4开箱视频"));
        assertTrue(texts(list).contains("新品上架|"));
    }

    @Test
    public void aFailedUploadHidesTheLoadingAndSaysSo() throws Exception {
        // The record flow is skipped. A frame is registered for the clip path, and
        // onActivityResult is called directly with request code 10010 and the output_path extra
        // the recorder's result carries, which opens the title dialog.
        File clip = new File(videos.getCacheDir(), "failed.mp4");
        Files.write(clip.toPath(), "a small video".getBytes(StandardCharsets.UTF_8));
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // insertVideo.do is passed to down before the title is released, so the upload that
        // follows is expected to fail.
        down("video/insertVideo.do");
        videos.onActivityResult(10010, Activity.RESULT_OK, new Intent().putExtra("output_path", clip.getPath()));
        Dialog title = ShadowDialog.getLatestDialog();
        ((TextView) title.findViewById(R.id.edit_title)).setText("t4失败视频");
        title.findViewById(R.id.tv_release_dialog).performClick();
        // After settling, the loading dialog must be closed and the 请求失败 toast shown.
        settle();
        assertFalse(dialogShown());
        assertEquals("请求失败", toast());
    }

    @Test
    public void aFailedDeleteSaysSoAndADeleteRemovesItsOwnRowAfterScrolling() throws Exception {
        // With delMyVideo.do passed to down, deleting the seeded video fails, and its row must
        // stay in the list.
        down("video/delMyVideo.do");
        row(list, "新品上架").findViewById(R.id.iv_del).performClick();
        settle();
        assertFalse(dialogShown());
        assertEquals("请求失败", toast());
        assertTrue(texts(list).contains("新品上架|"));

        // Empties backend.down so the endpoints can answer again for the second half of the test.
        backend.down.clear();
        String cover = System.getProperty("backend.url") + "img/red.png";
        for (int i = 0; i < 8; i++) {
            // Eight videos named t20片0 to t20片7 are inserted straight through the server, each
            // with the red.png URL given as both mFile values.
            post("ZhiChuService/video/insertVideo.do", "id", 1, "name", "t20片" + i, "mFile", cover, "mFile", cover);
        }
        // A new screen is started so that its list holds the inserted videos.
        RecyclerView all = start(MyVideoActivity.class).findViewById(R.id.rv);
        try {
            row(all, "t20片0").findViewById(R.id.iv_del).performClick();
            // while the answer is on its way the list is scrolled through, so the row is reused for another video
            for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
                all.scrollToPosition(i);
                all.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                all.layout(0, 0, 480, 200);
            }
            settle();
            // Once the delete answer is in, the adapter's titles must equal the server's in the
            // same order. This means the removed entry is t20片0, not the video its row view was
            // bound to after scrolling.
            assertEquals(names(saved()), names(((MyVideoAdapter) all.getAdapter()).getData()));
        } finally {
            // Every video whose name starts with t20 is removed from the server, whether the test
            // passed or not.
            for (MyVideoGsonBean.DataBean video : saved()) {
                if (video.getV_name().startsWith("t20")) {
                    post("ZhiChuService/video/delMyVideo.do", "id", video.getId());
                }
            }
        }
    }

    /**
     * Reads user 1's videos from findMyVideo.do and parses them with Gson.
     */
    private static List<MyVideoGsonBean.DataBean> saved() throws Exception {
        return new Gson().fromJson(post("ZhiChuService/video/findMyVideo.do", "id", 1), MyVideoGsonBean.class).getData();
    }

    /**
     * Joins the titles, each followed by |, so the list a, b gives a|b| and two lists compare as
     * one string with their order kept.
     */
    private static String names(List<MyVideoGsonBean.DataBean> videos) {
        StringBuilder out = new StringBuilder();
        for (MyVideoGsonBean.DataBean video : videos) {
            out.append(video.getV_name()).append('|');
        }
        return out.toString();
    }

    @Test
    public void aPickedPictureIsRefused() throws Exception {
        // A .jpg and a .png are each offered as the picked file, and each must be refused.
        for (String name : new String[]{"photo.jpg", "shot.png"}) {
            File picture = new File(videos.getCacheDir(), name);
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            // as a gallery app answers: a content Uri whose row holds the file's path
            Uri picked = Uri.parse("content://t4.gallery/video/" + name);
            // A one-row cursor holds the file path in MediaStore's DATA column and is registered
            // for the picked Uri, so a query on that Uri finds the path.
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(Collections.singletonList(MediaStore.Video.Media.DATA));
            cursor.setResults(new Object[][]{{picture.getPath()}});
            shadowOf(videos.getContentResolver()).setCursor(picked, cursor);

            click(videos, R.id.iv_right);
            Dialog choose = ShadowDialog.getLatestDialog();
            // tv_ys opens the gallery with ACTION_PICK; that request is taken from the queue and
            // answered with the content Uri.
            choose.findViewById(R.id.tv_ys).performClick();
            Intent gallery = shadowOf(videos).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            shadowOf(videos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
            // Besides the refusal toast, the latest dialog must still be the choice dialog, which
            // shows that no title dialog was opened.
            assertEquals("您上传的不是视频文件", toast());
            assertSame(choose, ShadowDialog.getLatestDialog());
        }
    }
}
