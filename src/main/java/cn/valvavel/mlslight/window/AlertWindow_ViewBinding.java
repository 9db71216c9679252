/*
 * Wires AlertWindow's annotated fields to views of its inflated layout and routes cancel clicks to
 * onViewClicked, then undoes all of it on unbind. ButterKnife.bind in AlertWindow creates this
 * object. Every lookup throws if the required view is missing or of the wrong type, naming the
 * field in the message.
 */
package cn.valvavel.mlslight.window;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.R;

public class AlertWindow_ViewBinding implements Unbinder {

    private AlertWindow target;
    private View cancelView;

    public AlertWindow_ViewBinding(final AlertWindow target, View source) {
        this.target = target;

        target.contentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'",
                TextView.class);
        target.contentET = Utils.findRequiredViewAsType(source, R.id.contentET, "field 'contentET'",
                EditText.class);
        View view;
        // cancelTV is looked up once as a plain view, so the same reference can be cast into the
        // field and also kept in cancelView for removing the listener later.
        view = Utils.findRequiredView(source, R.id.cancelTV, "field 'cancelTV' and method 'onViewClicked'");
        target.cancelTV = Utils.castView(view, R.id.cancelTV, "field 'cancelTV'", TextView.class);
        cancelView = view;
        // The debouncing listener ignores further clicks that arrive before the current one has
        // been handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.okTV = Utils.findRequiredViewAsType(source, R.id.okTV, "field 'okTV'",
                TextView.class);
    }

    @Override
    public void unbind() {
        AlertWindow target = this.target;
        // A second unbind has nothing left to clear, so it fails fast.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentTV = null;

        target.contentET = null;

        target.cancelTV = null;

        target.okTV = null;

        // Clearing the listener drops the anonymous listener's reference to the old target.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
