/*
 * Backs the home RecyclerView with a list of HomePageItems and gives every position the same
 * content row holder, wired to one click listener. The list passed to the constructor is kept and
 * updated in place by updateData.
 */
package com.zalmelix.ui.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalmelix.data.model.HomePageItem;
import com.zalmelix.team445.R;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemViewHolder> {

  private final LayoutInflater inflater;

  private Activity activity;
  private OnHomeItemClickListener listener;
  List<HomePageItem> items;

  public HomeItemAdapter(Activity activity, List<HomePageItem> items, OnHomeItemClickListener clickListener) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.items = items;
    this.listener = clickListener;
  }

  @Override public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    return new HomeItemContentViewHolder(activity, inflater.inflate(R.layout.homeitem, parent, false), listener);
  }

  /**
   * The cast holds because onCreateViewHolder only creates HomeItemContentViewHolder instances.
   */
  @Override public void onBindViewHolder(HomeItemViewHolder holder, final int position) {
    ((HomeItemContentViewHolder) holder).bind(getItem(position));
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void updateData(List<HomePageItem> items) {
    // Clearing and refilling keeps the caller's original list object; passing that same list in
    // here would empty it before addAll runs.
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override public int getItemViewType(int position) {
    return 2; //Ads disabled
  }

  private boolean isAd(int position) {
    return false; //Ads disabled
  }

  private int getAdItemsCount(int position) {
    return 0; //Ads disabled
  }

  private HomePageItem getItem(int position) {
    // With no ad slots the offset is 0, so position 3 maps to items.get(3); an empty list gives
    // null, which bind ignores.
    return isAd(position) || (items.size() == 0) ? null : items.get(position - getAdItemsCount(position + 1));
  }

  public interface OnHomeItemClickListener {
    void onclick(HomePageItem item);
  }
}
