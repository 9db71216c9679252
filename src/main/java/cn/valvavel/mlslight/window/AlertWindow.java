/*
 * Builds a full-screen confirmation popup from the window_alert layout that shows either a text
 * message or a text input field, with OK and cancel buttons. A constructor inflates the layout,
 * has ButterKnife fill the annotated fields through the generated binding, attaches the caller's
 * listener to OK and then applies the shared window settings in baseSet. Cancel dismisses the
 * window here. OK is left entirely to the caller, which reads the result back through getETText,
 * getET or isDeleteAllLights.
 */
package cn.valvavel.mlslight.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.R;

public class AlertWindow extends PopupWindow {

    private View view;
    private Context mContext;

    @BindView(R.id.contentTV)
    TextView contentTV;
    @BindView(R.id.cancelTV)
    TextView cancelTV;
    @BindView(R.id.okTV)
    TextView okTV;


    @BindView(R.id.contentET)
    EditText contentET;

    /**
     * Message-only variant: the caller's listener goes on OK and the text is supplied afterwards
     * through setContent. The input field keeps whatever visibility the layout declares.
     */
    public AlertWindow(Context context, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(context).inflate(R.layout.window_alert, null);
        ButterKnife.bind(this, view);
        this.mContext = context;
        // OK gets no dismissal of its own, so the caller's listener decides whether and when to
        // close the window.
        okTV.setOnClickListener(itemsOnClick);
        baseSet();
    }

    public void setContent(String content) {
        contentTV.setText(content);
    }

    /**
     * Applies the common popup settings. It must run after the view is inflated and bound because
     * it installs this.view as the content.
     */
    private void baseSet() {
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the input field take keyboard input and lets the back key close the
        // popup.
        this.setFocusable(true);
        // Translucent black with alpha 0xb0 fills the full-screen window, dimming whatever lies
        // behind the dialog.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.windiw_pop_anim);
    }

    public AlertWindow(Context mContext, boolean isET, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(mContext).inflate(R.layout.window_alert, null);
        ButterKnife.bind(this, view);
        this.mContext = mContext;
        okTV.setOnClickListener(itemsOnClick);
        // With isET the input field replaces the message. Otherwise the message becomes a tappable
        // delete-all toggle with an icon on its left.
        if (isET) {
            contentET.setVisibility(View.VISIBLE);
            contentTV.setVisibility(View.GONE);
        } else {
            contentET.setVisibility(View.GONE);
            contentTV.setVisibility(View.VISIBLE);
            Drawable drawable;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                drawable = mContext.getResources().getDrawable(R.drawable.t_switch_b);
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.t_switch_b);
            }
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its own
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            contentTV.setCompoundDrawables(drawable, null, null, null);
            contentTV.setText(mContext.getResources().getString(R.string.deletealllight));
            contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the selected state, which isDeleteAllLights reports, so one
                    // tap from the initial state inverts the answer.
                    contentTV.setSelected(!contentTV.isSelected());
                }
            });
        }

        baseSet();
    }

    /**
     * Returns the input with leading and trailing whitespace removed, so an entry of only spaces
     * comes back as an empty string.
     */
    public String getETText() {
        return contentET.getText().toString().trim();
    }

    public EditText getET() {
        return contentET;
    }

    /**
     * Reads the toggle set up by the constructor when isET is false. In the other modes nothing
     * changes the selection, so it reports the view's initial state.
     */
    public boolean isDeleteAllLights() {
        return contentTV.isSelected();
    }

    /**
     * The generated binding routes only cancelTV here, so the single case dismisses the window.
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
