/*
 * Fills chant-of-the-day rows: the base class picks and inflates the row, binds the view fields
 * and sets the silhouette and more button, then this class adds title, team name, release date and
 * blurb. The blurb and date come from a separate day record found by chant id through one Query
 * held for the adapter's lifetime. True is passed as the whole-list free-play flag, so
 * isChantFreePlay returns true for every chant and every enabled state set here is true.
 */
package com.zalmelix.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Cod;
import com.zalmelix.data.model.Query;
import com.zalmelix.team445.R;
import com.zalmelix.util.DateUtils;
import com.zalmelix.view.TeamIconView;

import io.realm.Realm;

import java.util.List;

public class ChantOfTheDayAdapter extends ChantsAdapterBase {

    /**
     * Required fields must exist in both row layouts; the two nullable ones may be missing from
     * either layout and are then skipped.
     */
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

    private final Query query = new Query(Realm.getDefaultInstance());

    public ChantOfTheDayAdapter(Context context, List<? extends Browsable> list) {
        // The base takes the other-rows layout before the first-row layout, so row_top_cod_item is
        // used at position 0 and row_chant_of_day_item everywhere else; silhouettes start at
        // number 0.
        super(context, list, R.layout.row_chant_of_day_item, R.layout.row_top_cod_item, 0, true);
    }

    @Override
    protected void bindView(View view, Browsable chant, int position) {
        super.bindView(view, chant, position);

        // The record is looked up by the chant's id; when none is found, the blurb and date are
        // cleared rather than left as whatever the recycled row last showed.
        Cod cod = query.findCodById(chant.getChant().getId());
        if (tvBlurb != null && cod != null) {
            tvBlurb.setText(cod.getDescription());
            tvBlurb.setEnabled(isChantFreePlay(chant.getChant()));
        } else if (tvBlurb != null) {
            tvBlurb.setText(null);
        }
        // The release date is in seconds; multiplying by 1000L does the arithmetic in long, so
        // 1500000000 becomes 1500000000000 milliseconds without int overflow.
        tvChantDate.setText(cod == null ? null : DateUtils.getDateFromUnix(cod.getCodReleaseDate() * 1000L));
        tvChantTitle.setText(chant.getChantListTitle());
        tvTeamName.setText(chant.getChant().getTeam().getName());
        tvChantTitle.setEnabled(isChantFreePlay(chant.getChant()));
        tvTeamName.setEnabled(isChantFreePlay(chant.getChant()));

        // Only layouts with a team icon get the team colours.
        if (tivTeamIcon != null) {
            tivTeamIcon.setColors(chant.getChant().getTeam().getTeamcolour());
        }
    }
}
