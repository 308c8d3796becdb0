package com.telvabex.fsw.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * 群组列表：一行一个群组名
 */
public class GroupAdapter extends SimpleListAdapter {

    /**
     * Adds nothing to SimpleListAdapter; each row shows the string as given.
     */
    public GroupAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
