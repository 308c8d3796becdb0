/*
 * Lets the user pick images from the device's Pictures and DCIM folders into the shared
 * MultipleChoiceUtils.drr list. loadImages walks both folders recursively, keeps files with image
 * extensions newest first, and marks any already in drr as selected. A tap toggles an item's
 * isSelected flag, capped at can_check through pickedCount. The finish button appends newly
 * selected paths to drr, while back discards them.
 */
package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ImageItem;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 本地相册：列出手机里的图片（Pictures、DCIM 目录），最多选到 MultipleChoiceUtils.can_check 张，
 * 点完成把新选的路径加进 MultipleChoiceUtils.drr；调用的页面在 onRestart 里刷新图片格子
 */
public class LocalAlbumActivity extends BaseActivity {
    /**
     * Holds one ImageItem per file found, in display order. isSelected is the only per-item state
     * that the grid and the finish button read.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private AlbumAdapter adapter;
    private Button finishPick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_local_album);
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("选择图片");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView albumGrid = (GridView) findViewById(R.id.albumGrid);
        managerEmptyView(albumGrid, findViewById(R.id.emptyView), null);
        // Kept as a field because showCount rewrites its label after each toggle.
        finishPick = (Button) findViewById(R.id.finishPick);
        finishPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only new picks are appended, in the grid's newest-first order. Paths already in
                // drr are skipped, so no path is added twice.
                for (ImageItem item : images) {
                    if (item.isSelected && !MultipleChoiceUtils.drr.contains(item.imagePath)) {
                        MultipleChoiceUtils.drr.add(item.imagePath);
                    }
                }
                finish();
            }
        });

        // Scans the disk on the calling thread before the adapter exists, so the emptiness check
        // below sees the final list.
        loadImages();
        adapter = new AlbumAdapter();
        albumGrid.setAdapter(adapter);
        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                // Items already in drr stay ticked and ignore taps, so this screen can add to drr
                // but never remove from it.
                if (MultipleChoiceUtils.drr.contains(item.imagePath)) {
                    return;
                }
                // Only a new selection is capped; unticking is always allowed. For example, with
                // can_check at 9, three paths in drr and six new picks, pickedCount is 9 and a
                // seventh new tap is refused.
                if (!item.isSelected && pickedCount() >= MultipleChoiceUtils.can_check) {
                    ToastUtil.show(LocalAlbumActivity.this, "最多只能选择" + MultipleChoiceUtils.can_check + "张图片");
                    return;
                }
                item.isSelected = !item.isSelected;
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        if (images.isEmpty()) {
            showEmptyDataView("没有找到图片");
        }
        showCount();
    }

    private void loadImages() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        // 新拍的在前
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Long.compare avoids the overflow that subtracting timestamps could cause. Newer
                // files sort first, and a lastModified of 0 sorts last.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            ImageItem item = new ImageItem();
            item.imagePath = file.getAbsolutePath();
            item.thumbnailPath = item.imagePath;
            item.isSelected = MultipleChoiceUtils.drr.contains(item.imagePath);
            images.add(item);
        }
    }

    private static void collect(File dir, List<File> files) {
        // A null directory, or one where listFiles returns null, is skipped silently.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lower-casing with Locale.ROOT makes the extension test case-insensitive whatever the
            // device language, so PHOTO.JPG matches.
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                files.add(child);
            }
        }
    }

    private int pickedCount() {
        // Starts from the paths already in drr, then adds ticked items not yet in it. For example,
        // two paths in drr plus three new ticks gives 5.
        int count = MultipleChoiceUtils.drr.size();
        for (ImageItem item : images) {
            if (item.isSelected && !MultipleChoiceUtils.drr.contains(item.imagePath)) {
                count++;
            }
        }
        return count;
    }

    private void showCount() {
        // The label reads, for example, 完成(5/9) when 5 images are picked out of a can_check of 9.
        finishPick.setText("完成(" + pickedCount() + "/" + MultipleChoiceUtils.can_check + ")");
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and the checkbox is reset from the item on every call so
            // a recycled cell never keeps a stale tick.
            if (convertView == null) {
                convertView = LayoutInflater.from(LocalAlbumActivity.this).inflate(R.layout.list_item_local_album, parent, false);
            }
            ImageItem item = images.get(position);
            Glide.with(LocalAlbumActivity.this).load(new File(item.thumbnailPath)).into((ImageView) convertView.findViewById(R.id.icon));
            ((CheckBox) convertView.findViewById(R.id.checkbox)).setChecked(item.isSelected);
            return convertView;
        }
    }
}
