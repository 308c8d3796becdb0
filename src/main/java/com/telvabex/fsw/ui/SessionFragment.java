/*
 * Lists the chat conversations held by EMClient and opens ChatActivity for the one tapped. The
 * conversations field is the list handed to SessionAdapter. refresh refills it from the chat
 * manager and notifies the adapter. refresh runs whenever the fragment becomes visible, through
 * onResume or onHiddenChanged.
 */
package com.telvabex.fsw.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.ContactsDao;
import com.telvabex.fsw.pojo.HxContacts;
import com.telvabex.fsw.ui.adapter.SessionAdapter;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：登录的聊天账号的会话（SessionAdapter），每次显示时重新读取；点击会话进入聊天
 */
public class SessionFragment extends Fragment {
    private final List<EMConversation> conversations = new ArrayList<>();
    private SessionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_session, container, false);
        ToolBar toolbar = (ToolBar) rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("消息");
        toolbar.setBackIconVisibility(false);
        toolbar.setMenuIconInvisibility(false);
        adapter = new SessionAdapter(getActivity(), conversations);
        ListView sessionListView = (ListView) rootView.findViewById(R.id.sessionListView);
        sessionListView.setAdapter(adapter);
        sessionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The conversation's user name is the chat ID that the chat screen is opened with.
                String imName = adapter.getItem(position).getUserName();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("imname", imName);
                // The nickname comes from the local contacts table. When no row matches, the chat
                // screen gets only "imname".
                HxContacts contact = new ContactsDao().queryHxContact(imName);
                if (contact != null) {
                    intent.putExtra("nickname", contact.getNickName());
                }
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden by a transaction still receives onResume, so refreshing is left to
        // onHiddenChanged once the fragment is shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // The list passed to the adapter's constructor is cleared and refilled in place. Row order
        // is whatever order the values of the conversations map come in.
        conversations.clear();
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        adapter.notifyDataSetChanged();
    }
}
