/*
 * Holds the views of one row in the chants list and fills them from a DataSubmission in bind(),
 * which MyChantsAdapter calls for each position. ButterKnife binds the fields in the constructor.
 * bind() resolves the team name through a short Realm query, maps the chant type id to a string
 * resource, and flags incomplete submissions with an alert icon.
 */
package com.zalmelix.ui.mychants;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmelix.data.model.ChantType;
import com.zalmelix.data.model.DataSubmission;
import com.zalmelix.data.model.Query;
import com.zalmelix.data.model.Team;
import com.zalmelix.team445.R;
import com.zalmelix.util.DateUtils;

import io.realm.Realm;

public class MyChantsViewHolder extends RecyclerView.ViewHolder {
    protected Activity activity;
    @BindView(R.id.myChantTeamName) public TextView tvTeamName;
    @BindView(R.id.myChantTitle) public TextView tvChantTitle;
    @BindView(R.id.myChantDescription) public TextView tvDescription;
    @BindView(R.id.myChantType) public TextView tvType;
    @BindView(R.id.myChantSubmissionTime) public TextView tvSubmissionTime;
    @BindView(R.id.myChantAlert) public ImageView ivAlert;
    private MyChantsAdapter.OnMychantClickListener listener;
    private DataSubmission item;

    public MyChantsViewHolder(Activity activity, View itemView, MyChantsAdapter.OnMychantClickListener listener){
        super(itemView);
        this.listener = listener;
        this.activity = activity;
        // The fields are bound from itemView here, so they can be used as soon as the holder
        // exists.
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null item leaves the holder showing whatever it held before. A submission without a known
     * team shows no team name.
     */
    public void bind(DataSubmission item){
        if(item != null){
            this.item = item;
            // Cleared first, so a recycled holder does not keep the previous row's team name when
            // this item has no team id or no matching team.
            tvTeamName.setText(null);
            if(item.getTeamId() != null){
                // Opens a Realm instance for this lookup only.
                Realm r = Realm.getDefaultInstance();
                Team team = new Query(r).findTeamById(item.getTeamId().intValue());
                r.close();
                if(team != null)
                    tvTeamName.setText(team.getName());
            }
            // The alert icon is shown only while the submission's data is incomplete.
            ivAlert.setVisibility(item.isDataCompleted() ? View.GONE : View.VISIBLE);
            tvChantTitle.setText(item.getTitle());
            tvDescription.setText(item.getDescription());
            // A null chant type gives empty text; otherwise the server id is mapped to a
            // ChantType, and that type's string resource is shown.
            tvType.setText(item.getChantType() == null ? "" :
                    this.activity.getString(ChantType.fromServerId(item.getChantType().intValue()).getResId()));
            if (item.getTime_submitted() != null) {
                tvSubmissionTime.setText(DateUtils.getDateTimeFromUnix(item.getTime_submitted()));
                tvSubmissionTime.setVisibility(View.VISIBLE);
            }
            else
                tvSubmissionTime.setVisibility(View.INVISIBLE);
        }
    }
}
