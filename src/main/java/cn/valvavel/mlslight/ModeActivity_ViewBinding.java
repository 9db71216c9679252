/*
 * Binds ModeActivity's five annotated fields to views of its layout, casting each to the field's
 * type, and forwards clicks on modeRtTV to the no-argument onViewClicked. Only modeRtTV gets a
 * listener, so only that view is kept here for unbind to clear. unbind nulls every field and
 * throws IllegalStateException on a second call.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.widget.CircleMenuLayout;

public class ModeActivity_ViewBinding implements Unbinder {
  private ModeActivity target;

  private View modeRtTVView;

  /**
   * Searches from the window's decor view, so the layout must already be set.
   */
  public ModeActivity_ViewBinding(ModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModeActivity_ViewBinding(final ModeActivity target, View source) {
    this.target = target;

    View view;
    target.modeL = Utils.findRequiredViewAsType(source, R.id.modeL, "field 'modeL'", LinearLayout.class);
    target.modePointIM = Utils.findRequiredViewAsType(source, R.id.modePointIM, "field 'modePointIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.modeRtTV, "field 'modeRtTV' and method 'onViewClicked'");
    target.modeRtTV = Utils.castView(view, R.id.modeRtTV, "field 'modeRtTV'", TextView.class);
    modeRtTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The circle menu is looked up as CircleMenuLayout, so a view of another type under that id
    // makes the bind fail.
    target.idCircleMenuItemCenter = Utils.findRequiredViewAsType(source, R.id.id_circle_menu_item_center, "field 'idCircleMenuItemCenter'", RelativeLayout.class);
    target.idMenulayout = Utils.findRequiredViewAsType(source, R.id.id_menulayout, "field 'idMenulayout'", CircleMenuLayout.class);
  }

  @Override
  public void unbind() {
    ModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeL = null;
    target.modePointIM = null;
    target.modeRtTV = null;
    target.idCircleMenuItemCenter = null;
    target.idMenulayout = null;

    modeRtTVView.setOnClickListener(null);
    modeRtTVView = null;
  }
}
