/*
 * Connects AboutFragment's annotated fields to views found by ID in the inflated layout and routes
 * clicks on the play_video view to actionPlayVideo. unbind reverses each assignment and removes
 * the click listener.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View playVideoView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.youtube_fragment, "field 'mVideoLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.play_video, "field 'mImageButton' and method 'actionPlayVideo'");
    target.mImageButton = Utils.castView(view, R.id.play_video, "field 'mImageButton'", ImageView.class);
    playVideoView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPlayVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoLayout = null;
    target.mImageButton = null;

    playVideoView.setOnClickListener(null);
    playVideoView = null;
  }
}
