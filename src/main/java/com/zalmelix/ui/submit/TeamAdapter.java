package com.zalmelix.ui.submit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmelix.data.model.Team;
import com.zalmelix.team445.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Teams for the review screen's team field; typing filters them by a part of the name, ignoring
 * case, and each item id is the team id.
 */
public class TeamAdapter extends BaseAdapter implements Filterable {
    @BindView(R.id.label_textview) TextView tvLabel;

    private Context mContext;
    private List<Team> mTeams;
    private List<Team> mShown;

    public TeamAdapter(Context context, List<Team> teams) {
        mContext = context;
        mTeams = new ArrayList<>(teams);
        mShown = mTeams;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Team getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, parent, false);
        ButterKnife.bind(this, v);
        tvLabel.setText(getItem(position).getName());
        return v;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String part = constraint == null ? "" : constraint.toString().toLowerCase();
                List<Team> found = new ArrayList<>();
                for (Team team : mTeams) {
                    if (team.getName().toLowerCase().contains(part)) {
                        found.add(team);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mShown = (List<Team>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Team) resultValue).getName();
            }
        };
    }
}
