package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.db.AccountDao;
import com.telvabex.fsw.pojo.Account;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

/**
 * 登录页弹出框里本机登录过的账号：名字和账号，点删除从本机记录中去掉
 */
public class HistoryAccountAdapter extends BaseAdapter {
    private final Context context;
    private final List<Account> accounts;
    private final PopupWindow popupWindow;

    public HistoryAccountAdapter(Context context, List<Account> accounts, PopupWindow popupWindow) {
        this.context = context;
        this.accounts = accounts;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_history_account, parent, false);
        }
        final Account account = accounts.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.historyName);
        // A null or empty name falls back to the app name.
        name.setText(StringUtil.isNullOrEmpty(account.getName()) ? context.getString(R.string.app_name) : account.getName());
        ((TextView) convertView.findViewById(R.id.historyUserinfo)).setText(account.getUserinfo());
        // A new listener on each bind captures this row's account, so a reused row deletes the
        // account it now shows.
        convertView.findViewById(R.id.historyDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleted from the local store first, then from the list by object rather than by
                // position.
                new AccountDao().deleteAccountById(account.getId());
                accounts.remove(account);
                notifyDataSetChanged();
                // Once the last account is gone the popup is closed rather than left open and
                // empty.
                if (accounts.isEmpty()) {
                    popupWindow.dismiss();
                }
            }
        });
        return convertView;
    }
}
