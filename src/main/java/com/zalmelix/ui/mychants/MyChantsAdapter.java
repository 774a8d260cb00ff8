/*
 * Feeds a list of DataSubmission records to a RecyclerView, creating a MyChantsViewHolder per row
 * and binding the item at each position. The adapter keeps the list it was given and replaces its
 * contents in place on updateData. An observer registered in the constructor deletes entries from
 * that same list whenever a removal is notified, so a caller only has to call notifyItemRemoved to
 * drop a row.
 */
package com.zalmelix.ui.mychants;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalmelix.data.model.DataSubmission;
import com.zalmelix.team445.R;

import java.util.List;

public class MyChantsAdapter extends RecyclerView.Adapter<MyChantsViewHolder> {
    private final LayoutInflater inflater;
    private Activity activity;
    List<DataSubmission> items;
    private OnMychantClickListener listener;

    public MyChantsAdapter(Activity activity, List<DataSubmission> items, OnMychantClickListener listener){
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(this.activity);

        // keep the backing list in sync with removals notified to the adapter
        super.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                // Removing at positionStart itemCount times takes out the whole range, because
                // each removal shifts the rest down; with start 2 and count 3, this removes what
                // were indices 2, 3 and 4.
                for(int i = 0; i < itemCount; i++)
                    items.remove(positionStart);
            }
        });
    }

    @Override
    public MyChantsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyChantsViewHolder(activity, inflater.inflate(R.layout.mychantitem, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(MyChantsViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies into the existing list instead of swapping the reference, so the removal observer,
     * which holds the constructor's list, keeps acting on the list the adapter shows.
     */
    public void updateData(List<DataSubmission> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnMychantClickListener{}
    public DataSubmission getItem(int position){ return items.get(position); }
}
