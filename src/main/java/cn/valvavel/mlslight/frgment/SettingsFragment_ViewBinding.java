/*
 * Connects SettingsFragment's five entry views to its fields and sends every tap to the fragment's
 * onViewClicked, with the tapped view as argument. source is the fragment's inflated root, passed
 * in by the caller because a fragment has no window of its own, so construction must follow
 * inflation. unbind() reverses the work: it nulls the fields, then detaches and drops the
 * listeners, and it rejects a second call.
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
 * Wires SettingsFragment's five entries to onViewClicked; unbind() undoes it.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The click handlers capture the constructor's parameter, not this field; the field exists so
   * unbind() can find the fragment and detect a repeat call.
   */
  private SettingsFragment target;

  /**
   * Copies of the clickable views, needed because unbind() nulls the fragment's fields before it
   * detaches the listeners.
   */
  private View backgroundTVView;
  private View languageTVView;
  private View resetPasswordTVView;
  private View updateTVView;
  private View instructionTVView;

  /**
   * Meant for the main thread, where Android views must be touched.
   */
  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.backgroundTV, "field 'backgroundTV' and method 'onViewClicked'");
    target.backgroundTV = Utils.castView(view, R.id.backgroundTV, "field 'backgroundTV'", TextView.class);
    backgroundTVView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every entry calls the same handler, and the passed view identifies the entry.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.languageTV, "field 'languageTV' and method 'onViewClicked'");
    target.languageTV = Utils.castView(view, R.id.languageTV, "field 'languageTV'", TextView.class);
    languageTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetPasswordTV, "field 'resetPasswordTV' and method 'onViewClicked'");
    target.resetPasswordTV = Utils.castView(view, R.id.resetPasswordTV, "field 'resetPasswordTV'", TextView.class);
    resetPasswordTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateTV, "field 'updateTV' and method 'onViewClicked'");
    target.updateTV = Utils.castView(view, R.id.updateTV, "field 'updateTV'", TextView.class);
    updateTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instructionTV, "field 'instructionTV' and method 'onViewClicked'");
    target.instructionTV = Utils.castView(view, R.id.instructionTV, "field 'instructionTV'", TextView.class);
    instructionTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before anything else, so a failure partway through still blocks a repeat call.
    this.target = null;

    // After this, fragment code that touches these fields gets null.
    target.backgroundTV = null;
    target.languageTV = null;
    target.resetPasswordTV = null;
    target.updateTV = null;
    target.instructionTV = null;

    // Removing the listeners stops the views from keeping a reference to the target.
    backgroundTVView.setOnClickListener(null);
    backgroundTVView = null;
    languageTVView.setOnClickListener(null);
    languageTVView = null;
    resetPasswordTVView.setOnClickListener(null);
    resetPasswordTVView = null;
    updateTVView.setOnClickListener(null);
    updateTVView = null;
    instructionTVView.setOnClickListener(null);
    // With all view references dropped, the binding holds nothing that keeps the old view tree
    // alive.
    instructionTVView = null;
  }
}
