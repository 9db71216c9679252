/*
 * Binds BackgroundActivity's view fields to the views in its layout and sends clicks on the four
 * rows to onViewClicked; unbind undoes both. ButterKnife.bind(this) in the activity builds this
 * object after setContentView, so every looked-up id must already be inflated. Each lookup fails
 * with the quoted field description if the view is missing or of the wrong type.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BackgroundActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; it doubles as the bound flag.
   */
  private BackgroundActivity target;

  /**
   * Row views are held here as well as in the target because unbind clears the target fields first
   * and still needs these to detach the listeners.
   */
  private View backOneLView;

  private View backTwoLView;

  private View backThreeLView;

  private View backFourLView;

  public BackgroundActivity_ViewBinding(BackgroundActivity target) {
    // The window's decor view is the root of the whole activity content, so lookups search
    // everything setContentView inflated.
    this(target, target.getWindow().getDecorView());
  }

  public BackgroundActivity_ViewBinding(final BackgroundActivity target, View source) {
    this.target = target;

    View view;
    target.backOneIM = Utils.findRequiredViewAsType(source, R.id.backOneIM, "field 'backOneIM'", ImageView.class);
    // Lookup and cast are split so the error text can name both the field and the click method
    // that need this view.
    view = Utils.findRequiredView(source, R.id.backOneL, "field 'backOneL' and method 'onViewClicked'");
    target.backOneL = Utils.castView(view, R.id.backOneL, "field 'backOneL'", LinearLayout.class);
    backOneLView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backTwoIM = Utils.findRequiredViewAsType(source, R.id.backTwoIM, "field 'backTwoIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backTwoL, "field 'backTwoL' and method 'onViewClicked'");
    target.backTwoL = Utils.castView(view, R.id.backTwoL, "field 'backTwoL'", LinearLayout.class);
    backTwoLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backThreeIM = Utils.findRequiredViewAsType(source, R.id.backThreeIM, "field 'backThreeIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backThreeL, "field 'backThreeL' and method 'onViewClicked'");
    target.backThreeL = Utils.castView(view, R.id.backThreeL, "field 'backThreeL'", LinearLayout.class);
    backThreeLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backFourIM = Utils.findRequiredViewAsType(source, R.id.backFourIM, "field 'backFourIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backFourL, "field 'backFourL' and method 'onViewClicked'");
    target.backFourL = Utils.castView(view, R.id.backFourL, "field 'backFourL'", LinearLayout.class);
    backFourLView = view;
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
    BackgroundActivity target = this.target;
    // A second unbind throws instead of failing on the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backOneIM = null;
    target.backOneL = null;
    target.backTwoIM = null;
    target.backTwoL = null;
    target.backThreeIM = null;
    target.backThreeL = null;
    target.backFourIM = null;
    target.backFourL = null;
    target.groupL = null;

    // Detaching the listeners stops the row views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    backOneLView.setOnClickListener(null);
    backOneLView = null;
    backTwoLView.setOnClickListener(null);
    backTwoLView = null;
    backThreeLView.setOnClickListener(null);
    backThreeLView = null;
    backFourLView.setOnClickListener(null);
    backFourLView = null;
  }
}
