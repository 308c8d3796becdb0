/*
 * Lets the user pick a video file and returns its absolute path under "path" with RESULT_OK.
 * onCreate scans the public DCIM and Movies folders through findVideos, which appends to the
 * videos field. The grid shows the names in the same order, so a grid position indexes videos
 * directly.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频：列出手机相机目录（DCIM）和影片目录（Movies）里的视频，点一个把它的路径（"path"）交回
 */
public class VideoGridActivity extends BaseActivity {
    private final List<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_grid);
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("选择视频");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.videoGridView);
        managerEmptyView(grid, findViewById(R.id.emptyView), null);
        // DCIM is scanned first, so its videos come before those from Movies in the grid.
        findVideos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findVideos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        List<String> names = new ArrayList<>();
        for (File video : videos) {
            names.add(video.getName());
        }
        // Each cell uses list_item_video_demo, with the file name written into videoDemoTitle.
        grid.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_video_demo, R.id.videoDemoTitle, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("path", videos.get(position).getAbsolutePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Checked after both scans, so the empty message appears only when neither folder had a
        // match.
        if (videos.isEmpty()) {
            showEmptyDataView(getString(R.string.video_no_video));
        }
    }

    private void findVideos(File dir) {
        // listFiles returns null for a missing or unreadable folder; that folder is skipped and
        // the scan goes on.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercasing makes the match case-insensitive, so "CLIP.MP4" is accepted. Only the
            // four listed extensions count.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // The scan goes depth-first: a subfolder's videos are added before the files that
                // come after it in the parent's listing.
                findVideos(file);
            } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv") || name.endsWith(".webm")) {
                videos.add(file);
            }
        }
    }
}
