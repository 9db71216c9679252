/*
 * Assigns ChangePasWindow's three password fields and two buttons from the inflated layout and
 * forwards debounced cancel clicks to its onViewClicked. ButterKnife.bind creates it inside the
 * window's constructor, so the fields are set before the constructor touches okTV. unbind reverses
 * the assignments and may be called only once.
 */
package cn.valvavel.mlslight.window;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.R;

public class ChangePasWindow_ViewBinding implements Unbinder {

    private ChangePasWindow target;
    private View cancelView;

    public ChangePasWindow_ViewBinding(final ChangePasWindow target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the id is absent from the
        // layout or the view has another type.
        target.oldPasET = Utils.findRequiredViewAsType(source, R.id.oldPasET, "field 'oldPasET'",
                EditText.class);
        target.nPasET = Utils.findRequiredViewAsType(source, R.id.nPasET, "field 'nPasET'",
                EditText.class);
        target.confirmPasET = Utils.findRequiredViewAsType(source, R.id.confirmPasET, "field 'confirmPasET'",
                EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancelTV, "field 'cancelTV' and method 'onViewClicked'");
        target.cancelTV = Utils.castView(view, R.id.cancelTV, "field 'cancelTV'", TextView.class);
        // Kept so unbind can remove the click listener. okTV needs no such handle because the
        // window sets its listener itself.
        cancelView = view;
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
        ChangePasWindow target = this.target;
        if (target == null) {
            // Guards against a second unbind, which would otherwise reach the already cleared
            // cancelView.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.oldPasET = null;

        target.nPasET = null;

        target.confirmPasET = null;

        target.cancelTV = null;

        target.okTV = null;

        // Removing the listener cuts the anonymous listener's link to the window after the fields
        // are nulled.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
