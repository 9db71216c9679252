/*
 * Connects TimerActivity's fields to views in its layout and sends taps on the edit, add and
 * return buttons to its onViewClicked. The constructor finds each view by id, casts it to the
 * field's type and attaches a debounced listener where a click is bound. unbind then clears the
 * fields and listeners and marks the binding spent, so it can run only once.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimerActivity_ViewBinding implements Unbinder {
  private TimerActivity target;

  /**
   * Kept only so unbind can detach their click listeners; the list and the layout get no listener
   * and so are not stored.
   */
  private View editTVView;
  private View addTVView;
  private View timerRtTVView;

  public TimerActivity_ViewBinding(TimerActivity target) {
    // With no root given, every lookup starts from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TimerActivity_ViewBinding(final TimerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.editTV, "field 'editTV' and method 'onViewClicked'");
    target.editTV = Utils.castView(view, R.id.editTV, "field 'editTV'", TextView.class);
    editTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTV, "field 'addTV' and method 'onViewClicked'");
    target.addTV = Utils.castView(view, R.id.addTV, "field 'addTV'", TextView.class);
    addTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timerLists = Utils.findRequiredViewAsType(source, R.id.timerLists, "field 'timerLists'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.timerRtTV, "field 'timerRtTV' and method 'onViewClicked'");
    target.timerRtTV = Utils.castView(view, R.id.timerRtTV, "field 'timerRtTV'", TextView.class);
    timerRtTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupL = Utils.findRequiredViewAsType(source, R.id.groupL, "field 'groupL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimerActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTV = null;
    target.addTV = null;
    target.timerLists = null;
    target.timerRtTV = null;
    target.groupL = null;

    editTVView.setOnClickListener(null);
    editTVView = null;
    addTVView.setOnClickListener(null);
    addTVView = null;
    timerRtTVView.setOnClickListener(null);
    timerRtTVView = null;
  }
}
