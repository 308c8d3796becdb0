/*
 * Supplies rows for a list of transaction records, each showing an action, an account, a signed
 * amount, a time and a balance. getView compares the lowerMonth2upCast label of each record with
 * that of the record before it, and shows the label only on the first row of a run of equal
 * labels. Grouping therefore depends on the list already being ordered so that equal labels sit
 * together. Recycled rows carry their ViewHolder as a tag, and every field is rewritten on each
 * bind.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListTransactionRecord;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

public class TransactionRecordAdapter extends BaseAdapter{

    private Context context;
    private List<ListTransactionRecord> list;

    public TransactionRecordAdapter(Context context, List<ListTransactionRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListTransactionRecord getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return (position >= 0 && position < list.size()) ?list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not a value taken from the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and bind a holder once for a new row, or take the holder back from a recycled
        // row's tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_transaction_record,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ListTransactionRecord listTransactionRecord = list.get(position);
        // The position != 0 check short-circuits before list.get(position - 1), so row 0 always
        // shows its label. If rows 2 and 3 give equal labels, row 3 hides its label and row 2
        // keeps its own. The else branch sets VISIBLE again because a recycled row may arrive with
        // the label hidden.
        if (position != 0 && (StringUtil.lowerMonth2upCast(list.get(position).getAdd_time()).
                equals(StringUtil.lowerMonth2upCast(list.get(position - 1).getAdd_time())))){
            viewHolder.month.setVisibility(View.GONE);
        }else {
            viewHolder.month.setVisibility(View.VISIBLE);
            viewHolder.month.setText(StringUtil.lowerMonth2upCast(listTransactionRecord.getAdd_time()));
        }

        if (!StringUtil.isNullOrEmpty(listTransactionRecord.getAction())){
            viewHolder.action.setText(listTransactionRecord.getAction());
        }else {
            viewHolder.action.setText("");
        }
        if (!StringUtil.isNullOrEmpty(listTransactionRecord.getToAccount())){
            // The account is wrapped in parentheses, so "6222" shows as "(6222)".
            viewHolder.account.setText("("+listTransactionRecord.getToAccount()+")");
        }else {
            viewHolder.account.setText("");
        }
        // Cleared first because the branches below set text only when money is non-empty, and a
        // recycled row would otherwise keep an old amount.
        viewHolder.money.setText("");
        // Type "1" gets a "+" prefix and any other type, including null, gets "-", so money "50"
        // shows as "+50" or "-50".
        if ("1".equals(listTransactionRecord.getType())){
            if (!StringUtil.isNullOrEmpty(listTransactionRecord.getMoney())){
                viewHolder.money.setText("+"+listTransactionRecord.getMoney());
            }
        }else {
            if (!StringUtil.isNullOrEmpty(listTransactionRecord.getMoney())){
                viewHolder.money.setText("-"+listTransactionRecord.getMoney());
            }
        }
        if (!StringUtil.isNullOrEmpty(listTransactionRecord.getAdd_time())){
            viewHolder.date.setText(listTransactionRecord.getAdd_time());
        }else {
            viewHolder.date.setText("");
        }
        // The balance is shown as given, with no suffix or sign.
        if (!StringUtil.isNullOrEmpty(listTransactionRecord.getYue())){
            viewHolder.balance.setText(listTransactionRecord.getYue());
        }else {
            viewHolder.balance.setText("");
        }

        return convertView;
    }

    /**
     * Holds the row's six TextViews, which ButterKnife fills in when the row is first inflated.
     */
    class ViewHolder {

        @InjectView(R.id.month)
        TextView month;
        @InjectView(R.id.action)
        TextView action;
        @InjectView(R.id.account)
        TextView account;
        @InjectView(R.id.money)
        TextView money;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.balance)
        TextView balance;

        public ViewHolder(View contentView) {
            ButterKnife.inject(this, contentView);
        }
    }

}
