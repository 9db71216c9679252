/*
 * Fills MainActivity's view fields from its layout and sends taps on the three tab views to the
 * activity's onViewClicked. The constructor looks each view up by id under source and casts it to
 * the field's type. A missing view or a wrong type makes the constructor throw. unbind later
 * clears those fields and click listeners, and may run only once.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.widget.DrawableTextView;

/**
 * Binds MainActivity's views and routes clicks on the three tabs to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View lightGroupTVView;
  private View functionTVView;
  private View settingsTVView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Looks under the whole window, so the activity's content view must be set before this
    // constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception thrown when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.lightGroupTV, "field 'lightGroupTV' and method 'onViewClicked'");
    target.lightGroupTV = Utils.castView(view, R.id.lightGroupTV, "field 'lightGroupTV'", DrawableTextView.class);
    lightGroupTVView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three tabs call the same method, so onViewClicked has to tell them apart by the view
        // it is given.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionTV, "field 'functionTV' and method 'onViewClicked'");
    target.functionTV = Utils.castView(view, R.id.functionTV, "field 'functionTV'", DrawableTextView.class);
    functionTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsTV, "field 'settingsTV' and method 'onViewClicked'");
    target.settingsTV = Utils.castView(view, R.id.settingsTV, "field 'settingsTV'", DrawableTextView.class);
    settingsTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two get no listener, so unbind only has to null their fields.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.mainL = Utils.findRequiredViewAsType(source, R.id.mainL, "field 'mainL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of doing nothing, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightGroupTV = null;
    target.functionTV = null;
    target.settingsTV = null;
    target.container = null;
    target.mainL = null;

    // Removing the listeners stops the views from keeping a reference to the target.
    lightGroupTVView.setOnClickListener(null);
    lightGroupTVView = null;
    functionTVView.setOnClickListener(null);
    functionTVView = null;
    settingsTVView.setOnClickListener(null);
    settingsTVView = null;
  }
}
