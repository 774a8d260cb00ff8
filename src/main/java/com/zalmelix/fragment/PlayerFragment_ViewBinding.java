/*
 * Connects PlayerFragment's annotated fields and click handlers to views in its layout, and undoes
 * this in unbind. The constructor looks up each required view, fails if one is missing or has the
 * wrong type, and sends clicks through debouncing listeners. unbind clears the fields and the
 * listeners and may run only once.
 */
package com.zalmelix.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View playPauseButtonView;
  private View upButtonView;

  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.play_pause_button, "field 'play_pause_button' and method 'onPlayPauseClick'");
    target.play_pause_button = Utils.castView(view, R.id.play_pause_button, "field 'play_pause_button'", ImageButton.class);
    playPauseButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so a double tap toggles playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayPauseClick();
      }
    });
    target.chant_title = Utils.findRequiredViewAsType(source, R.id.chant_title, "field 'chant_title'", TextView.class);
    target.chant_subtitle = Utils.findRequiredViewAsType(source, R.id.chant_subtitle, "field 'chant_subtitle'", TextView.class);
    target.mBufferingBar = Utils.findRequiredViewAsType(source, R.id.buffering_progress_bar, "field 'mBufferingBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.up, "method 'onUpclick'");
    upButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpclick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_pause_button = null;
    target.chant_title = null;
    target.chant_subtitle = null;
    target.mBufferingBar = null;

    playPauseButtonView.setOnClickListener(null);
    playPauseButtonView = null;
    upButtonView.setOnClickListener(null);
    upButtonView = null;
  }
}
