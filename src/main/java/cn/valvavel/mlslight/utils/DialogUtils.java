package cn.valvavel.mlslight.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading dialog with a spinning ProgressBar, built in code. Ble_Manager shows it while a light
 * connects.
 */
public class DialogUtils extends Dialog {

    public DialogUtils(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        setContentView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Connecting ends by itself (success, failure or timeout), so the user cannot dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
