/*
 * Connects FunctionFragment's five shortcut views to its fields and sends each tap to the
 * fragment's onViewClicked with the tapped view. The caller supplies source, the fragment's
 * inflated root, because a fragment has no window to search, so construction must follow
 * inflation. unbind() nulls the fields, detaches the listeners and can run only once per binding.
 */
package cn.valvavel.mlslight.frgment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.R;

/**
 * Wires FunctionFragment's five shortcuts to onViewClicked; unbind() undoes it.
 */
public class FunctionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses the null to reject a second call.
   */
  private FunctionFragment target;

  /**
   * Each tapped view is kept so unbind() can detach its listener after the fragment's fields are
   * nulled.
   */
  private View modeTVView;
  private View musicTVView;
  private View flashTVView;
  private View timerTVView;
  private View brightnessTVView;

  /**
   * UiThread marks that this constructor touches views and belongs on the main thread.
   */
  @UiThread
  public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.modeTV, "field 'modeTV' and method 'onViewClicked'");
    target.modeTV = Utils.castView(view, R.id.modeTV, "field 'modeTV'", TextView.class);
    modeTVView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all five views, and p0 tells it which one was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.musicTV, "field 'musicTV' and method 'onViewClicked'");
    target.musicTV = Utils.castView(view, R.id.musicTV, "field 'musicTV'", TextView.class);
    musicTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flashTV, "field 'flashTV' and method 'onViewClicked'");
    target.flashTV = Utils.castView(view, R.id.flashTV, "field 'flashTV'", TextView.class);
    flashTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timerTV, "field 'timerTV' and method 'onViewClicked'");
    target.timerTV = Utils.castView(view, R.id.timerTV, "field 'timerTV'", TextView.class);
    timerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brightnessTV, "field 'brightnessTV' and method 'onViewClicked'");
    target.brightnessTV = Utils.castView(view, R.id.brightnessTV, "field 'brightnessTV'", TextView.class);
    brightnessTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FunctionFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so even if one of them throws, the binding already
    // counts as unbound.
    this.target = null;

    // After this the fragment's view fields are null, and fragment code that runs later and
    // touches them fails with a NullPointerException.
    target.modeTV = null;
    target.musicTV = null;
    target.flashTV = null;
    target.timerTV = null;
    target.brightnessTV = null;

    // Removing the listeners stops the views from keeping a reference to the target.
    modeTVView.setOnClickListener(null);
    modeTVView = null;
    musicTVView.setOnClickListener(null);
    musicTVView = null;
    flashTVView.setOnClickListener(null);
    flashTVView = null;
    timerTVView.setOnClickListener(null);
    timerTVView = null;
    brightnessTVView.setOnClickListener(null);
    // Dropping the last View reference lets the fragment's old view tree be collected.
    brightnessTVView = null;
  }
}
