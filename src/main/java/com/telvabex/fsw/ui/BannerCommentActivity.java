/*
 * Shows one banner post passed in through the intent, with its author, counters, red-packet totals
 * and up to four photos, and lists its comments page by page from a server endpoint. initView
 * reads the post, wires the list adapter, the back-key and pre-draw listeners that manage the
 * keyboard placeholder, and the pull-to-refresh callbacks; then fillData fills the header and
 * starts the first queryComment. The fields page, totalCount and isRefresh are shared between the
 * refresh callbacks and the network callbacks, which update them when a response arrives. The
 * support, favorite, comment and send actions check the login flag first and open the login screen
 * otherwise.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.BannerComment;
import com.telvabex.fsw.pojo.ListBanner;
import com.telvabex.fsw.ui.adapter.BannerCommentAdapter;
import com.telvabex.fsw.ui.adapter.CirclePhotoAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.DateUtil;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.KeyBackObservableEditText;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.MyListView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerCommentActivity extends BaseActivity {

    @InjectView(R.id.main)
    View main;
    @InjectView(R.id.toolbar)
    ToolBar toolBar;
    @InjectView(R.id.refreshLayout)
    PullToRefreshScrollView refreshLayout;
    @InjectView(R.id.personAvatar)
    ImageView personAvatar;
    @InjectView(R.id.personName)
    TextView personName;
    @InjectView(R.id.memberLevel)
    RatingBar memberLevel;
    @InjectView(R.id.date)
    TextView date;
    @InjectView(R.id.job)
    TextView job;
    @InjectView(R.id.area)
    TextView area;
    @InjectView(R.id.bannerTitle)
    TextView bannerTitle;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.supportNum)
    TextView supportNum;
    @InjectView(R.id.favoriteNum)
    TextView favoriteNum;
    @InjectView(R.id.commentNum)
    TextView commentNum;
    @InjectView(R.id.forwardNum)
    TextView forwardNum;
    @InjectView(R.id.redPacketView)
    View redPacketView;
    @InjectView(R.id.redPacketAmount)
    TextView redPacketAmount;
    @InjectView(R.id.sendOutNum)
    TextView sendOutNum;
    @InjectView(R.id.surplusNum)
    TextView surplusNum;
    @InjectView(R.id.circlePhotoGridView)
    MyGridView circlePhotoGridView;
    @InjectView(R.id.commentListView)
    MyListView commentListView;
    @InjectView(R.id.commentContent)
    KeyBackObservableEditText commentContent;
    /**
     * The post shown by this screen. initView takes it from the "listBanner" extra and finishes
     * the activity when it is absent, so every later method assumes it is non-null.
     */
    private ListBanner listBanner;
    private CirclePhotoAdapter circlePhotoAdapter;
    /**
     * Backs commentAdapter. queryComment appends each page into it, and a pull-down or a sent
     * comment clears it so loading starts again at page 1.
     */
    List<BannerComment> commentList;
    BannerCommentAdapter commentAdapter;

    @InjectView(R.id.placeholder)
    View mPlaceHolder;
    /**
     * Preference key under which the last measured keyboard height in pixels is kept, so the
     * placeholder starts at that height on the next visit.
     */
    private final String LAST_KEYBOARD_HEIGHT = "last_keyboard_height";
    /**
     * Pixel threshold: a gap between the input's bottom and the screen bottom larger than this
     * counts as the keyboard being up.
     */
    private final int DISTANCE_SLOP = 180;
    /**
     * Bottom of main's visible area, measured once on first window focus. It stays 0 until then,
     * which makes every distance computed from it zero or negative.
     */
    private int mScreenHeight;
    /**
     * Scratch rectangle reused by each getGlobalVisibleRect call here; all of those calls run on
     * the main thread.
     */
    private Rect tmp = new Rect();
    /**
     * When set, the pre-draw listener tracks the keyboard height while the keyboard is up. Once
     * the keyboard goes away, it shows the placeholder and clears this flag.
     */
    private boolean mPendingShowPlaceHolder;

    /**
     * 1-based page index sent to the comment endpoint. A pull-up increments it and a failed
     * request rolls the increment back.
     */
    private int page = 1;
    /**
     * totalCount from the last comment response. A pull-up only asks for another page while this
     * value is at least 20, the page size.
     */
    private int totalCount = 0;
    /**
     * True while a request was started by a pull gesture, so queryComment skips its loading
     * dialog. Both network callbacks set it back to false.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_banner_comment);
        // Translucent status and navigation flags are only applied from API 19; older devices keep
        // the default window.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Views must be bound before initView, which uses them immediately.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolBar.setTitle("评论详情");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);

        listBanner = (ListBanner) getIntent().getSerializableExtra("listBanner");

        commentList = new ArrayList<>();
        commentAdapter = new BannerCommentAdapter(this, commentList);
        commentListView.setAdapter(commentAdapter);

        // Default placeholder height when no keyboard height has been saved yet; e.g. 240 dp on a
        // density-3.0 screen gives 720 px.
        int defaultHeight = dp2px(this, 240);
        int height = getPreferences(Context.MODE_PRIVATE).getInt(LAST_KEYBOARD_HEIGHT, defaultHeight);

        ViewGroup.LayoutParams params = mPlaceHolder.getLayoutParams();
        // When the placeholder has no layout params yet, the saved height is not applied here.
        if (params != null) {
            params.height = height;
            mPlaceHolder.setLayoutParams(params);
        }

        // Back key while typing: this hides the placeholder first, otherwise the keyboard. It
        // returns false only when neither was up, which lets the normal back handling run.
        commentContent.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                boolean handled = true;
                if (isPlaceHolderVisible()) {
                    hidePlaceHolder();
                } else if (isKeyboardVisible()) {
                    hideSoftInput(commentContent);
                } else {
                    handled = false;
                }
                return handled;
            }
        });

        // Runs before every draw. Returning false cancels that frame. That happens on every pass
        // while a placeholder show is pending, and whenever the placeholder is hidden here; only
        // the remaining case lets drawing go on.
        commentContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                boolean continueToDraw = false;
                if (mPendingShowPlaceHolder) {
                    if (isKeyboardVisible()) {
                        ViewGroup.LayoutParams params = mPlaceHolder.getLayoutParams();
                        // While the keyboard is up, this gap is its height. E.g. a screen bottom
                        // of 1920 and an input bottom of 1100 give 820, which is above 180 and
                        // differs from a 720 placeholder, so the placeholder becomes 820 and 820
                        // is saved.
                        int height = getDistanceFromInputToBottom();
                        if (height > DISTANCE_SLOP && height != params.height) {
                            params.height = height;
                            mPlaceHolder.setLayoutParams(params);
                            getPreferences(Context.MODE_PRIVATE)
                                    .edit()
                                    .putInt(LAST_KEYBOARD_HEIGHT, height)
                                    .apply();
                        }
                    } else {
                        // The keyboard has gone, so the placeholder takes its space at the last
                        // measured height and the pending request is done.
                        showPlaceHolder();
                        mPendingShowPlaceHolder = false;
                    }
                } else if ((isPlaceHolderVisible() && isKeyboardVisible())) {
                    // The keyboard reopened while the placeholder is showing; hiding the
                    // placeholder keeps both from taking space at once.
                    hidePlaceHolder();
                } else {
                    continueToDraw = true;
                }
                return continueToDraw;
            }
        });

        // Without a post there is nothing to show or query, so the screen closes instead of wiring
        // refresh and calling fillData.
        if (listBanner == null) {
            finish();
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
            refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // Pull-down restarts from page 1 with an empty list. The adapter is notified
                    // now so old rows vanish before the reply arrives.
                    commentList.clear();
                    commentAdapter.notifyDataSetChanged();
                    page = 1;
                    isRefresh = true;
                    queryComment();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // Another page is requested only when the server reported at least one full
                    // page of 20. E.g. totalCount 15 ends the pull after a 500 ms delay without
                    // sending a request.
                    if (totalCount >= 20) {
                        isRefresh = true;
                        page++;
                        queryComment();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.onRefreshComplete();
                            }
                        }, 500);
                    }
                }
            });
            fillData();
        }
    }

    private void fillData() {
        // The avatar path is appended to a fixed host. The launcher icon shows until the image
        // loads, and the GlideRoundUtil transform with 5 is applied.
        Glide.with(this).load("http://www.cardhost.example/" + listBanner.getPhoto())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(this, 5))
                .into(personAvatar);

        if (!(StringUtil.isNullOrEmpty(listBanner.getRealname()))) {
            personName.setText(listBanner.getRealname());
        }
        // The checks run in order and each later match overwrites the rating, so the result is the
        // highest rule met. E.g. member_type 4 with isvip "1" goes 1, 2, then 3, so the VIP flag
        // only changes the rating at type 3. Below 3, the rating is left as the layout sets it.
        // Integer.parseInt throws on a non-integer member_type.
        if (!(StringUtil.isNullOrEmpty(listBanner.getMember_type()))) {
            if (Integer.parseInt(listBanner.getMember_type()) >= 3) {
                memberLevel.setRating(1);
            }
            if (Integer.parseInt(listBanner.getMember_type()) >= 3 && "1".equals(listBanner.getIsvip())) {
                memberLevel.setRating(2);
            }
            if (Integer.parseInt(listBanner.getMember_type()) >= 4) {
                memberLevel.setRating(3);
            }
            if (Integer.parseInt(listBanner.getMember_type()) >= 5) {
                memberLevel.setRating(4);
            }
            if (Integer.parseInt(listBanner.getMember_type()) >= 6) {
                memberLevel.setRating(5);
            }
        }
        // add_time is parsed with the Date(String) constructor before DateUtil formats it, so its
        // text must be in a form that constructor accepts.
        if (!(StringUtil.isNullOrEmpty(listBanner.getAdd_time()))) {
            date.setText(DateUtil.getTimestampString(new Date(listBanner.getAdd_time())));
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getJob()))) {
            job.setText(listBanner.getJob());
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getD_title()))) {
            bannerTitle.setText(listBanner.getD_title());
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getD_content()))) {
            content.setText(listBanner.getD_content());
        }
        // Counters are shown as the raw strings the post carries; an empty one leaves the layout's
        // text in place.
        if (!(StringUtil.isNullOrEmpty(listBanner.getZan()))) {
            supportNum.setText(listBanner.getZan());
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getScid()))) {
            favoriteNum.setText(listBanner.getScid());
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getComencount()))) {
            commentNum.setText(listBanner.getComencount());
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getTransmit()))) {
            forwardNum.setText(listBanner.getTransmit());
        }
        // The red-packet block shows only when totalMoney is present and parses to more than 0;
        // e.g. "0" or "-1" hides it. Each amount shown gets the yuan suffix.
        if (!(StringUtil.isNullOrEmpty(listBanner.getTotalMoney())) &&
                !(Double.parseDouble(listBanner.getTotalMoney()) <= 0)) {
            redPacketView.setVisibility(View.VISIBLE);
            if (!(StringUtil.isNullOrEmpty(listBanner.getTotalMoney()))) {
                redPacketAmount.setText(listBanner.getTotalMoney() + "元");
            }
            if (!(StringUtil.isNullOrEmpty(listBanner.getRestMoney()))) {
                sendOutNum.setText(listBanner.getRestMoney() + "元");
            }
            if (!(StringUtil.isNullOrEmpty(listBanner.getYue()))) {
                surplusNum.setText(listBanner.getYue() + "元");
            }
        } else {
            redPacketView.setVisibility(View.GONE);
        }

        // Up to four picture URLs, skipping empty ones, so positions in the grid match indexes in
        // this list.
        final List<String> images = new ArrayList<>();
        if (!(StringUtil.isNullOrEmpty(listBanner.getD_picurl1()))) {
            images.add(listBanner.getD_picurl1());
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getD_picurl2()))) {
            images.add(listBanner.getD_picurl2());
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getD_picurl3()))) {
            images.add(listBanner.getD_picurl3());
        }
        if (!(StringUtil.isNullOrEmpty(listBanner.getD_picurl4()))) {
            images.add(listBanner.getD_picurl4());
        }
        circlePhotoAdapter = new CirclePhotoAdapter(this, images);
        circlePhotoGridView.setAdapter(circlePhotoAdapter);
        // Opens the photo viewer at the tapped index with the full list. The cast holds because
        // images is an ArrayList.
        circlePhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BannerCommentActivity.this, PriPhotoActivity.class);
                intent.putExtra("id", position);
                intent.putStringArrayListExtra("priImgList", (ArrayList<String>) images);
                startActivity(intent);
            }
        });

        // First page load. It shows the loading dialog because isRefresh is still false.
        queryComment();
    }

    @OnClick({R.id.back, R.id.sendComment, R.id.supportView, R.id.favoriteView, R.id.commentView})
    public void onViewClick(View view) {
        Intent intent;
        // Every action except back needs the login flag to be exactly the string "true". Otherwise
        // the login screen opens and the action is dropped.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.supportView:
                if ("true".equals(AccountUtil.getIsLogin())) {
                    supportBanner();
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.favoriteView:
                if ("true".equals(AccountUtil.getIsLogin())) {
                    favoriteBanner();
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.commentView:
                if ("true".equals(AccountUtil.getIsLogin())) {
                    showSoftInput(commentContent);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.sendComment:
                if ("true".equals(AccountUtil.getIsLogin())) {
                    // Whitespace-only input is rejected with a toast; the trimmed text is what
                    // sendComment posts.
                    if (StringUtil.isNullOrEmpty(commentContent.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入评论内容");
                    } else {
                        hideSoftInput(commentContent);
                        sendComment();
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    //查询评论
    private void queryComment() {
        // The dialog is created on every call but shown only for loads not started by a pull.
        final Dialog dialog = Alert.createLoadingDialog(this, "请求中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("ID", listBanner.getId());
        values.put("page", String.valueOf(page));
        // Pages are 20 comments each, matching the 20 used by the pull-up check.
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        OkGo.<String>post("http://api.cardhost.example/api/apphome/get/BusinessCommentListPage")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        // Pull state is ended before parsing, so the indicator stops even when the
                        // body is not valid JSON.
                        refreshLayout.onRefreshComplete();
                        isRefresh = false;
                        try {
                            JSONObject object = new JSONObject(s);
                            // totalCount is read before resultCode is checked, so it updates even
                            // on a failure reply. A missing key throws JSONException, which is
                            // only logged and adds no rows.
                            totalCount = object.getInt("totalCount");
                            int resultCode = object.getInt("resultCode");
                            if (resultCode == 0) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                Gson gson = new Gson();
                                BannerComment bannerComment;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each array element is decoded on its own and appended, so
                                    // pages accumulate in commentList.
                                    bannerComment = gson.fromJson(jsonArray.get(i).toString(), BannerComment.class);
                                    commentList.add(bannerComment);
                                }
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(BannerCommentActivity.this, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        isRefresh = false;
                        refreshLayout.onRefreshComplete();
                        // Undoes the pull-up increment so the next pull retries the same page;
                        // page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.show(BannerCommentActivity.this, "网络异常");
                    }
                });
    }

    //评论
    private void sendComment() {
        final Dialog dialog = Alert.createLoadingDialog(this, "提交中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        // Posts the trimmed comment under the logged-in user, together with the post's id, its
        // G_ID and its name as FLoginName.
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("messgeid", listBanner.getId());
        values.put("content", commentContent.getText().toString().trim());
        values.put("G_ID", listBanner.getG_ID());
        values.put("FLoginName", listBanner.getName());
        OkGo.<String>post("http://api.cardhost.example/api/apphome/Set/Comment")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(s);
                            int resultCode = object.getInt("resultCode");
                            if (resultCode == 0) {
                                JSONObject data = object.getJSONObject("data");
                                int result = data.getInt("result");
                                // Result codes 1, 2 and 3 report the red-packet outcome, and 5 or
                                // 6 plain success. Any other value shows no toast but still clears
                                // the input and reloads.
                                switch (result) {
                                    case 1:
                                        ToastUtil.show(BannerCommentActivity.this, "成功评论并成功领取了红包");
                                        break;
                                    case 2:
                                        ToastUtil.show(BannerCommentActivity.this, "已经领取过红包了哦");
                                        break;
                                    case 3:
                                        ToastUtil.show(BannerCommentActivity.this, "很遗憾，红包已发完了!");
                                        break;
                                    case 5:
                                    case 6:
                                        ToastUtil.show(BannerCommentActivity.this, "评论成功");
                                        break;
                                }
                                commentContent.setText(null);
                                InputMethodManager imm = (InputMethodManager) BannerCommentActivity.this.getSystemService(BannerCommentActivity.this.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(commentContent.getWindowToken(), 0);

                                // Reloads from page 1 so the new comment appears. isRefresh is
                                // false here, so that load shows its own dialog.
                                page = 1;
                                commentList.clear();
                                queryComment();
                            } else {
                                ToastUtil.show(BannerCommentActivity.this, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(BannerCommentActivity.this, "网络异常");
                    }
                });
    }

    //收藏广告
    private void favoriteBanner() {
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("ID", listBanner.getId());
        OkGo.<String>post("http://api.cardhost.example/api/apphome/Set/BusinessSC")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int resultCode = object.getInt("resultCode");
                            if (resultCode == 0) {
                                // The counter is bumped locally from its displayed text rather
                                // than re-read from the server, so that text must be an integer
                                // string.
                                int num = Integer.parseInt(favoriteNum.getText().toString()) + 1;
                                favoriteNum.setText(String.valueOf(num));
                            } else {
                                ToastUtil.show(BannerCommentActivity.this, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtil.show(BannerCommentActivity.this, "网络异常");
                    }
                });
    }

    //点赞广告
    private void supportBanner() {
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("ID", listBanner.getId());
        OkGo.<String>post("http://api.cardhost.example/api/apphome/Set/BusinessDZ")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int resultCode = object.getInt("resultCode");
                            if (resultCode == 0) {
                                // Same local bump as in favoriteBanner, applied to the support
                                // count.
                                int num = Integer.parseInt(supportNum.getText().toString()) + 1;
                                supportNum.setText(String.valueOf(num));
                            } else {
                                ToastUtil.show(BannerCommentActivity.this, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtil.show(BannerCommentActivity.this, "网络异常");
                    }
                });
    }

    private void showPlaceHolder() {
        if (mPlaceHolder.getVisibility() != View.VISIBLE) {
            mPlaceHolder.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlaceHolder() {
        if (mPlaceHolder.getVisibility() != View.GONE) {
            // GONE rather than INVISIBLE frees the placeholder's space, so the input can move back
            // down.
            mPlaceHolder.setVisibility(View.GONE);
        }
    }

    /***
     * 显示输入法
     */
    public void showSoftInput(View view) {
        // Focus has to move to the view first, since the input method shows only for the focused
        // view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }

    /***
     * 隐藏输入法
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Uses the view's window token. Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean isPlaceHolderVisible() {
        return mPlaceHolder.getVisibility() == View.VISIBLE;
    }

    /**
     * With the placeholder hidden, the gap must exceed 180 px. With it shown, the gap must exceed
     * its height plus 180, since the placeholder already pushes the input up; e.g. a 720 px
     * placeholder needs a gap above 900.
     */
    private boolean isKeyboardVisible() {
        return (getDistanceFromInputToBottom() > DISTANCE_SLOP && !isPlaceHolderVisible())
                || (getDistanceFromInputToBottom() > (mPlaceHolder.getHeight() + DISTANCE_SLOP) && isPlaceHolderVisible());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured once, after the window first gains focus and layout is done; later focus
        // changes keep the first value.
        if (hasFocus && mScreenHeight <= 0) {
            main.getGlobalVisibleRect(tmp);
            mScreenHeight = tmp.bottom;
        }
    }

    private int getDistanceFromInputToBottom() {
        // Pixels between the input's visible bottom and the measured screen bottom.
        return mScreenHeight - getInputBottom();
    }

    private int getInputBottom() {
        commentContent.getGlobalVisibleRect(tmp);
        return tmp.bottom;
    }

    public int dp2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, to round to the nearest pixel. E.g. 10 dp at density 1.5 is
        // 15.0, giving 15, and 11 dp gives 16.5 + 0.5 = 17.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()) + 0.5);
    }
}
