/*
 * Lists Boutique projects with an image, name and summary, and can switch into an edit mode that
 * shows a checkbox on each row. The edit flag is adapter-wide and set through delete(). The
 * checked state lives on each Boutique and is flipped by checkData(). Both calls refresh the list,
 * and getView redraws every row from that state. Rows are reused through the ViewHolder kept in
 * the view tag, and empty text fields are cleared.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Boutique;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

public class BoutiqueRecommendAdapter extends BaseAdapter{

    private Context context;
    private List<Boutique> list;
    /**
     * When true, every row shows its checkbox. getIsDelete reports this value.
     */
    private boolean isEdit = false;
    private int position = -1;

    public BoutiqueRecommendAdapter(Context context, List<Boutique> mainNews) {
        this.context = context;
        this.list = mainNews;
    }

    /**
     * Despite its name, this only sets edit mode and redraws. It removes no entries.
     */
    public void delete(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public boolean getIsDelete(){
        return isEdit;
    }

    /**
     * Flips the entry's checked flag and redraws. The position must be a valid list index, or get
     * throws.
     */
    public void checkData(int position){
        list.get(position).setChecked(!list.get(position).isChecked());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Boutique getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if( convertView == null ){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_boutique_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        Boutique boutique = list.get(position);
        // The image URL is the fixed host followed by projectImage, with 6 passed to
        // GlideRoundUtil and ic_launcher as the placeholder.
        Glide.with(context).load("http://www.cardapp.example/" + boutique.getProjectImage()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(context, 6)).into(holder.icon);
        if( !StringUtil.isNullOrEmpty(boutique.getProjectName()) ){
            holder.titleText.setText(boutique.getProjectName());
        } else {
            holder.titleText.setText("");
        }
        if( !StringUtil.isNullOrEmpty(boutique.getProjectSummarize()) ){
            holder.contentText.setText(boutique.getProjectSummarize());
        } else {
            holder.contentText.setText("");
        }

        // Visibility follows the adapter-wide flag, so leaving edit mode hides every checkbox
        // without touching the entries' checked flags.
        if(isEdit){
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }


        // The checkbox is set from the entry on every bind, so a recycled row does not carry over
        // the previous entry's tick. No listener is attached here, so the model changes only
        // through checkData.
        if(boutique.isChecked()){
            holder.checkbox.setChecked(true);

        } else {
            holder.checkbox.setChecked(false);
        }



        return convertView;
    }


    class ViewHolder {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.titleText)
        TextView titleText;
        @InjectView(R.id.contentText)
        TextView contentText;
        @InjectView(R.id.checkbox)
        CheckBox checkbox;

        public ViewHolder(View v){
            // Runs the matching ViewInjector to assign the four fields from this row.
            ButterKnife.inject(this, v);
        }
    }
}
