/*
 * Fills staff-pick rows the same way as chant-of-the-day rows, but the blurb and release date come
 * from the chant itself rather than from a separate record. Position 0 uses the top layout and
 * later positions the regular one. True is passed as the whole-list free-play flag, so every
 * enabled state set here is true.
 */
package com.zalmelix.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmelix.data.model.Browsable;
import com.zalmelix.team445.R;
import com.zalmelix.util.DateUtils;
import com.zalmelix.view.TeamIconView;

import java.util.List;

public class StaffPicksAdapter extends ChantsAdapterBase {

    @BindView(R.id.cod_item_tem_name)
    TextView tvTeamName;
    @BindView(R.id.chant_title)
    TextView tvChantTitle;
    @BindView(R.id.date)
    TextView tvChantDate;
    @Nullable
    @BindView(R.id.blurb)
    TextView tvBlurb;
    @Nullable
    @BindView(R.id.team_icon)
    TeamIconView tivTeamIcon;

    public StaffPicksAdapter(Context context, List<? extends Browsable> list) {
        // The other-rows layout comes before the first-row layout in the base constructor, so
        // row_top_staff_pick_item is shown at position 0.
        super(context, list, R.layout.row_staff_pick_item, R.layout.row_top_staff_pick_item, 0, true);
    }

    @Override
    protected void bindView(View view, Browsable chant, int position) {
        super.bindView(view, chant, position);

        // The blurb is only set in layouts that have one; with no blurb view, nothing is cleared.
        if (tvBlurb != null) {
            tvBlurb.setText(chant.getChant().getBlurb());
            tvBlurb.setEnabled(isChantFreePlay(chant.getChant()));
        }
        // Seconds times 1000L in long arithmetic gives milliseconds without int overflow, e.g.
        // 1500000000 becomes 1500000000000.
        tvChantDate.setText(DateUtils.getDateFromUnix(chant.getChant().getReleaseDate() * 1000L));
        tvChantTitle.setText(chant.getChantListTitle());
        tvTeamName.setText(chant.getChant().getTeam().getName());
        tvChantTitle.setEnabled(isChantFreePlay(chant.getChant()));
        tvTeamName.setEnabled(isChantFreePlay(chant.getChant()));

        if (tivTeamIcon != null) {
            tivTeamIcon.setColors(chant.getChant().getTeam().getTeamcolour());
        }
    }

}
