/*
 * Lists five business card templates and opens FillBusinessCardMessageActivity with the one
 * tapped. The templates are built locally, not fetched. Each BusinessCardModel carries only an ID
 * and a display title, and the row position picks which model is passed on.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.BusinessCardModel;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片印刷：列出名片模板（FillBusinessCardMessageActivity 认识的 13 到 17），选中后填写名片信息
 */
public class PrintBusinessCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_print_business_card);
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("名片印刷");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final List<BusinessCardModel> templates = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // IDs 13 through 17 get titles numbered 1 through 5 (id - 12), so ID 15 becomes "名片模板3".
        for (int id = 13; id <= 17; id++) {
            BusinessCardModel template = new BusinessCardModel();
            template.setID(String.valueOf(id));
            template.setC_info_title("名片模板" + (id - 12));
            templates.add(template);
            // Both lists are filled in the same loop, so row N of the ListView is always
            // templates.get(N).
            titles.add(template.getC_info_title());
        }
        ListView templateListView = (ListView) findViewById(R.id.templateListView);
        templateListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        templateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PrintBusinessCardActivity.this, FillBusinessCardMessageActivity.class);
                // Only the ID and title are set on the model sent as "businessCardModel"; no other
                // field is filled on this screen.
                intent.putExtra("businessCardModel", templates.get(position));
                startActivity(intent);
            }
        });
    }
}
