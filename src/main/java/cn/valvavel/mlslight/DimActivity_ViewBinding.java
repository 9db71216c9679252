/*
 * Connects DimActivity's layout views to its fields and sends taps on the timer return view and
 * the four dim presets to the activity's onViewClicked, passing the tapped view. The constructor
 * does every lookup and attaches every listener at once. unbind() later nulls the activity's
 * fields and detaches the listeners, and may run only once per binding. groupL and dimProcess are
 * bound as fields only, with no click handling.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds DimActivity's views and routes clicks on the four presets and timerRtTV to onViewClicked.
 */
public class DimActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), and that null is how a second unbind() is
   * detected.
   */
  private DimActivity target;

  /**
   * Each clicked view is kept here so unbind() can remove its listener after the activity's fields
   * are nulled; views that only fill fields need no copy.
   */
  private View timerRtTVView;
  private View dimOneTVView;
  private View dimTwoTVView;
  private View dimThreeTVView;
  private View dimFourTVView;

  /**
   * The activity's content view must be set before this runs, or the lookups below find nothing
   * and throw.
   */
  public DimActivity_ViewBinding(DimActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DimActivity_ViewBinding(final DimActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.timerRtTV, "field 'timerRtTV' and method 'onViewClicked'");
    target.timerRtTV = Utils.castView(view, R.id.timerRtTV, "field 'timerRtTV'", TextView.class);
    timerRtTVView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler gets all five clicks, and p0 is the view that was tapped, so the handler can
        // tell the five apart.
        target.onViewClicked(p0);
      }
    });
    // groupL gets no listener, so no View copy is kept for it.
    target.groupL = Utils.findRequiredViewAsType(source, R.id.groupL, "field 'groupL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dimOneTV, "field 'dimOneTV' and method 'onViewClicked'");
    target.dimOneTV = Utils.castView(view, R.id.dimOneTV, "field 'dimOneTV'", ImageView.class);
    dimOneTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dimTwoTV, "field 'dimTwoTV' and method 'onViewClicked'");
    target.dimTwoTV = Utils.castView(view, R.id.dimTwoTV, "field 'dimTwoTV'", ImageView.class);
    dimTwoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dimThreeTV, "field 'dimThreeTV' and method 'onViewClicked'");
    target.dimThreeTV = Utils.castView(view, R.id.dimThreeTV, "field 'dimThreeTV'", ImageView.class);
    dimThreeTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dimFourTV, "field 'dimFourTV' and method 'onViewClicked'");
    target.dimFourTV = Utils.castView(view, R.id.dimFourTV, "field 'dimFourTV'", ImageView.class);
    dimFourTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dimProcess is bound without a listener, so nothing here reacts to its changes.
    target.dimProcess = Utils.findRequiredViewAsType(source, R.id.dimProcess, "field 'dimProcess'", SeekBar.class);
  }

  @Override
  public void unbind() {
    DimActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, an exception in the steps below still leaves the binding
    // marked as cleared.
    this.target = null;

    // After these lines, DimActivity code that touches these fields gets a NullPointerException.
    target.timerRtTV = null;
    target.groupL = null;
    target.dimOneTV = null;
    target.dimTwoTV = null;
    target.dimThreeTV = null;
    target.dimFourTV = null;
    target.dimProcess = null;

    // Removing the listeners stops the views from keeping a reference to the target.
    timerRtTVView.setOnClickListener(null);
    timerRtTVView = null;
    dimOneTVView.setOnClickListener(null);
    dimOneTVView = null;
    dimTwoTVView.setOnClickListener(null);
    dimTwoTVView = null;
    dimThreeTVView.setOnClickListener(null);
    dimThreeTVView = null;
    dimFourTVView.setOnClickListener(null);
    dimFourTVView = null;
  }
}
