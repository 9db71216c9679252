/*
 * Connects WelComeActivity's two text lines, logo and begin button to their layout views and sends
 * logo and begin taps to onViewClicked through debounced listeners. unbind clears those fields and
 * listeners and may be called only once.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelComeActivity_ViewBinding implements Unbinder {
  private WelComeActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View welcomeLogoView;
  private View beginTVView;

  public WelComeActivity_ViewBinding(WelComeActivity target) {
    // Uses the window's decor view as the root for every lookup by id.
    this(target, target.getWindow().getDecorView());
  }

  public WelComeActivity_ViewBinding(final WelComeActivity target, View source) {
    this.target = target;

    View view;
    // The text lines get no listener, so only their fields are set.
    target.welcomeOneTV = Utils.findRequiredViewAsType(source, R.id.welcome_oneTV, "field 'welcomeOneTV'", TextView.class);
    target.welcomeTwoTV = Utils.findRequiredViewAsType(source, R.id.welcome_twoTV, "field 'welcomeTwoTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.welcomeLogo, "field 'welcomeLogo' and method 'onViewClicked'");
    target.welcomeLogo = Utils.castView(view, R.id.welcomeLogo, "field 'welcomeLogo'", ImageView.class);
    welcomeLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beginTV, "field 'beginTV' and method 'onViewClicked'");
    target.beginTV = Utils.castView(view, R.id.beginTV, "field 'beginTV'", TextView.class);
    beginTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelComeActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeOneTV = null;
    target.welcomeTwoTV = null;
    target.welcomeLogo = null;
    target.beginTV = null;

    welcomeLogoView.setOnClickListener(null);
    welcomeLogoView = null;
    beginTVView.setOnClickListener(null);
    beginTVView = null;
  }
}
