/*
 * Shows plain chant rows with a title and subtitle on top of the shared row logic in
 * ChantsAdapterBase. The same layout is passed for the first and later rows, so both view types
 * look alike. Title and subtitle switch to the disabled colour for chants that are not free to
 * play, unless the whole list was marked free.
 */
package com.zalmelix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmelix.data.model.Browsable;
import com.zalmelix.team445.R;

import java.util.List;

public class ChantsAdapter<T extends Browsable> extends ChantsAdapterBase {


    @BindView(R.id.chant_title)
    TextView labelTextView;
    @BindView(R.id.chant_subtitle)
    TextView blurbTextView;

    /**
     * wholeListFreePlay is handed to the base, where it makes isChantFreePlay true for every
     * chant.
     */
    public ChantsAdapter(Context context, List list, boolean wholeListFreePlay) {
        super(context, list, R.layout.row_chant_item, R.layout.row_chant_item, 0, wholeListFreePlay);
    }

    @Override
    protected void bindView(View view, Browsable chant, int position) {
        super.bindView(view, chant, position);

        labelTextView.setText(chant.getChantListTitle());
        blurbTextView.setText(chant.getChantListSubTitle());

        // The colour is set on every bind, because a recycled row may still carry the other colour
        // from its last item.
        labelTextView.setTextColor(context.getResources().getColor(isChantFreePlay(chant.getChant()) ? R.color.text_chant_item : R.color.text_chant_item_disabled));
        blurbTextView.setTextColor(context.getResources().getColor(isChantFreePlay(chant.getChant()) ? R.color.text_chant_item : R.color.text_chant_item_disabled));
        view.setTag(chant);
    }

}
