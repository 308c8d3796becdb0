/*
 * Shows a screen with a toolbar and an image grid whose selection state lives in static fields of
 * MultipleChoiceUtils. onCreate sets the image limit can_check to 5 and the grid tap handler reads
 * that limit on each tap. A tap on the position equal to the current size of drr opens
 * LocalAlbumActivity, and any other position under the limit opens PhotoActivity with that
 * position. onRestart refreshes the adapter when the user comes back from those screens, and
 * onDestroy resets the shared selection state.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telvabex.fsw.R;
import com.telvabex.fsw.constant.Constant;
import com.telvabex.fsw.ui.adapter.GridImgAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;

public class FreeToExpandEnterpriseActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.goodsImages)
    MyGridView goodsImages;

    @InjectView(R.id.toolbar)
    ToolBar toolBar;

    private GridImgAdapter gridImgAdapter;
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_free_to_expand_erterprise);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must come after setContentView so the ids resolve, and before initView, which
        // dereferences toolBar and goodsImages.
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView() {
        //加载工具栏
        toolBar.setTitle("推广企业");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        //加载gridView
        MultipleChoiceUtils.can_check = 5;
        dialog = Alert.createLoadingDialog(this, "数据量较大，请稍后");
        gridImgAdapter = new GridImgAdapter(this);
        goodsImages.setAdapter(gridImgAdapter);
        goodsImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to can_check-1 react. With can_check at 5 and drr holding 2
                // entries, position 2 opens the album, positions 0 and 1 open PhotoActivity with
                // "ID" 0 or 1, and position 5 or higher does nothing.
                if (position <= MultipleChoiceUtils.can_check - 1) {
                    if (position == MultipleChoiceUtils.drr.size()) {
                        Intent intent = new Intent(FreeToExpandEnterpriseActivity.this, LocalAlbumActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FreeToExpandEnterpriseActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    protected void onRestart() {
        // onRestart runs when the activity returns to the foreground, for example after
        // LocalAlbumActivity or PhotoActivity finishes, so the adapter is told to update before
        // the grid is shown again.
        gridImgAdapter.update();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets MultipleChoiceUtils.max and drr and calls Bimp.deleteAllFile on
        // Constant.CameraPath, so a later screen reading these statics does not see this screen's
        // selection.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        MultipleChoiceUtils.drr.clear();
        Bimp.deleteAllFile(Constant.CameraPath);
    }
}
