/*
 * Creates a new boutique recommendation, or edits the one passed as "boutique", from a name, a
 * summary, a URL and one picture. Picture choice runs through the static MultipleChoiceUtils
 * state: onCreate sets the limit, the grid opens the album or the viewer, onRestart redraws the
 * grid, and onDestroy resets the state. On save, verifyData either reuses the stored picture or
 * calls uploadImage, whose returned URL feeds save. save posts the record and finishes with result
 * code 1 on success. The loading dialog stays open across both requests, and each ending path
 * dismisses it.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Boutique;
import com.telvabex.fsw.ui.adapter.GridImgAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布或修改一条精品推荐（带 "boutique" 时修改那一条）：名称、简介、网址和一张图片；
 * 保存成功后以结果码 1 返回，精品推荐列表据此刷新
 */
public class PublishBoutiqueRecommendActivity extends BaseActivity {
    private EditText projectName;
    private EditText projectSummarize;
    private EditText siteUrl;
    private GridImgAdapter gridImgAdapter;
    private Boutique boutique;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_publish_boutique_recommend);
        // Null when creating. When non-null, it changes the title, pre-fills the fields and makes
        // the picture optional.
        boutique = (Boutique) getIntent().getSerializableExtra("boutique");
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle(boutique == null ? "发布精品推荐" : "修改精品推荐");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        projectName = (EditText) findViewById(R.id.projectName);
        projectSummarize = (EditText) findViewById(R.id.projectSummarize);
        siteUrl = (EditText) findViewById(R.id.siteUrl);
        if (boutique != null) {
            projectName.setText(boutique.getProjectName());
            projectSummarize.setText(boutique.getProjectSummarize());
            siteUrl.setText(boutique.getSiteURL());
        }
        dialog = Alert.createLoadingDialog(this, "提交中...");

        // This static field is shared with the album and viewer screens; 1 allows a single
        // picture.
        MultipleChoiceUtils.can_check = 1;
        gridImgAdapter = new GridImgAdapter(this);
        MyGridView goodsImages = (MyGridView) findViewById(R.id.goodsImages);
        goodsImages.setAdapter(gridImgAdapter);
        goodsImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With can_check at 1, only position 0 reacts. With no picture chosen, drr.size()
                // is 0, so tapping 0 opens LocalAlbumActivity. With one chosen, tapping 0 opens
                // PhotoActivity with "ID" 0.
                if (position <= MultipleChoiceUtils.can_check - 1) {
                    Intent intent = new Intent(PublishBoutiqueRecommendActivity.this,
                            position == MultipleChoiceUtils.drr.size() ? LocalAlbumActivity.class : PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyData();
            }
        });
    }

    /**
     * Checks the name, then the summary, then the picture, and shows a message for the first one
     * missing. The URL is not checked and may be empty.
     */
    private void verifyData() {
        if (StringUtil.isNullOrEmpty(projectName.getText().toString())) {
            ToastUtil.show(this, "请填写项目名称");
        } else if (StringUtil.isNullOrEmpty(projectSummarize.getText().toString())) {
            ToastUtil.show(this, "请填写项目简介");
        } else if (MultipleChoiceUtils.drr.isEmpty() && boutique == null) {
            ToastUtil.show(this, "请选择项目图片");
        } else {
            dialog.show();
            // Reaching this point with drr empty means boutique is non-null, since the branch
            // above stopped the create case, so getProjectImage has an object to read.
            if (MultipleChoiceUtils.drr.isEmpty()) {
                save(boutique.getProjectImage());
            } else {
                // Only the first selected path is uploaded, which matches the one-image limit set
                // in onCreate.
                uploadImage(MultipleChoiceUtils.drr.get(0));
            }
        }
    }

    private void uploadImage(String path) {
        Map<String, String> values = new HashMap<>();
        values.put("username", String.valueOf(AccountUtil.getUserId()));
        values.put("c_type", "6");
        // The extension is the text after the last dot, so "/sdcard/a.jpg" gives "jpg". A path
        // with no dot makes lastIndexOf return -1, so the whole path is sent.
        values.put("fileext", path.substring(path.lastIndexOf(".") + 1));
        OkGo.post("http://api.business-card.example/api/apphome/upload/Index_Picture")
                .params(ProcessParameter.getQuery(values))
                .params("filedata", Base64Util.imgToBase64(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                // The dialog stays open here because save continues the same
                                // submission and dismisses it when its own request ends.
                                save(obj.getJSONObject("data").getString("Picurl"));
                            } else {
                                dialog.dismiss();
                                ToastUtil.show(PublishBoutiqueRecommendActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(PublishBoutiqueRecommendActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Posts the form fields plus the image URL. Create and edit use the same endpoint, and the
     * only difference in what is sent is whether "ID" is present.
     */
    private void save(String image) {
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("ProjectName", projectName.getText().toString());
        values.put("ProjectSummarize", projectSummarize.getText().toString());
        values.put("SiteURL", siteUrl.getText().toString());
        values.put("ProjectImage", image);
        if (boutique != null) {
            values.put("ID", boutique.getProjectId());
        }
        OkGo.post("http://api.business-card.example/api/Users/Set/EditRecommendation")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                ToastUtil.show(PublishBoutiqueRecommendActivity.this, "保存成功");
                                setResult(1, new Intent());
                                // The screen finishes only after a success, so on a server error
                                // the form stays filled and the user can submit again.
                                finish();
                            } else {
                                ToastUtil.show(PublishBoutiqueRecommendActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            // For a reply that is not valid JSON, the dialog is already closed
                            // above, but no message is shown and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(PublishBoutiqueRecommendActivity.this, "网络异常");
                    }
                });
    }

    @Override
    protected void onRestart() {
        // Pictures picked in the album land in the static drr, so the grid is refreshed when this
        // screen comes back to the front.
        gridImgAdapter.update();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static state keeps the next screen that uses the picker from starting with
        // this screen's picture or limit.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
    }
}
