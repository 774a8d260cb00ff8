/*
 * Base row holder that stores the activity for subclasses and binds the holder's annotated view
 * fields to its item view.
 */
package com.zalmelix.ui.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class HomeItemViewHolder extends RecyclerView.ViewHolder {

  protected Activity activity;

  public HomeItemViewHolder(Activity activity, View itemView) {
    super(itemView);
    this.activity = activity;
    ButterKnife.bind(this, itemView);
  }
}
