/*
 * Shows CalculateRecord rows in a list. Each call to getView inflates a view_cal_item row and
 * fills its time, digital and nickname text from the record at that position.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.BaseListAdapter;

import java.util.List;

class CalculateRecordAdapter extends BaseListAdapter {
    final CalculateActivity activity;

    public CalculateRecordAdapter(CalculateActivity host, List list, Context context){
        super(list,context);
        activity = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = View.inflate(activity.activity, R.layout.view_cal_item, null);
        TextView time = (TextView) v.findViewById(R.id.time);
        TextView digital = (TextView) v.findViewById(R.id.digital);
        TextView nickname = (TextView) v.findViewById(R.id.nickname);
        // Items are cast to CalculateRecord, so the adapter's list must hold only that type.
        time.setText(((CalculateRecord) items.get(position)).time);
        digital.setText(((CalculateRecord) items.get(position)).digital);
        nickname.setText(((CalculateRecord) items.get(position)).nickname);
        return v;
    }
}
