/*
 * Hosts the main tab screen after a first-use check. On first use, SlideActivity starts and this
 * activity finishes without building any UI. Otherwise four fragments are added once to
 * mainContent under the tags tab0 to tab3. showTab shows the fragment matching the checked
 * RadioGroup id and hides the rest.
 */
package com.telvabex.fsw.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;

/**
 * 启动页：第一次使用先看引导页，之后显示首页、消息、人脉、我的四个标签
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab button ids are in the same order as the fragments array, so index i pairs a button with
     * its fragment.
     */
    private static final int[] TABS = {R.id.tabHome, R.id.tabSession, R.id.tabLinkman, R.id.tabMyself};
    private final Fragment[] fragments = new Fragment[TABS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is compared as the string "true", so any other stored value, null included,
        // counts as not first use.
        if ("true".equals(AccountUtil.getIsFirstUse())) {
            startActivity(new Intent(this, SlideActivity.class));
            finish();
            return;
        }
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);

        // 四个标签页一起加入，切换时显示选中的、隐藏其他的（重建时沿用已恢复的）
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment[] created = {new HomepageFragment(), new SessionFragment(), new LinkmanFragment(), new MySelfFragment()};
        for (int i = 0; i < TABS.length; i++) {
            // After a restore, the fragment manager already holds the tagged fragments. Reusing
            // them avoids stacking duplicate copies, and the fresh instance is then discarded.
            fragments[i] = manager.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = created[i];
                transaction.add(R.id.mainContent, fragments[i], "tab" + i);
            }
        }
        transaction.commit();
        RadioGroup tabBar = (RadioGroup) findViewById(R.id.tabBar);
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // Applies the initially checked button. If none is checked, the id is -1, which matches no
        // tab and hides all four.
        showTab(tabBar.getCheckedRadioButtonId());
    }

    // 列表里的控件（如联系人的移动分组）以本页面发起的请求，结果交给各标签页处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result, so each fragment must ignore request codes it did
        // not issue.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showTab(int checkedId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
