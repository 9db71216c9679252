/*
 * Fills SearchActivity's view fields from its layout and sends taps on addDefaultTV and searchRtTV
 * to the activity's onViewClicked. Each view must exist under source with the field's type, or the
 * constructor throws. unbind nulls the fields, removes both click listeners and throws if called
 * again.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SearchActivity's views and routes clicks on addDefaultTV and searchRtTV to onViewClicked.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View addDefaultTVView;
  private View searchRtTVView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchL = Utils.findRequiredViewAsType(source, R.id.searchL, "field 'searchL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addDefaultTV, "field 'addDefaultTV' and method 'onViewClicked'");
    target.addDefaultTV = Utils.castView(view, R.id.addDefaultTV, "field 'addDefaultTV'", TextView.class);
    addDefaultTVView = view;
    // Clicks that follow one another before a reset posted to the main thread has run are dropped,
    // so onViewClicked runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // swipeRefresh and searchLists are only assigned; no listener is attached here, so unbind does
    // nothing more for them than null the fields.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.searchLists = Utils.findRequiredViewAsType(source, R.id.searchLists, "field 'searchLists'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchRtTV, "field 'searchRtTV' and method 'onViewClicked'");
    target.searchRtTV = Utils.castView(view, R.id.searchRtTV, "field 'searchRtTV'", TextView.class);
    searchRtTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a repeated unbind because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchL = null;
    target.addDefaultTV = null;
    target.swipeRefresh = null;
    target.searchLists = null;
    target.searchRtTV = null;

    // Removing the listeners stops the views from keeping a reference to the target.
    addDefaultTVView.setOnClickListener(null);
    addDefaultTVView = null;
    searchRtTVView.setOnClickListener(null);
    searchRtTVView = null;
  }
}
