package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

/**
 * 更换头像：显示设置页传来的当前头像（"avatar"）
 */
public class ChangeAvatarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_avatar);
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("更换头像");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this)
                .load("http://www.cardapp.example/" + getIntent().getStringExtra("avatar"))
                .placeholder(R.drawable.ic_launcher)
                .into((ImageView) findViewById(R.id.avatar));
    }
}
