/*
 * Lets the user replace their avatar in three steps. The pick button opens the gallery (request
 * 1). The chosen image goes to a system crop activity that writes a 210 by 210 PNG into the avatar
 * folder (request 200). That file is then uploaded as Base64. imageName links the steps, so it is
 * created at pick time and kept in the saved state across recreation. On a successful upload, the
 * returned path updates the locally stored member and the image on screen.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换头像：显示设置页传来的当前头像（"avatar"），从相册选图裁剪后上传为新头像（c_type 1）
 */
public class ChangeAvatarActivity extends BaseActivity {
    /**
     * Shows the current avatar from the intent first, and then the uploaded one.
     */
    private ImageView avatar;
    /**
     * File name for the cropped image; it is set when the pick button is tapped and read when the
     * crop and the upload run.
     */
    private String imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first because the activity may be destroyed while the gallery or crop screen is
        // open, and onActivityResult needs the same name afterwards.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }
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
        avatar = (ImageView) findViewById(R.id.avatar);
        // The extra holds a relative path; showAvatar puts the server address in front of it.
        showAvatar(getIntent().getStringExtra("avatar"));
        findViewById(R.id.pickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time in milliseconds names the file, so each pick gets a new name; a
                // tap at 1234567 ms gives 1234567.png.
                imageName = System.currentTimeMillis() + ".png";
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 marks the gallery result, which onActivityResult turns into a
                // crop request.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("imageName", imageName);
    }

    private void showAvatar(String path) {
        // Glide loads the image asynchronously and shows the launcher icon until it arrives.
        Glide.with(this)
                .load("http://www.cardapp.example/" + path)
                .placeholder(R.drawable.ic_launcher)
                .into(avatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent stops the flow here, so no crop or upload
        // happens.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // 裁剪为正方形，写入头像目录下的 imageName
            Intent intent = new Intent("com.android.camera.action.CROP");
            // Uses the picked image's content URI as the crop input.
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("crop", "true");
            // An aspectX and aspectY of 1 force a square crop box, and outputX and outputY scale
            // the result to 210 by 210 pixels.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 210);
            intent.putExtra("outputY", 210);
            // return-data false asks the crop activity to write to the EXTRA_OUTPUT file instead
            // of returning the bitmap in the result intent, and that file is the one the 200
            // branch uploads.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            // Request code 200 marks the crop result.
            startActivityForResult(intent, 200);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // The path is rebuilt from the avatar folder and imageName, matching the crop output;
            // a cancelled crop skips the upload and keeps the old avatar.
            uploadAvatar(new File(Bimp.getAvatarPath(this), imageName).getPath());
        }
    }

    private void uploadAvatar(String filePath) {
        // Both callbacks dismiss this dialog before doing anything else, so it closes even if
        // parsing the response throws.
        final Dialog dialog = Alert.createLoadingDialog(this, "上传中...");
        dialog.show();
        Map<String, String> params = new HashMap<>();
        // The user id goes in the username field as a string.
        params.put("username", String.valueOf(AccountUtil.getUserId()));
        params.put("c_type", "1");
        // png matches the PNG output format requested from the crop activity.
        params.put("fileext", "png");
        // The image is read from disk and sent as a Base64 string in filedata, added after the
        // processed parameters rather than passed through ProcessParameter.
        OkGo.post("http://api.cardapp.example/api/apphome/upload/Index_Picture").params(ProcessParameter.getQuery(params)).params("filedata", Base64Util.imgToBase64(filePath)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    // resultCode 0 means the upload succeeded; any other code shows the server's
                    // message.
                    if (obj.getInt("resultCode") == 0) {
                        ToastUtil.show(ChangeAvatarActivity.this, "修改成功");
                        // 新头像存入本地会员，我的标签显示它
                        String path = obj.getJSONObject("data").getString("Picurl");
                        MemberDao dao = new MemberDao();
                        // The member row is found by the login name from AccountUtil, and only its
                        // avatar field changes before it is written back.
                        Member member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
                        member.setAvatar(path);
                        dao.operateMember(member);
                        // Reloads the view from the new relative path, so the screen shows what
                        // the server stored.
                        showAvatar(path);
                    } else {
                        ToastUtil.show(ChangeAvatarActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body, or a missing data or Picurl key, is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure closes the dialog and shows a generic toast; the local member
                // and the avatar on screen stay unchanged.
                dialog.dismiss();
                ToastUtil.show(ChangeAvatarActivity.this, "网络异常");
            }
        });
    }
}
