package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Stand-in for Luban, the image compressor. A file of at most ignoreBy KB is handed on as it is;
 * a larger one is decoded at half size and written as a JPEG into the app's cache folder.
 * The work runs on a background thread; onStart and each result come on the main thread.
 */
public class Luban {

    private Context context;
    private List<String> paths;
    private int ignoreBy = 100;
    private OnCompressListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        this.paths = paths;
        return this;
    }

    public Luban ignoreBy(int size) {
        ignoreBy = size;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        new Thread() {
            @Override
            public void run() {
                for (String path : paths) {
                    try {
                        post(compress(new File(path)), null);
                    } catch (Exception e) {
                        post(null, e);
                    }
                }
            }
        }.start();
    }

    private File compress(File file) throws IOException {
        if (file.length() <= ignoreBy * 1024L) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            stream.close();
        }
        bitmap.recycle();
        return out;
    }

    private void post(final File file, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess(file);
                } else {
                    listener.onError(error);
                }
            }
        });
    }
}
