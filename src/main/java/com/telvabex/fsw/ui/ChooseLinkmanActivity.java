/*
 * Shows a searchable, letter-indexed list of contacts fetched from a web service and returns the
 * one the user picks to the calling activity. onCreate injects the views and calls initView, which
 * wires the retry, sidebar, item click, scroll and search listeners and then starts the first
 * query. Each query posts the user name and the search text, parses the JSON reply into
 * ChooseLinkman items with a first-letter sort key, sorts them and refreshes both the adapter and
 * the sidebar letters. The adapter and the query callback share linkmanList, so it is cleared
 * before every new query. Confirm returns the chosen contact with result code 1.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ChooseLinkman;
import com.telvabex.fsw.ui.adapter.ChooseLinkmanAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ChooseCity.CharacterParser;
import com.telvabex.fsw.view.ChooseCity.PinyinComparator;
import com.telvabex.fsw.view.ChooseCity.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseLinkmanActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.keyWord)
    EditText keyWord;
    @InjectView(R.id.linkmanListView)
    ListView linkmanListView;
    @InjectView(R.id.contentView)
    View contentView;
    @InjectView(R.id.emptyView)
    View emptyView;
    @InjectView(R.id.sidebar)
    SideBar sidebar;
    @InjectView(R.id.dialog)
    TextView dialog;
    @InjectView(R.id.nameSort)
    TextView nameSort;

    ChooseLinkmanAdapter linkmanAdapter;

    private List<ChooseLinkman> linkmanList;
    /**
     * Holds the first visible position from the previous onScroll pass; it starts at -1 so the
     * first pass always sets the pinned header text.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * Bumped by each queryLinkman call; callbacks compare their captured value against it so that
     * only the newest request's reply is applied.
     */
    private int queryGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_choose_linkman);
        // Translucent status and navigation bar flags exist only from KitKat on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must come before initView, which uses every injected field.
        ButterKnife.inject(this);
        // Keeps the keyboard hidden when the screen opens, even though keyWord is an editable
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView(){
        managerEmptyView(contentView, emptyView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: it empties the list before querying again, because the success
                // callback appends to linkmanList rather than replacing it.
                linkmanList.clear();
                linkmanAdapter.notifyDataSetChanged();
                queryLinkman();
            }
        });

        //设置右侧触摸监听
        sidebar.setTextView(dialog);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used, and -1 is taken as no
                // match, which leaves the list where it is.
                int position = linkmanAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    // The list has no header row, so the section's start position is the row.
                    linkmanListView.setSelection(position);
                }
            }
        });

        linkmanList = new ArrayList<>();
        Collections.sort(linkmanList, new PinyinComparator());
        // The query callback fills this same linkmanList and calls notifyDataSetChanged, rather
        // than handing the adapter a new list.
        linkmanAdapter = new ChooseLinkmanAdapter(this, linkmanList);
        linkmanListView.setAdapter(linkmanAdapter);

        linkmanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the selection, and confirm reads it back later through
                // getChoosedLinkman.
                linkmanAdapter.chooseLinkman(position);
            }
        });

        linkmanListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list has no rows to label, so the pinned header is left as it is.
                if(totalItemCount==0){
                    return;
                }

                int headerCount = linkmanListView.getHeaderViewsCount();
                // While a header view is at the top, the pinned letter is hidden.
                if(firstVisibleItem<headerCount){
                    nameSort.setVisibility(View.GONE);
                    return;
                }else {
                    nameSort.setVisibility(View.VISIBLE);
                }
                if(totalItemCount-headerCount<=0){
                    return ;
                }
                // The text is reset only when the top row changes, and the margin is zeroed so
                // that a header pushed up on the previous row snaps back.
                if(firstVisibleItem != lastFirstVisibleItem){
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) nameSort.getLayoutParams();
                    params.topMargin = 0;
                    nameSort.setLayoutParams(params);
                    // 减去头部数量，得到对应的数据项
                    nameSort.setText(linkmanAdapter.getItem(firstVisibleItem-headerCount).getShortName());
                }
                // With no next row there is no following section to push the header away.
                if(linkmanAdapter.getItem(firstVisibleItem+1)==null){
                    return ;
                }
                // When the next row starts a new letter, the header slides up as the top row's
                // bottom edge passes it: with a 40 px header and the first child's bottom at 25
                // px, topMargin becomes 25 - 40 = -15, shifting the header up by 15 px.
                if(!nameSort.getText().equals(linkmanAdapter.getItem(firstVisibleItem+1).getShortName())){
                    View childView = view.getChildAt(0);
                    if(childView!=null){
                        int titleHeight = nameSort.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) nameSort.getLayoutParams();

                        if(bottom<titleHeight){
                            float pushedDistance = bottom-titleHeight;
                            params.topMargin = (int) pushedDistance;
                            nameSort.setLayoutParams(params);
                        }else{
                            // Layout params are set only when the margin is non-zero, which avoids
                            // a relayout on every scroll event.
                            if(params.topMargin!=0){
                                params.topMargin=0;
                                nameSort.setLayoutParams(params);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        keyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to the search box clears the list and runs a fresh query with the new
                // text; replies to earlier queries still in flight are dropped by the generation
                // check.
                linkmanList.clear();
                linkmanAdapter.notifyDataSetChanged();
                queryLinkman();
            }
        });

        // The first load runs with whatever keyWord holds at startup.
        queryLinkman();
    }

    private void queryLinkman(){
        // Example: typing "ab" starts generation 1 for "a" and generation 2 for "ab"; if the reply
        // for 1 arrives after 2 has started, it returns without touching the list.
        final int generation = ++queryGeneration;
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("ser", keyWord.getText().toString());
        OkGo.post("https://api.service.example/api/users/get/PersonList").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (generation != queryGeneration) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only resultCode 0 counts as success; any other code shows the empty-data
                    // view.
                    if(obj.getInt("resultCode") == 0){
                        if(obj.get("data") != null){
                            Gson gson = new Gson();
                            JSONArray array = obj.getJSONArray("data");
                            CharacterParser characterParser = CharacterParser.getInstance();
                            ArrayList<String> indexString = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                ChooseLinkman linkman = gson.fromJson(array.get(i).toString(), ChooseLinkman.class);
                                // getSelling gives the pinyin spelling of the real name, and its
                                // first letter becomes the contact's sort and section key.
                                String pinyin = characterParser.getSelling(linkman.getRealName());
                                //如果姓名为空
                                if (StringUtil.isNullOrEmpty(pinyin)) {
                                    // A blank spelling is replaced by "1", which fails the [A-Z]
                                    // test below, so that contact gets no sort letter and adds no
                                    // sidebar entry but is still listed.
                                    pinyin = "1";
                                }
                                String sortString = pinyin.substring(0, 1).toUpperCase();
                                if(sortString.matches("[A-Z]")){
                                    // Spellings starting with "zhongqing" are filed under C
                                    // instead of Z.
                                    if(pinyin.startsWith("zhongqing")){
                                        sortString = "C";
                                        linkman.setSortLetters("C");
                                        linkman.setShortName("C");
                                    }else {
                                        linkman.setSortLetters(sortString.toUpperCase());
                                        linkman.setShortName(sortString.toUpperCase());
                                    }
                                    // indexString collects each letter once, so the sidebar shows
                                    // only letters that have contacts.
                                    if (!indexString.contains(sortString)){
                                        indexString.add(sortString);
                                    }
                                }
                                // Every parsed contact is added, whether or not it got a letter.
                                linkmanList.add(linkman);
                            }
                            // The sidebar letters are sorted alphabetically, and the contacts by
                            // pinyin, so each letter's contacts sit together under one header.
                            Collections.sort(indexString);
                            Collections.sort(linkmanList, new PinyinComparator());
                            sidebar.setIndexText(indexString);
                            linkmanAdapter.notifyDataSetChanged();
                        }else{
                            showEmptyDataView("没有联系人数据");
                        }
                    }else{
                        showEmptyDataView("没有联系人数据");
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged and leaves the list as it was cleared
                    // before the query.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Stale failures are ignored as well, so an old request's error cannot replace the
                // results of a newer one.
                if (generation != queryGeneration) {
                    return;
                }
                showNetworkError();
            }
        });
    }
    @OnClick({R.id.confirm, R.id.back})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm:
                // Confirm needs a chosen contact; without one it shows a toast and the screen
                // stays open.
                if(linkmanAdapter.getChoosedLinkman() == null){
                    ToastUtil.show(this, "请选择联系人");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("linkman", linkmanAdapter.getChoosedLinkman());
                    // The caller receives result code 1 with the contact under "linkman"; back
                    // finishes without setting a result, so the caller gets the default canceled
                    // result.
                    setResult(1, intent);
                    finish();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
