/*
 * Shows one film's details and plays its video. onCreate sets the layout and binds views, then
 * initView reads the ListFilm from the launching intent. initView sets up the toolbar and player,
 * registers an accelerometer listener for automatic fullscreen, and calls queryFilmDetail. That
 * method posts the film's id behind a loading dialog and fills the player source, thumbnail,
 * title, HTML introduction, price and extra notes from the JSON reply. onDestroy unregisters the
 * sensor listener, and a click on the back view finishes the activity.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListFilm;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnClickListener, and the view injector forwards back-view clicks to this
 * same onClick.
 */
public class VideoDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;

    @InjectView(R.id.videoView)
    JCVideoPlayerStandard videoView;
    @InjectView(R.id.filmTitle)
    TextView filmTitle;
    @InjectView(R.id.filmIntroduce)
    TextView filmIntroduce;
    @InjectView(R.id.filmPrice)
    TextView filmPrice;
    @InjectView(R.id.otherIntroduce)
    TextView otherIntroduce;

    /**
     * Assigned once in initView from the intent extra. queryFilmDetail reads its id, so it runs
     * only after this is known to be non-null.
     */
    private ListFilm listFilm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_video_detail);
        // The translucent status and navigation flags exist only from API 19, so older devices
        // skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must follow setContentView because the views are looked up in the inflated
        // layout. initView, which uses them, must come after both.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        listFilm = (ListFilm) getIntent().getSerializableExtra("listFilm");
        // Without the extra, the activity shows a toast and finishes before the sensor fields are
        // assigned. That is why onDestroy checks them for null.
        if (listFilm == null) {
            ToastUtil.show(this, "大哥，你是怎么飞进来的?");
            finish();
        }else {
            // The toolbar keeps its layout title unless the film's title is non-empty.
            if (!StringUtil.isNullOrEmpty(listFilm.getC_info_title())) {
                toolbar.setTitle(listFilm.getC_info_title());
            }
            toolbar.setBackIconVisibility(true);
            toolbar.setMenuIconInvisibility(false);
            // These are static fields, so setting them affects every JCVideoPlayer in the process,
            // not just this one.
            JCVideoPlayer.ACTION_BAR_EXIST = false;
            JCVideoPlayer.TOOL_BAR_EXIST = false;

            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();

            // A bundled placeholder shows until Glide loads the server thumbnail in
            // queryFilmDetail.
            videoView.thumbImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_back));

            Sensor mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // The listener receives accelerometer events at normal rate until onDestroy
            // unregisters it.
            sensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

            queryFilmDetail();
        }
    }

    private void queryFilmDetail() {
        // The dialog is dismissed first in both onSuccess and onError, so it closes whether the
        // request succeeds or fails.
        final Dialog dialog = Alert.createLoadingDialog(VideoDetailActivity.this, "查询中...");
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", listFilm.getID());
        OkGo.post("http://api.cardapp.example/api/apphome/Get/MakeFilmDel")
                .params(ProcessParameter.getQuery(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt returns 0 when resultCode is missing or not numeric, so such
                            // a reply also takes this success branch.
                            if (jsonObject.optInt("resultCode") == 0) {
                                // optString returns an empty string for an absent key. Each
                                // isNullOrEmpty check below therefore skips a missing field, and
                                // that view keeps its layout text.
                                if (!jsonObject.isNull("data")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    // strlink and strpic are server-relative paths, appended to
                                    // the site's base address before use.
                                    if (!StringUtil.isNullOrEmpty(data.optString("strlink")))
                                        videoView.setUp("http://www.cardapp.example/" + data.optString("strlink"), 0, "");
                                    Glide.with(VideoDetailActivity.this).load("http://www.cardapp.example/" + data.optString("strpic")).into(videoView.thumbImageView);
                                    if (!StringUtil.isNullOrEmpty(data.optString("c_info_title"))) {
                                        filmTitle.setText(data.optString("c_info_title"));
                                    }
                                    if (!StringUtil.isNullOrEmpty(data.optString("htmlcontent"))) {
                                        filmIntroduce.setText(Html.fromHtml(data.optString("htmlcontent")));
                                    }
                                    if (!StringUtil.isNullOrEmpty(data.optString("strprice"))) {
                                        filmPrice.setText("价位：" + data.optString("strprice"));
                                    }
                                    // strnote and strtext1 are joined with a newline. For example,
                                    // "A" and "B" give "A\nB", only strtext1 "B" gives "B", and
                                    // both empty leave otherIntroduce unchanged.
                                    StringBuffer stringBuffer = new StringBuffer();
                                    if (!StringUtil.isNullOrEmpty(data.optString("strnote")))
                                        stringBuffer.append(data.optString("strnote")+"\n");
                                    if (!StringUtil.isNullOrEmpty(data.optString("strtext1")))
                                        stringBuffer.append(data.optString("strtext1"));
                                    if(!StringUtil.isNullOrEmpty(stringBuffer.toString())){
                                        otherIntroduce.setText(stringBuffer.toString());
                                    }

                                } else {
                                    ToastUtil.show(VideoDetailActivity.this, "未查到有效数据");
                                }
                            } else {
                                // A non-zero resultCode shows the server's message as a toast, and
                                // the views keep their defaults.
                                ToastUtil.show(VideoDetailActivity.this, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(VideoDetailActivity.this, "网络异常");

                    }
                });
    }

    @OnClick(R.id.back)
    @Override
    public void onClick(View v) {
        // Only the back id finishes the activity, and any other id falls through to the default
        // and is ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (sensorManager != null && sensorEventListener != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
        super.onDestroy();
    }

    /**
     * Both fields stay null when initView finishes early, and are assigned only on the normal
     * path.
     */
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;
}
