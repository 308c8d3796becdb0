/*
 * Fills rows of a client list from a List<ListMyClient>, recycling each row view with a
 * ButterKnife-bound ViewHolder stored in its tag. Two adapter-wide flags, set through delete and
 * orderClient, decide whether every row shows its checkbox area and its order-client area, and
 * choose flips one item's checked state. Each of these setters calls notifyDataSetChanged, so
 * getView runs again and applies the new state to all visible rows. Row clicks start either the
 * dialer for the client's phone or CreateOrderClientActivity with the client passed as an extra.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.telvabex.fsw.pojo.ListMyClient;
import com.telvabex.fsw.ui.CreateOrderClientActivity;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

/**
 * 我的客户列表Adapter
 */
public class MyClientAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor keeps the caller's list by reference, so later changes to it reach the rows
     * only after a notifyDataSetChanged, such as the one in each setter.
     */
    private List<ListMyClient> list;
    private boolean isDelete = false;
    private boolean isOrder = false;

    public MyClientAdapter(Context context, List<ListMyClient> list) {
        this.context = context;
        this.list = list;
    }

    public void delete(boolean isDelete) {
        this.isDelete = isDelete;
        this.notifyDataSetChanged();
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * The checked state lives on the ListMyClient item rather than in the CheckBox, so it survives
     * row recycling. The position must lie within the list, or List.get throws
     * IndexOutOfBoundsException.
     */
    public void choose(int position) {
        list.get(position).setChecked(!list.get(position).isChecked());
        this.notifyDataSetChanged();
    }

    public void orderClient(boolean isOrder) {
        this.isOrder = isOrder;
        this.notifyDataSetChanged();
    }

    public boolean isOrder() {
        return isOrder;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListMyClient getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in, and the holder kept in the
        // tag lets later binds skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_my_client, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ListMyClient listMyClient = list.get(position);


        // The avatar URL is a fixed base prefix plus the item's picture path. The placeholder
        // shows while the image loads, and GlideRoundUtil is applied with the value 6.
        Glide.with(context).load("http://www.cardhost.example/" + listMyClient.getC_Picurl())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(context, 6)).into(holder.clientAvatar);
        // Each text is set when the value is non-empty and cleared otherwise.
        if (!StringUtil.isNullOrEmpty(listMyClient.getC_Name())) {
            holder.clientName.setText(listMyClient.getC_Name());
        } else {
            holder.clientName.setText("");
        }
        if (!StringUtil.isNullOrEmpty(listMyClient.getC_Job())) {
            holder.clientJob.setText(listMyClient.getC_Job());
        } else {
            holder.clientJob.setText("");
        }
        if (!StringUtil.isNullOrEmpty(listMyClient.getCompany())) {
            holder.clientCompany.setText(listMyClient.getCompany());
        } else {
            holder.clientCompany.setText("");
        }
        if (!StringUtil.isNullOrEmpty(listMyClient.getLinkTel())) {
            holder.clientPhoneNum.setText(listMyClient.getLinkTel());
        } else {
            holder.clientPhoneNum.setText("");
        }

        // A new listener is set on every bind so it captures this row's item. A click first clears
        // isOrder through orderClient(false), which hides the order area on all rows, then opens
        // CreateOrderClientActivity with the item under the extra key listMyClient.
        holder.orderClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderClient(false);
                Intent intent = new Intent(context, CreateOrderClientActivity.class);
                intent.putExtra("listMyClient", listMyClient);
                context.startActivity(intent);
            }
        });


        // Every visibility and checked state is set in both branches, because a recycled row still
        // carries the values of the item it showed last.
        if (isDelete) {
            holder.chooseView.setVisibility(View.VISIBLE);
        } else {
            holder.chooseView.setVisibility(View.GONE);
        }

        // The CheckBox is only set from the item's flag here, and choose is the method that
        // changes that flag.
        if (list.get(position).isChecked()) {
            holder.choose.setChecked(true);
        } else {
            holder.choose.setChecked(false);
        }

        if (isOrder) {
            holder.orderClientView.setVisibility(View.VISIBLE);
        } else {
            holder.orderClientView.setVisibility(View.GONE);
        }


        /**
         * 拨打电话
         */
        holder.clientPhoneNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty phone makes the click do nothing. ACTION_DIAL opens the dialer
                // with the number filled in but does not place the call, and NEW_TASK lets the
                // start work when context is not an Activity.
                if (!StringUtil.isNullOrEmpty(listMyClient.getLinkTel())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listMyClient.getLinkTel()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * The holder's fields are filled by ButterKnife.inject in the constructor, one for each
     * annotated id. The three View fields are the containers around the phone text, the checkbox
     * and the order button.
     */
    class ViewHolder {
        /*头像*/
        @InjectView(R.id.clientAvatar)
        RoundedImageView clientAvatar;
        /*名字*/
        @InjectView(R.id.clientName)
        TextView clientName;
        /*公司名称*/
        @InjectView(R.id.clientCompany)
        TextView clientCompany;
        /*职业*/
        @InjectView(R.id.clientJob)
        TextView clientJob;
        /*给客户打电话*/
        @InjectView(R.id.clientPhoneNumView)
        View clientPhoneNumView;
        @InjectView(R.id.clientPhoneNum)
        TextView clientPhoneNum;

        @InjectView(R.id.chooseView)
        View chooseView;

        @InjectView(R.id.choose)
        CheckBox choose;

        @InjectView(R.id.orderClientView)
        View orderClientView;

        @InjectView(R.id.orderClient)
        TextView orderClient;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
