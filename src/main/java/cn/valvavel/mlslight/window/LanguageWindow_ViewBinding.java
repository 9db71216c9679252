/*
 * Finds LanguageWindow's views in a source view, stores each in the window's matching field, and
 * sends taps on the five language entries and on cancel to the window's one onViewClicked method,
 * passing along the tapped view. All binding happens in the constructor. unbind reverses it by
 * nulling the window's seven fields and then detaching the six listeners. okTV is bound without a
 * listener. An instance binds once and cannot be unbound a second time.
 */
package cn.valvavel.mlslight.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.R;

/**
 * Binds LanguageWindow's views and hooks the language entries and cancel to onViewClicked.
 */
public class LanguageWindow_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which reads null here as bindings already cleared.
     */
    private LanguageWindow target;

    /**
     * Only views that received a listener are kept in these fields, so unbind can detach them;
     * okTV has no entry because it never gets one.
     */
    private View englishTVView;
    private View deutschTVView;
    private View svenskaTVView;
    private View franceTVView;
    private View polishTVView;
    private View cancelTVView;

    /**
     * target is final because each anonymous listener captures this parameter rather than the
     * field, so nulling the field in unbind does not release the listeners; only clearing them on
     * the views does.
     */
    public LanguageWindow_ViewBinding(final LanguageWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.englishTV, "field 'englishTV' and method 'onViewClicked'");
        target.englishTV = Utils.castView(view, R.id.englishTV, "field 'englishTV'", TextView.class);
        englishTVView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every entry hands itself in as p0, so onViewClicked must tell the languages and
                // cancel apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deutschTV, "field 'deutschTV' and method 'onViewClicked'");
        target.deutschTV = Utils.castView(view, R.id.deutschTV, "field 'deutschTV'", TextView.class);
        deutschTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.svenskaTV, "field 'svenskaTV' and method 'onViewClicked'");
        target.svenskaTV = Utils.castView(view, R.id.svenskaTV, "field 'svenskaTV'", TextView.class);
        svenskaTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.franceTV, "field 'franceTV' and method 'onViewClicked'");
        target.franceTV = Utils.castView(view, R.id.franceTV, "field 'franceTV'", TextView.class);
        franceTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up and typed in one step and kept only on the window, since no view reference is
        // needed for a listener.
        target.okTV = Utils.findRequiredViewAsType(source, R.id.okTV, "field 'okTV'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.polishTV, "field 'polishTV' and method 'onViewClicked'");
        target.polishTV = Utils.castView(view, R.id.polishTV, "field 'polishTV'", TextView.class);
        polishTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelTV, "field 'cancelTV' and method 'onViewClicked'");
        target.cancelTV = Utils.castView(view, R.id.cancelTV, "field 'cancelTV'", TextView.class);
        cancelTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the window's fields can still be reached after this.target is
        // nulled below.
        LanguageWindow target = this.target;
        if (target == null) {
            // A second unbind is rejected rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before anything else, so any later unbind call throws at the guard above.
        this.target = null;

        // okTV is nulled with the rest even though it has no listener to remove.
        target.englishTV = null;
        target.deutschTV = null;
        target.svenskaTV = null;
        target.franceTV = null;
        target.okTV = null;
        target.polishTV = null;
        target.cancelTV = null;

        // Removing the listeners stops the views from keeping a reference to the target.
        englishTVView.setOnClickListener(null);
        englishTVView = null;
        deutschTVView.setOnClickListener(null);
        deutschTVView = null;
        svenskaTVView.setOnClickListener(null);
        svenskaTVView = null;
        franceTVView.setOnClickListener(null);
        franceTVView = null;
        polishTVView.setOnClickListener(null);
        polishTVView = null;
        cancelTVView.setOnClickListener(null);
        cancelTVView = null;
    }
}
