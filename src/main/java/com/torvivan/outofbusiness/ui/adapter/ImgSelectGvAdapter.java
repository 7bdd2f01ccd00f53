/*
 * Backs a grid of chosen images, each an ImgSelectBean holding either a url or a local file, plus
 * a trailing add tile while fewer than max are present. Tapping the add tile opens GalleryFinal
 * multi-select. The picked paths come back through onHanlderResultCallback and go through addall
 * to luban, and each compressed file is appended when it finishes. Tapping an image opens
 * ImgDialog, and tapping its delete icon moves its url into defList and removes it. Callers read
 * the result through getList, getFileList, getUrlList and getDefList.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.dialog.ImgDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImgSelectGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Images in display order. A local-file entry has img "" and a url entry has a null file, and
     * getView uses this to pick where to load from.
     */
    private List<ImgSelectBean> list = new ArrayList<>();
    /**
     * Image limit. It decides whether getCount adds the add tile and how many photos the gallery
     * may still return.
     */
    private int max = 3;

    /**
     * Gets the url of each image the user deletes. setDefList swaps in the caller's list, so later
     * deletions land there.
     */
    private List<String> defList = new ArrayList<>();

    public int selImg = R.drawable.icon_commodity_main_add;

    public ImgSelectGvAdapter(Context context) {
        this.context = context;
    }

    /**
     * When false, getView hides the delete icon on every cell.
     */
    private boolean delState=true;

    public void setDelState(boolean b){
        this.delState=b;
    }
    public void setDefList(List<String> list){
        this.defList=list;
    }
    public List<ImgSelectBean> getList(){
        return list;
    }

    public void setSelImg(int i) {
        this.selImg = i;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void addItem(File file) {
        list.add(new ImgSelectBean("", file));
        notifyDataSetChanged();
    }

    public void addItem(String s) {
        list.add(new ImgSelectBean(s, null));
        notifyDataSetChanged();
    }

    /**
     * Nothing is added here directly: each file shows up only when its compression callback fires,
     * so the list size just after this call is unchanged.
     */
    public void addall(ArrayList<File> t) {
        luban(t);
    }

    public void addall(List<String> t) {
        for (int i = 0; i < t.size(); i++) {
            list.add(new ImgSelectBean(t.get(i), null));
        }
        notifyDataSetChanged();
    }

    public int getMax() {
        return max;
    }
    /**
     * One entry per image, null for url images; for example [url a, file b] gives [null, b].
     */
    public List<File> getFileList(){
        ArrayList<File> fileurl = new ArrayList<>();
        for (ImgSelectBean imgSelectBean : list) {
            fileurl.add(imgSelectBean.getFile());
        }
       return fileurl;
    }
    /**
     * One entry per image, "" for file images; the same [url a, file b] gives [a, ""].
     */
    public List<String> getUrlList(){
        ArrayList<String> url = new ArrayList<>();
        for (ImgSelectBean imgSelectBean : list) {
            url.add(imgSelectBean.getImg());
        }
        return url;
    }
    public void removeItme(int i) {
        list.remove(i);
        notifyDataSetChanged();
    }
    /**
     * Compresses each file in the background; ignoreBy(100) leaves files under 100 KB
     * uncompressed. Each result is appended on its own callback, and a failure adds nothing and says
     * so.
     */
    public void luban(List<File> fileList){
        List<String> stringslist = new ArrayList<>();
        for (File file : fileList) {
            stringslist.add(file.getPath());
        }
        Luban.with(context)
                .load(stringslist)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File sfile) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        list.add(new ImgSelectBean("", sfile));
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Toast.makeText(context, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }

    @Override
    public int getCount() {
        // Adds one cell for the add tile unless the grid is full. For example, max 3 with 2 images
        // gives 3 cells, and cell 2 is the tile. This also sets hasAddTile, which getView reads.
        int size = list.size();
        if (size >= max) {
            hasAddTile = false;
        } else {
            hasAddTile = true;
            size++;
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private boolean hasAddTile = false;

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_img_select_gv, null, false);
        ImageView imageView = v.findViewById(R.id.Iv_item_evaluateGv);
        ImageView ivDef = v.findViewById(R.id.Iv_item_def_evaluateGv);
        // Set first so the add tile keeps this drawable; image cells overwrite it through Picasso
        // below.
        imageView.setImageResource(selImg);

        if (hasAddTile && pos == list.size()) {
            //进行隐藏
            ivDef.setVisibility(View.GONE);
        } else {
            //正常显示 需要设置删除按钮 显示大图
            ImgSelectBean photoInfo = list.get(pos);
            String img = photoInfo.getImg();
            File file = photoInfo.getFile();
            // An empty img marks a local file, so the file is loaded instead; img must be non-null
            // here.
            if (img.equals("")) {
                Picasso.get().load(file).into(imageView);
            } else {
                Picasso.get().load(img).into(imageView);
            }
        }
        if(!delState){
            ivDef.setVisibility(View.GONE);
        }
        ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the bean at this cell's position when clicked and records its url ("" for
                // a local file) before removing it. The add tile's delete icon is always hidden,
                // so it never gets here.
                ImgSelectBean im = list.get(pos);
                defList.add(im.getImg());
                list.remove(im);
                notifyDataSetChanged();
            }
        });
        //图片放大
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With max 3 and 1 image, i is 2, and a tap on position 1, the add tile, asks the
                // gallery for at most 2 photos under request code 10086; any other position
                // previews that image. When full, i is 0 and every tap previews.
                int size = list.size();
                int i = max - size;
                if (i != 0) {
                    //还可以点击添加 size是最后一项
                    if (size == pos) {
                        GalleryFinal.openGalleryMuti(10086, i, onHanlderResultCallback);
                    } else {
                        imgDialog(list.get(pos).getFile(), list.get(pos).getImg());
                    }

                } else {
                    //无法点击添加
                    imgDialog(list.get(pos).getFile(), list.get(pos).getImg());
                }
            }
        });

        return v;
    }

    private void imgDialog(File file, String url) {
        ImgDialog imgDialog = new ImgDialog(context);
        imgDialog.setFile(file);
        imgDialog.setUrl(url);
        imgDialog.show();
    }

    public List<String> getDefList(){
        return defList;
    }
    /**
     * Acts only on request code 10086, the one the add tile sends. It wraps each returned path in
     * a File and passes the batch to addall. A failure does nothing.
     */
    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (reqeustCode == 10086) {
                ArrayList<File> files = new ArrayList<>();
                for (PhotoInfo photoInfo : resultList) {
                    files.add(new File(photoInfo.getPhotoPath()));
                }
                addall(files);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    /**
     * One grid image: img holds a url, or "" when file holds a local file instead.
     */
    public static class ImgSelectBean {
        String img;
        File file;

        public ImgSelectBean(String img, File file) {
            this.img = img;
            this.file = file;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

    }
}
