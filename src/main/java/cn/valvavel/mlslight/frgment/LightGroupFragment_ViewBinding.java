/*
 * Connects LightGroupFragment's annotated view fields and its onViewClicked handler to the
 * inflated layout, and undoes that in unbind. The constructor finds each required view by id and
 * casts it to the field's type. For searchIM and groupTV it also installs a click listener that
 * forwards to onViewClicked, and it keeps those two views so unbind can detach their listeners.
 */
package cn.valvavel.mlslight.frgment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.R;

public class LightGroupFragment_ViewBinding implements Unbinder {
  private LightGroupFragment target;

  private View searchIMView;
  private View groupTVView;

  @UiThread
  public LightGroupFragment_ViewBinding(final LightGroupFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchIM, "field 'searchIM' and method 'onViewClicked'");
    target.searchIM = Utils.castView(view, R.id.searchIM, "field 'searchIM'", ImageView.class);
    searchIMView = view;
    // ButterKnife's debouncing listener ignores further clicks until the pending one has been
    // handled on the main thread, so a quick double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupTV, "field 'groupTV' and method 'onViewClicked'");
    target.groupTV = Utils.castView(view, R.id.groupTV, "field 'groupTV'", TextView.class);
    groupTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupList = Utils.findRequiredViewAsType(source, R.id.groupList, "field 'groupList'", ExpandableListView.class);
    target.lightSwith = Utils.findRequiredViewAsType(source, R.id.lightSwith, "field 'lightSwith'", Switch.class);
  }

  @Override
  public void unbind() {
    LightGroupFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIM = null;
    target.groupTV = null;
    target.groupList = null;
    target.lightSwith = null;

    // Removing the listeners drops the views' references back to the fragment.
    searchIMView.setOnClickListener(null);
    searchIMView = null;
    groupTVView.setOnClickListener(null);
    groupTVView = null;
  }
}
