/*
 * Fills one home row with an item's title, description, date, type label and optional thumbnail,
 * and passes taps on the row to the click listener. The listener set up in the constructor reads
 * the item field at tap time, so it reports whatever bind stored last.
 */
package com.zalmelix.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmelix.data.model.HomePageItem;
import com.zalmelix.team445.R;
import com.zalmelix.util.DateUtils;
import com.squareup.picasso.Picasso;

public class HomeItemContentViewHolder extends HomeItemViewHolder {
  @BindView(R.id.homeitemName) public TextView tvName;
  @BindView(R.id.homeitemDescription) public TextView tvDescription;
  @BindView(R.id.homeitemType) public TextView tvType;
  @BindView(R.id.homeitemReleaseTime) public TextView tvReleaseTime;
  @BindView(R.id.homeitemThumb) public ImageView ivThumb;

  private HomePageItem item;
  private HomeItemAdapter.OnHomeItemClickListener listener;

  public HomeItemContentViewHolder(Activity activity, View itemView,
      final HomeItemAdapter.OnHomeItemClickListener listener) {
    super(activity, itemView);
    this.listener = listener;

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Before the first non-null bind, item is null and the listener receives null.
        listener.onclick(item);
      }
    });
  }

  public void bind(HomePageItem item) {
    // A null item leaves both the views and the stored item as the previous bind left them.
    if (item != null) {
      this.item = item;

      tvName.setText(item.getTitle());
      tvDescription.setText(item.getDescription());
      tvReleaseTime.setText(DateUtils.getDateFromUnix(item.getTimelineSortDate() * 1000L));
      tvType.setText(item.getType().getResId());
      if (TextUtils.isEmpty(item.getThumbnailPath())) {
        ivThumb.setVisibility(View.GONE);
      } else {
        ivThumb.setVisibility(View.VISIBLE);
        // getDimension gives the size in pixels, truncated here to int; the thumbnail is resized
        // to a square of that size.
        int thumbSize = (int) activity.getResources().getDimension(R.dimen.homeitemThumbSIze);
        Picasso.with(activity)
            .load(item.getThumbnailPath())
            .resize(thumbSize, thumbSize)
            .placeholder(R.drawable.image_placeholder)
            .into(ivThumb);
      }
    }
  }
}
