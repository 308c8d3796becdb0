/*
 * Lists the enterprises of one type and opens the details of the one tapped. onCreate reads the
 * serializable "companyType" extra and titles the toolbar with its kind name. It then binds
 * companyList to an ExpandCompanyAdapter and calls queryCompanies, using that same name as the
 * trade1 filter. The response callback appends each parsed ListExpandCompany to the shared list
 * and notifies the adapter. A tap passes the chosen item's ID as "id" to
 * EnterpriseMessageActivity.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.CompanyType;
import com.telvabex.fsw.pojo.ListExpandCompany;
import com.telvabex.fsw.ui.adapter.ExpandCompanyAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一类型（"companyType"）下的企业列表；点一家企业打开其详情
 */
public class EnterpriseVocationActivity extends BaseActivity {
    /**
     * The activity owns this list and shares it by reference with the adapter. It is therefore
     * changed in place, and each change is followed by notifyDataSetChanged.
     */
    private List<ListExpandCompany> companyList = new ArrayList<>();
    private ExpandCompanyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_enterprise_vocation);
        // There is no null check, so onCreate needs this extra. Its kind name serves as both the
        // title and the query filter.
        CompanyType companyType = (CompanyType) getIntent().getSerializableExtra("companyType");
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle(companyType.getC_KIND_NAME());
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.companyListView);
        // Registers the empty view with the base activity before any data loads. showEmptyDataView
        // is called only after a successful response adds no rows.
        managerEmptyView(listView, findViewById(R.id.emptyView), null);
        adapter = new ExpandCompanyAdapter(this, companyList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnterpriseVocationActivity.this, EnterpriseMessageActivity.class);
                intent.putExtra("id", companyList.get(position).getID());
                startActivity(intent);
            }
        });
        queryCompanies(companyType.getC_KIND_NAME());
    }

    private void queryCompanies(String type) {
        final Dialog dialog = Alert.createLoadingDialog(this, "获取中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        // Asks for page 1 with a page size of 100. No further pages are ever requested.
        values.put("page", "1");
        values.put("pagesize", "100");
        values.put("trade1", type);
        OkGo.post("http://api.cardapp.example/api/apphome/get/EnterpriseListPage").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        JSONArray array = obj.getJSONArray("data");
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            // Rows are appended without clearing first. The list starts empty and
                            // this query runs once per onCreate.
                            companyList.add(gson.fromJson(array.get(i).toString(), ListExpandCompany.class));
                        }
                        adapter.notifyDataSetChanged();
                        // The empty state appears only when resultCode is 0 and no rows arrive.
                        // Error codes toast the message instead, and a parse failure is only
                        // printed.
                        if (companyList.isEmpty()) {
                            showEmptyDataView("该类型下暂无企业");
                        }
                    } else {
                        ToastUtil.show(EnterpriseVocationActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(EnterpriseVocationActivity.this, "网络异常");
            }
        });
    }
}
