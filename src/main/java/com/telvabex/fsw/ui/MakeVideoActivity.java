/*
 * Shows a video player for the logged-in member and a paged grid of sample films fetched from a
 * server, with a popup for contacting support. onCreate binds views, then initView loads the
 * member from MemberDao, hooks the player's auto-fullscreen listener to the accelerometer, and
 * wires the grid adapter, pull-to-refresh and popup before firing the first queryFilmList. The
 * fields page, totalCount, isRefresh and videoDemoList are shared by the refresh callbacks and
 * queryFilmList's response handlers. Callers adjust page and the list before a query, and the
 * handlers append results or step page back. onResume points the player at the member's video and
 * thumbnail, and onPause unregisters the sensor listener and releases playback.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.ListFilm;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.ui.adapter.VideoDemoAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.PopupWindowHelper;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeVideoActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.refreshLayout)
    PullToRefreshScrollView refreshLayout;
    @InjectView(R.id.videoView)
    JCVideoPlayerStandard videoView;
    @InjectView(R.id.videoDemoGridView)
    MyGridView videoDemoGridView;
    @InjectView(R.id.emptyView)
    View emptyView;
    /**
     * One-based page index sent with each query. Pull-down resets it to 1, pull-up increments it,
     * and a failed query steps it back unless it is already 1.
     */
    private int page = 1;
    /**
     * Set only from a successful response. Starting at 0 means pull-up does nothing until one
     * query has succeeded.
     */
    private int totalCount = 0;
    /**
     * True while a pull gesture drives the query, which makes queryFilmList skip showing its
     * loading dialog. Both response handlers clear it.
     */
    private boolean isRefresh=false;
    /**
     * This is the same list instance given to VideoDemoAdapter, so additions and clears here reach
     * the grid on notifyDataSetChanged. It is never reassigned after initView.
     */
    private List<ListFilm> videoDemoList;
    private VideoDemoAdapter demoAdapter;
    private MemberDao dao;
    private Member member;
    private View incomePreviewView;
    /**
     * Null until contactService is first tapped, which is why the popup button cases check it
     * before dismissing.
     */
    private PopupWindow incomePreviewPop;
    private PopupWindowHelper incomePreviewPopHelper;

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_make_video);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must follow setContentView so the ids can be found, and must precede initView, which
        // uses the bound fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        dao=new MemberDao();
        // member is read again in onResume to build the video and thumbnail URLs.
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        toolbar.setTitle("视频制作");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // These are static fields on JCVideoPlayer, so they apply to every player in the process,
        // not only videoView.
        JCVideoPlayer.ACTION_BAR_EXIST=false;
        JCVideoPlayer.TOOL_BAR_EXIST = false;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The retry listener runs only on a tap, and by then videoDemoList has been created below.
        // It empties the list and requeries from page 1.
        managerEmptyView(videoDemoGridView, emptyView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoDemoList.clear();
                page=1;
                queryFilmList();
            }
        });
        videoDemoList=new ArrayList<>();
        demoAdapter=new VideoDemoAdapter(this ,videoDemoList);
        videoDemoGridView.setAdapter(demoAdapter);
        videoDemoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MakeVideoActivity.this, VideoDetailActivity.class);
                // position indexes videoDemoList directly. This holds because the adapter was
                // built on this same list.
                intent.putExtra("listFilm", (Serializable) videoDemoList.get(position));
                startActivity(intent);
            }
        });
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing and notifying before the request empties the grid at once. The response
                // then refills it from page 1.
                videoDemoList.clear();
                demoAdapter.notifyDataSetChanged();
                page = 1;
                isRefresh=true;
                queryFilmList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // totalCount is the server's count from the last answer; below a page's worth,
                // pull-up just closes the footer.
                if (totalCount >= 12) {
                    isRefresh=true;
                    page++;
                    queryFilmList();
                } else {
                    // Completion is posted 500 ms later through a Handler on the calling thread's
                    // looper instead of being called directly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        // Inflated once. Its sendMessage and callPhone buttons are routed to this activity's
        // onClick.
        incomePreviewView = LayoutInflater.from(this).inflate(R.layout.pop_call_phone_show_at_up, null);
        incomePreviewView.findViewById(R.id.sendMessage).setOnClickListener(this);
        incomePreviewView.findViewById(R.id.callPhone).setOnClickListener(this);
        incomePreviewPopHelper = new PopupWindowHelper(this, incomePreviewView);
        // The first query runs with isRefresh false, so the loading dialog is shown.
        queryFilmList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both URLs are a fixed host plus a path taken from the member. Setting the player up here
        // means it is configured again each time the activity resumes after onPause released all
        // videos.
        videoView.setUp("http://www.cardapp.example/" + member.getLink_Video(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        Glide.with(this)
                .load("http://www.cardapp.example/" + member.getBackground())
                .placeholder(R.drawable.icon_video_back)
                .into(videoView.thumbImageView);
    }

    private void queryFilmList(){
        resetContent();
        final Dialog dialog= Alert.createLoadingDialog(this, "查询中...");
        // A dialog is created for every query but shown only for non-pull queries. Both handlers
        // dismiss it.
        if(!isRefresh)
            dialog.show();
        Map<String, String>values=new HashMap<>();
        values.put("page", String.valueOf(page));
        // pagetop and pagesize are both 12, the same count that onPullUpToRefresh compares
        // totalCount against.
        values.put("pagetop", "12");
        values.put("pagesize", "12");
        OkGo.post("http://api.cardapp.example/api/apphome/get/FilmListPage")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response1) {
                        // Both handlers first end the pull, clear isRefresh and dismiss the
                        // dialog, so the UI is released on either outcome.
                        refreshLayout.onRefreshComplete();
                        isRefresh=false;
                        dialog.dismiss();
                        try {
                            JSONObject obj=new JSONObject(response);
                            // resultCode 0 is treated as success. For example, a page 2 response
                            // with 12 items grows the list from 12 to 24 entries.
                            if(obj.optInt("resultCode") == 0){
                                totalCount = obj.optInt("totalCount");
                                if(!obj.isNull("data")) {
                                    Gson gson = new Gson();
                                    JSONArray data = obj.optJSONArray("data");
                                    for(int i=0;i<data.length();i++){
                                        // Each element is turned back into a string and parsed by
                                        // Gson into a ListFilm, then appended in server order.
                                        ListFilm listFilm=gson.fromJson(data.get(i).toString(), ListFilm.class);
                                        videoDemoList.add(listFilm);
                                    }
                                    demoAdapter.notifyDataSetChanged();
                                }else{
                                    // A null or absent data field leaves existing items alone. The
                                    // empty view appears only when nothing has been loaded.
                                    if(videoDemoList.size()<1)
                                        showEmptyDataView("暂无示例影视");
                                }
                            }else{
                                // On a non-zero resultCode, an empty list shows the empty view.
                                // Otherwise the server's message is toasted and the loaded items
                                // are kept.
                                if(videoDemoList.size()<1)
                                    showEmptyDataView("暂无示例影视");
                                else
                                    ToastUtil.show(MakeVideoActivity.this,obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, because the dialog and the refresh
                            // have already been closed.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        refreshLayout.onRefreshComplete();
                        isRefresh=false;
                        dialog.dismiss();
                        // Example: a pull-up from page 2 to 3 fails, so page returns to 2 and the
                        // next pull-up asks for page 3 again. Page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // The network error view replaces the grid only when nothing is shown yet.
                        // Otherwise a toast keeps the loaded items visible.
                        if(videoDemoList.size()<1)
                            showNetworkError();
                        else
                            ToastUtil.show(MakeVideoActivity.this,"网络异常");
                    }
                });
    }
    /**
     * Handles the four ids bound through the annotation and also the two popup buttons wired in
     * initView.
     */
    @Override
    @OnClick({R.id.back,R.id.contactService,R.id.makeVideo,R.id.changeVideo})
    public void onClick(View v) {
        switch (v.getId()){
            // Each popup action dismisses the popup, if it is open, before starting the SMS or
            // dial screen.
            case R.id.sendMessage:
                if(incomePreviewPop!=null&&incomePreviewPop.isShowing())
                    incomePreviewPop.dismiss();
                Intent intentSMS = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:15550000000"));
                intentSMS.putExtra("sms_body", "");
                startActivity(intentSMS);
                break;
            case R.id.callPhone:
                if(incomePreviewPop!=null&&incomePreviewPop.isShowing())
                    incomePreviewPop.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:055500000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.contactService:
                // The popup is anchored to the contactService view. The returned window is kept so
                // the popup buttons can dismiss it.
                incomePreviewPop = incomePreviewPopHelper.showAsPopUp(this.findViewById(R.id.contactService));
                break;
            case R.id.makeVideo:
                Intent intent2=new Intent(this, MakeVideoContactFormActivity.class);
                startActivity(intent2);
                break;
            case R.id.changeVideo:
                Intent intent3=new Intent(this, ChangeVideoActivity.class);
                startActivity(intent3);
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // This undoes the registration made in initView.
        sensorManager.unregisterListener(sensorEventListener);
        JCVideoPlayer.releaseAllVideos();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the player handles back itself, the activity consumes the key instead of
            // passing it on.
            if (JCVideoPlayer.backPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the MemberDao opened in initView.
        dao.close();
    }
}
