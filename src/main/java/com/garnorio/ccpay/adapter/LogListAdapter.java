/*
 * Fills one row for each ChangeLogItem with its title, amount and creation time, reusing a
 * recycled row when the list view offers one.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.bean.ChangeLogItem;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * Rows of the wallet change log: what, how much and when.
 */
public class LogListAdapter extends ItemAdapter<ChangeLogItem> {

    public LogListAdapter(Context context, List<ChangeLogItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent and false takes layout params from the parent without
        // attaching the row. A passed convertView is used as it is, and its views are looked up by
        // the same ids.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.lion_item_change_log, parent, false);
        ChangeLogItem item = getItem(position);
        ((TextView) row.findViewById(R.id.lion_item_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.lion_item_amount)).setText(item.amount);
        ((TextView) row.findViewById(R.id.lion_item_time)).setText(item.createdAt);
        return row;
    }
}
