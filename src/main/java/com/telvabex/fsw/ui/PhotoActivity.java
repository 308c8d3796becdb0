/*
 * Previews one selected image from MultipleChoiceUtils.drr, at the index given by the "ID" extra,
 * and lets the user delete it. An out-of-range index closes the screen at once. Otherwise the
 * title shows the position, the menu becomes a delete action that removes the entry and clamps
 * MultipleChoiceUtils.max, and Glide loads the file.
 */
package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;
import com.telvabex.fsw.view.ToolBar;

import java.io.File;

/**
 * 已选图片的预览：显示 MultipleChoiceUtils.drr 里第 "ID" 张，右上角删除把它移出已选
 */
public class PhotoActivity extends BaseActivity {
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_photo);
        // Defaults to 0 when the extra is absent, so the first image is previewed.
        index = getIntent().getIntExtra("ID", 0);
        if (index < 0 || index >= MultipleChoiceUtils.drr.size()) {
            finish();
            return;
        }
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        // Counts from one for display, so index 0 of 3 shows 预览 1/3.
        toolbar.setTitle("预览 " + (index + 1) + "/" + MultipleChoiceUtils.drr.size());
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(true);
        TextView menu = (TextView) findViewById(R.id.menu);
        menu.setText(R.string.delete);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultipleChoiceUtils.drr.remove(index);
                // 图片格子按 max 逐张刷新，删掉一张后 max 不能超过剩下的张数
                if (MultipleChoiceUtils.max > MultipleChoiceUtils.drr.size()) {
                    // For example, with max at 4 and four entries, deleting one leaves a size of
                    // 3, so max becomes 3.
                    MultipleChoiceUtils.max = MultipleChoiceUtils.drr.size();
                }
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(new File(MultipleChoiceUtils.drr.get(index))).into((ImageView) findViewById(R.id.photo));
    }
}
