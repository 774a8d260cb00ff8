/*
 * Spinner adapter over two parallel string arrays, language names and language codes, with an
 * extra prompt row at position 0 that shifts every language down by one. getItem and
 * getSelectedLanguageCode both subtract 1, so position 1 maps to index 0 of each array, and the
 * arrays must have the same order. Rows are inflated fresh on each getView call and the dropdown
 * uses the same rows.
 */
package com.zalmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zalmelix.team445.R;

/**
 * Languages adapter
 */
public class LanguagesAdapter extends BaseAdapter implements SpinnerAdapter {

    private Context mContext;
    private String[] mLanguageNames;
    private String[] mLanguageCodes;

    public LanguagesAdapter(Context context) {
        mContext = context;
        mLanguageNames = context.getResources().getStringArray(R.array.language_names);
        mLanguageCodes = context.getResources().getStringArray(R.array.language_codes);
    }

    @Override
    public int getCount() {
        // position 0 is the "select language" prompt
        return mLanguageCodes.length + 1;
    }

    @Override
    public String getItem(int position) {
        // The prompt row has no item and gives null; e.g. position 3 gives the name at index 2.
        return position > 0 ? mLanguageNames[position - 1] : null;
    }

    public String getSelectedLanguageCode(int position) {
        // The prompt row gives an empty code rather than null.
        return position == 0 ? "" : mLanguageCodes[position - 1];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; a new row is inflated on each call.
        View v = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);

        String name = null;
        if (position == 0) {
            name = mContext.getString(R.string.languages_adapter_select_language);
        } else {
            name = getItem(position);
        }

        TextView labelTextView = (TextView) v.findViewById(R.id.label_textview);
        labelTextView.setText(name);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's dropdown view calls getView, so dropdown rows, including the prompt, look
        // like the closed spinner row.
        return super.getDropDownView(position, convertView, parent);
    }

}
