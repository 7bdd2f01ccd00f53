/*
 * Shows a full-width, centred, zoomable image from either a local file or a URL, loaded with
 * Picasso into a PhotoView. Tapping the image closes the dialog. The source can come from a
 * constructor or the setters, and init reads it when it builds the view.
 */
package com.torvivan.outofbusiness.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bm.library.PhotoView;
import com.torvivan.outofbusiness.MVP.Base.BaseDilaog;
import com.torvivan.outofbusiness.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImgDialog extends BaseDilaog {

    public ImgDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public float getwidth() {
        return 1f;
    }

    /**
     * If both sources are set, the file wins; see init.
     */
    private File file = null;
    private String url = "";

    public ImgDialog(@NonNull Context context, File file) {
        super(context);
        this.file = file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImgDialog(@NonNull Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public int setgravity() {
        return Gravity.CENTER;
    }

    @Override
    public View getview() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_img, null, false);
    }

    @Override
    public void init(View view) {
        PhotoView photoView = view.findViewById(R.id.img_photo);
        // Turns on PhotoView's zoom gestures for the image.
        photoView.enable();
        // A non-null file takes priority and the url is used only when no file was given. For
        // example, new ImgDialog(ctx, someUrl) loads the url because file stays null.
        if (file == null) {
            Picasso.get().load(url).into(photoView);
        } else {
            Picasso.get().load(file).into(photoView);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
