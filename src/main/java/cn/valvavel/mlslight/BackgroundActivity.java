/*
 * Lets the user pick one of four backgrounds: tapping a row stores its number, 1 to 4, under
 * "backID" in the inherited sharedPreferences and then shows only that row's marker image.
 * DimActivity and FlashActivity read "backID" in onResume, so the choice shows there the next time
 * either screen comes to the front.
 */
package cn.valvavel.mlslight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class BackgroundActivity extends BaseActivity {

    @BindView(R.id.backOneIM)
    ImageView backOneIM;
    @BindView(R.id.backTwoIM)
    ImageView backTwoIM;
    @BindView(R.id.backThreeIM)
    ImageView backThreeIM;
    @BindView(R.id.backFourIM)
    ImageView backFourIM;
    @BindView(R.id.groupL)
    LinearLayout groupL;
    @BindView(R.id.backTwoL)
    LinearLayout backTwoL;
    @BindView(R.id.backThreeL)
    LinearLayout backThreeL;
    @BindView(R.id.backFourL)
    LinearLayout backFourL;
    @BindView(R.id.backOneL)
    LinearLayout backOneL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        ButterKnife.bind(this);
    }

    /**
     * Compares the clicked view by reference against each row, so exactly one marker becomes
     * visible; the rest are set INVISIBLE rather than GONE, which keeps the rows' layout fixed.
     */
    private void backChoice(View view){
        backOneIM.setVisibility(view == backOneL ? View.VISIBLE : View.INVISIBLE);
        backTwoIM.setVisibility(view == backTwoL ? View.VISIBLE : View.INVISIBLE);
        backThreeIM.setVisibility(view == backThreeL ? View.VISIBLE : View.INVISIBLE);
        backFourIM.setVisibility(view == backFourL ? View.VISIBLE : View.INVISIBLE);
    }
    @OnClick({R.id.backFourL, R.id.backThreeL, R.id.backTwoL, R.id.backOneL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backOneL:
                // commit writes synchronously, so the number is stored before the marker changes
                // and before another screen can resume.
                sharedPreferences.edit().putInt("backID",1).commit();
                break;
            case R.id.backTwoL:
                sharedPreferences.edit().putInt("backID",2).commit();
                break;
            case R.id.backThreeL:
                sharedPreferences.edit().putInt("backID",3).commit();
                break;
            case R.id.backFourL:
                sharedPreferences.edit().putInt("backID",4).commit();
                break;
        }
        backChoice(view);
    }
}
