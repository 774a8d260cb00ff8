/*
 * Shared list adapter for chant rows with two view types: position 0 uses the first-row layout and
 * every later position the other one. getView inflates a row when the recycled one is missing or
 * of the other type, binds the adapter's own annotated fields to that row, then calls bindView,
 * which subclasses extend after calling super. The fields live on the adapter, not on a holder, so
 * they point at whichever row is being bound and are only meaningful during that bindView call.
 * The list, the free-play flag and the more-button listener and visibility are shared by every
 * row.
 */
package com.zalmelix.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.team445.R;
import com.zalmelix.view.SilhouetteBitmap;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class ChantsAdapterBase<T extends Browsable> extends BaseAdapter {

    /**
     * Nullable, so a layout without a silhouette or more button leaves the field null and bindView
     * skips that step.
     */
    @BindView(R.id.silhouette)
    @Nullable
    ImageView silhouetteView;
    @BindView(R.id.more_button)
    @Nullable
    ImageButton buttonMore;

    protected final Context context;

    private final int firstRowLayoutId;
    private final int otherRowsLayoutId;
    /**
     * Offset added to the position when choosing a silhouette; every subclass shown passes 0.
     */
    private final int initialSilhouette;
    private boolean moreButtonVisible = true;
    private OnMoreButtonClickListener moreButtonClickListener;

    /**
     * Read directly by getCount, getItem and getItemId, so it must not be null; setData replaces
     * it.
     */
    private List<? extends Browsable> list;
    private boolean allFreePlay;

    public ChantsAdapterBase(Context context, List<? extends Browsable> list, int otherRowsLayoutId, int firstRowLayoutId, int initialSilhouette, boolean allFreePlay) {
        this.list = list;

        this.initialSilhouette = initialSilhouette;

        this.firstRowLayoutId = firstRowLayoutId;
        this.otherRowsLayoutId = otherRowsLayoutId;

        this.context = context;
        this.allFreePlay = allFreePlay;
    }


    /**
     * True when the chant itself is free to play or the adapter was built with allFreePlay.
     */
    public boolean isChantFreePlay(Chant chant) {
        return chant.getAppFreePlay() || allFreePlay;
    }


    /**
     * notifyDataSetChanged makes the list view ask for count and rows again.
     */
    public void setData(List<Browsable> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Browsable getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the chant ids, and hasStableIds says the same id means the same item
        // across data changes, so ids should be unique within the list.
        return list.get(position).getChant().getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getViewTypeCount of 2: type 0 only for position 0, type 1 for the rest.
        return position == 0 ? 0 : 1;
    }

    public void setOnMoreButtonClickListener(OnMoreButtonClickListener moreButtonClickListener) {
        this.moreButtonClickListener = moreButtonClickListener;
    }

    public void setMoreButtonVisible(boolean moreButtonVisible) {
        this.moreButtonVisible = moreButtonVisible;
    }

    public boolean isMoreButtonVisible(int position) {
        // bindView also needs a listener before showing the button, e.g. flag true and a free
        // chant but no listener gives GONE.
        return moreButtonVisible && isChantFreePlay(getItem(position).getChant());
    }

    public View newView(Context context, ViewGroup parent, int position) {
        // Inflated with a null parent, so the row root's layout parameters are not resolved
        // against the list.
        return LayoutInflater.from(context).inflate(getItemViewType(position) == 0 ? firstRowLayoutId : otherRowsLayoutId,
                null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate a new row when the recycled one has a different view type
        int type = getItemViewType(position);
        // The type is kept under its own tag key and unboxed here, so every recycled row must have
        // been created by this method with that tag set.
        if (convertView == null || (Integer) convertView.getTag(R.id.key_tag_viewtype) != type) {
            convertView = newView(context, parent, position);
            convertView.setTag(R.id.key_tag_viewtype, type);
        }

        // Rebinding on every call points the fields at this row; without it they would still hold
        // the views of the row bound last.
        ButterKnife.bind(this, convertView);
        bindView(convertView, getItem(position), position);

        return convertView;

    }

    protected void bindView(View view, final Browsable chant, int position) {
        if (buttonMore != null) {
            buttonMore.setVisibility((isMoreButtonVisible(position) && moreButtonClickListener != null) ? View.VISIBLE : View.GONE);
            if (moreButtonClickListener != null) {
                buttonMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chant captured here is the one bound now, so a recycled row's button
                        // reports its current item.
                        moreButtonClickListener.onMoreButtonClick(v, chant);
                    }
                });
            }
        }

        // draw a different silhouette for each row
        if (silhouetteView != null) {
            int iconSize = (int) context.getResources().getDimension(R.dimen.team_icon_size);
            int[] colors = chant.getChant().getTeam().getTeamcolour().getSilhouetteColors();
            // Cycles through six silhouettes, e.g. initialSilhouette 0 and position 7 give 7 % 6 =
            // 1; the remote path takes 2 (counted from 1) while SilhouetteBitmap takes 1 (counted
            // from 0).
            int silhouetteNumber = (initialSilhouette + position) % 6;
            // Without team silhouette colours the image is loaded from the team's path at icon
            // size; with colours it is drawn locally in those colours.
            if (colors == null) {
                Picasso.with(context)
                        .load(chant.getChant().getTeam().getSilhouettePath(silhouetteNumber + 1))
                        .placeholder(R.drawable.image_placeholder)
                        .resize(iconSize, iconSize)
                        .into(silhouetteView);

            } else {
                SilhouetteBitmap sb = new SilhouetteBitmap(silhouetteView);
                sb.loadBitmap(silhouetteView, iconSize, iconSize, silhouetteNumber, colors);
            }
        }
        // The item goes in the plain tag, while the view type sits under its own key, so the two
        // don't overwrite each other.
        view.setTag(chant);
    }

    public static interface OnMoreButtonClickListener {
        void onMoreButtonClick(View v, Browsable browsable);
    }
}
