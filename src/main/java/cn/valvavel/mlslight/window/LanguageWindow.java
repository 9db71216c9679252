/*
 * Lets the user pick one of five languages in a full-screen popup that highlights the current
 * choice. The constructor stores the incoming code and highlights its row. Tapping a row updates
 * the code and the highlight through onViewClicked, and the caller's OK listener reads the result
 * with getLanguage. The chosen code lives only in this instance until the caller acts on it.
 */
package cn.valvavel.mlslight.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.R;

public class LanguageWindow extends PopupWindow {

    private View view;
    private Context mContext;
    /**
     * The current language code. It starts as the constructor value and changes with each row tap.
     */
    private int language;

    @BindView(R.id.englishTV)
    TextView englishTV;
    @BindView(R.id.deutschTV)
    TextView deutschTV;
    @BindView(R.id.svenskaTV)
    TextView svenskaTV;

    @BindView(R.id.franceTV)
    TextView franceTV;
    @BindView(R.id.okTV)
    TextView okTV;
    @BindView(R.id.polishTV)
    TextView polishTV;
    @BindView(R.id.cancelTV)
    TextView cancelTV;

    public LanguageWindow(Context context, View.OnClickListener itemsOnClick, int language) {
        view = LayoutInflater.from(context).inflate(R.layout.window_language, null);
        ButterKnife.bind(this, view);
        this.mContext = context;
        this.language = language;
        // Runs after binding, so the rows exist and the row for the incoming code is highlighted
        // before the popup is shown.
        languageSelect();
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Only OK reaches the caller. The language rows and cancel are handled inside this class.
        okTV.setOnClickListener(itemsOnClick);
        this.setAnimationStyle(R.style.windiw_pop_anim);
    }

    // Language codes: 1 English, 2 Deutsch, 3 Français, 4 Svenska, 5 Polski
    @OnClick({R.id.englishTV, R.id.deutschTV, R.id.svenskaTV, R.id.franceTV, R.id.polishTV, R.id.cancelTV})
    public void onViewClicked(View view) {
        // The case order differs from the codes: Svenska maps to 4 and Français to 3, which is
        // what languageSelect expects.
        switch (view.getId()) {
            case R.id.englishTV:
                language = 1;
                languageSelect();
                break;
            case R.id.deutschTV:
                language = 2;
                languageSelect();
                break;
            case R.id.svenskaTV:
                language = 4;
                languageSelect();
                break;
            case R.id.franceTV:
                language = 3;
                languageSelect();
                break;
            case R.id.polishTV:
                language = 5;
                languageSelect();
                break;
            // Cancel closes without restoring the code, so a later getLanguage on this instance
            // returns the last row tapped.
            case R.id.cancelTV:
                dismiss();
                break;
        }
    }

    /**
     * Returns the last code set, either the constructor value or the most recently tapped row.
     */
    public int getLanguage() {
        return language;
    }

    /**
     * Sets each row's selected state from the code. Codes 1 to 5 highlight exactly one row, and
     * any other value, for example 0, highlights none.
     */
    private void languageSelect() {
        englishTV.setSelected(1 == language);
        deutschTV.setSelected(2 == language);
        franceTV.setSelected(3 == language);
        svenskaTV.setSelected(4 == language);
        polishTV.setSelected(5 == language);
    }
}
