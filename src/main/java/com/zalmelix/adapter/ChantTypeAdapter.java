package com.zalmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zalmelix.data.model.ChantType;
import com.zalmelix.team445.R;

/**
 * Chant types adapter; the first entry, ALL_CATEGORIES, stands as the prompt, and each item id is
 * the type's server id.
 */
public class ChantTypeAdapter extends BaseAdapter implements SpinnerAdapter {

    private Context mContext;

    public ChantTypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return ChantType.values().length;
    }

    @Override
    public ChantType getItem(int position) {
        return ChantType.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);

        TextView labelTextView = (TextView) v.findViewById(R.id.label_textview);
        labelTextView.setText(getItem(position).getResId());
        return v;
    }

}
