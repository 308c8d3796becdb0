/*
 * Single-choice adapter for picking a contact from a list grouped by letter. One selected position
 * is kept in index; chooseLinkman changes it and redraws, getView checks only that row, and
 * getChoosedLinkman returns that row's contact. getView shows a letter header on the first row of
 * each group. getPositionForSection finds where a letter's group starts, so a side index can jump
 * there.
 */
package com.telvabex.fsw.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ChooseLinkman;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

public class ChooseLinkmanAdapter extends BaseAdapter {
    private Activity context;
    private List<ChooseLinkman> list;
    /**
     * -1 means nothing is chosen yet.
     */
    private int index = -1;

    public ChooseLinkmanAdapter(Activity context, List<ChooseLinkman> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Setting a new position replaces the old one, and the refresh unchecks the previous row.
     */
    public void chooseLinkman(int position) {
        this.index = position;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is chosen or index is past the end of the list, because the
     * lookup's IndexOutOfBoundsException is caught.
     */
    public ChooseLinkman getChoosedLinkman() {
        ChooseLinkman linkman = null;
        try {
            linkman = list.get(index) != null ? list.get(index) : null;
        } catch (IndexOutOfBoundsException e) {
            // no linkman chosen yet
        }
        return linkman;
    }

    /**
     * Compares section with the uppercased first character of each sort string and returns the
     * first match, or -1 if none matches. For example, section 'B' (66) matches "bob". An empty
     * sort string would throw at charAt(0).
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChooseLinkman getItem(int position) {
        // Out-of-range positions past the end give null instead of throwing.
        if (position >= list.size()) return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_choose_linkman, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChooseLinkman linkman = list.get(position);

        // The header is shown on row 0 and wherever the short name differs from the previous
        // row's, so names A, A, B show headers at 0 and 2. This relies on the list being ordered
        // by short name.
        if (position != 0 && (linkman.getShortName() == null || linkman.getShortName().equals(list.get(position - 1).getShortName()))) {
            holder.nameOfUpCase.setVisibility(View.GONE);
        } else {
            holder.nameOfUpCase.setVisibility(View.VISIBLE);
            holder.nameOfUpCase.setText(linkman.getShortName());
        }

        Glide.with(context)
                .load("http://www.cardapp.example/" + linkman.getLicense_photo()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(context,5)).into(holder.personAvatar);
        holder.personName.setText(!StringUtil.isNullOrEmpty(linkman.getRealName()) ? linkman.getRealName() : "");
        if (!StringUtil.isNullOrEmpty(linkman.getShortName())) holder.nameOfUpCase.setText(linkman.getShortName());

        // The checked state is set on every bind, so a recycled row never keeps a stale check.
        if (index == position) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.personAvatar)
        RoundedImageView personAvatar;
        @InjectView(R.id.nameOfUpCase)
        TextView nameOfUpCase;
        @InjectView(R.id.personName)
        TextView personName;
        @InjectView(R.id.checkbox)
        CheckBox checkbox;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
