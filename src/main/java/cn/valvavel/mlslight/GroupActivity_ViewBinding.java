/*
 * Connects GroupActivity's annotated fields to the views of its layout and routes clicks on the
 * four buttons to its onViewClicked. The constructor looks each view up by id under source, casts
 * it to the field's type and stores it. The clickable views are also kept here so that unbind can
 * detach their listeners. unbind clears the activity's fields and these listeners, and a second
 * call throws IllegalStateException.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  private View ngroupTVView;
  private View deleteTVView;
  private View moveTVView;
  private View groupRtTVView;

  /**
   * Searches from the window's decor view, so it must be called after the activity's layout is
   * set.
   */
  public GroupActivity_ViewBinding(GroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ngroupTV, "field 'ngroupTV' and method 'onViewClicked'");
    target.ngroupTV = Utils.castView(view, R.id.ngroupTV, "field 'ngroupTV'", TextView.class);
    ngroupTVView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first has been handled.
    // It passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteTV, "field 'deleteTV' and method 'onViewClicked'");
    target.deleteTV = Utils.castView(view, R.id.deleteTV, "field 'deleteTV'", TextView.class);
    deleteTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moveTV, "field 'moveTV' and method 'onViewClicked'");
    target.moveTV = Utils.castView(view, R.id.moveTV, "field 'moveTV'", TextView.class);
    moveTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.grouphLists = Utils.findRequiredViewAsType(source, R.id.grouphLists, "field 'grouphLists'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.groupRtTV, "field 'groupRtTV' and method 'onViewClicked'");
    target.groupRtTV = Utils.castView(view, R.id.groupRtTV, "field 'groupRtTV'", TextView.class);
    groupRtTVView = view;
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
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ngroupTV = null;
    target.deleteTV = null;
    target.moveTV = null;
    target.grouphLists = null;
    target.groupRtTV = null;
    target.groupL = null;

    // Listeners are removed through the views saved here, because target's fields were just set to
    // null.
    ngroupTVView.setOnClickListener(null);
    ngroupTVView = null;
    deleteTVView.setOnClickListener(null);
    deleteTVView = null;
    moveTVView.setOnClickListener(null);
    moveTVView = null;
    groupRtTVView.setOnClickListener(null);
    groupRtTVView = null;
  }
}
