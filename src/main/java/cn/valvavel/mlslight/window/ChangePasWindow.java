/*
 * Shows a full-screen password change popup with fields for the old password, a new one and its
 * confirmation. The constructor inflates window_change_pass, binds the fields via ButterKnife,
 * gives OK the caller's listener and then applies the popup settings. This class does no comparing
 * or validation: the caller reads the three fields through the getters, and cancel simply
 * dismisses.
 */
package cn.valvavel.mlslight.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.R;

public class ChangePasWindow extends PopupWindow {

    private View view;
    private Context mContext;

    @BindView(R.id.oldPasET)
    EditText oldPasET;
    @BindView(R.id.nPasET)
    EditText nPasET;
    @BindView(R.id.confirmPasET)
    EditText confirmPasET;

    @BindView(R.id.cancelTV)
    TextView cancelTV;
    @BindView(R.id.okTV)
    TextView okTV;


    public ChangePasWindow(Context context, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(context).inflate(R.layout.window_change_pass, null);
        ButterKnife.bind(this, view);
        this.mContext = context;
        // OK does not close the window, which leaves dismissal and any checking of the entries to
        // the caller's listener.
        okTV.setOnClickListener(itemsOnClick);
        baseSet();
    }

    /**
     * The getters hand out the live EditText views, so callers read the current text and can also
     * change the fields.
     */
    public EditText getOldPasET() {
        return oldPasET;
    }

    public EditText getnPasET() {
        return nPasET;
    }

    public EditText getConfirmPasET() {
        return confirmPasET;
    }

    /**
     * Must run after inflation because it installs the inflated view. Focus is required for the
     * password fields to receive keyboard input.
     */
    private void baseSet() {
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.windiw_pop_anim);
    }

    /**
     * The generated binding sends only cancelTV clicks here. It closes the popup without touching
     * the entered text.
     */
    @OnClick(R.id.cancelTV)
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.cancelTV:
                dismiss();

                break;
        }
    }
}
