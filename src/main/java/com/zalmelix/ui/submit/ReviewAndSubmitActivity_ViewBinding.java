/*
 * Connects the activity's annotated fields to views found by id under the given root and wires the
 * play, cancel and save buttons to their handler methods. Each lookup fails if its view is missing
 * or has the wrong type, and the description string names the field or method in the message.
 * unbind reverses all of this and may run only once.
 */
package com.zalmelix.ui.submit;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmelix.team445.R;

public class ReviewAndSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private ReviewAndSubmitActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View playButtonView;

  private View cancelView;

  private View saveView;

  public ReviewAndSubmitActivity_ViewBinding(final ReviewAndSubmitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.play_button, "field 'mPlayButton' and method 'onPlay'");
    target.mPlayButton = Utils.castView(view, R.id.play_button, "field 'mPlayButton'", ImageButton.class);
    playButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // quick double tap calls onPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    target.timeElapsed = Utils.findRequiredViewAsType(source, R.id.time_elapsed, "field 'timeElapsed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton' and method 'onCancel'");
    target.cancelButton = Utils.castView(view, R.id.cancel, "field 'cancelButton'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", EditText.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", EditText.class);
    target.mLyrics = Utils.findRequiredViewAsType(source, R.id.lyrics, "field 'mLyrics'", EditText.class);
    target.mTrTitle = Utils.findRequiredViewAsType(source, R.id.tr_title, "field 'mTrTitle'", EditText.class);
    target.mTrDescription = Utils.findRequiredViewAsType(source, R.id.tr_description, "field 'mTrDescription'", EditText.class);
    target.mTrLyrics = Utils.findRequiredViewAsType(source, R.id.tr_lyrics, "field 'mTrLyrics'", EditText.class);
    // The translations container is bound as a plain View because only its visibility is changed.
    target.mTranslations = Utils.findRequiredView(source, R.id.translations, "field 'mTranslations'");
    target.mTypeSpinner = Utils.findRequiredViewAsType(source, R.id.chant_type, "field 'mTypeSpinner'", Spinner.class);
    target.mTeam = Utils.findRequiredViewAsType(source, R.id.team, "field 'mTeam'", AutoCompleteTextView.class);
    target.mLanguagesSpinner = Utils.findRequiredViewAsType(source, R.id.language, "field 'mLanguagesSpinner'", Spinner.class);
    // Save has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSubmitLater'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitLater();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewAndSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayButton = null;
    target.timeElapsed = null;
    target.cancelButton = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mLyrics = null;
    target.mTrTitle = null;
    target.mTrDescription = null;
    target.mTrLyrics = null;
    target.mTranslations = null;
    target.mTypeSpinner = null;
    target.mTeam = null;
    target.mLanguagesSpinner = null;

    // Removing the listeners stops the views from holding references back to the activity.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
