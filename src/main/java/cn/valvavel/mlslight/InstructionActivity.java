/*
 * Information screen: on creation it fills versionTV with the installed package's version name,
 * each time it comes to the front it reapplies the saved background, and a tap on timerRtTV closes
 * it.
 */
package cn.valvavel.mlslight;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shows the usage instructions and the app's version name. It shows the background chosen in
 * BackgroundActivity.
 */
public class InstructionActivity extends BaseActivity {

    @BindView(R.id.versionTV)
    TextView versionTV;
    @BindView(R.id.timerRtTV)
    TextView timerRtTV;
    @BindView(R.id.groupL)
    LinearLayout groupL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come first, because BaseActivity's onCreate sets sharedPreferences, which
        // onResume reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        // Binding runs after setContentView because the views are looked up in the layout that was
        // just set.
        ButterKnife.bind(this);
        try {
            versionTV.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing value reads as 1. Any value other than 1 to 3 shows back_four.
        int backId = sharedPreferences.getInt("backID",1);
        // The value is read in onResume rather than onCreate, so a background changed on another
        // screen shows on return.
        if(backId == 1){
            groupL.setBackgroundResource(R.mipmap.back_one);
        }else if(backId ==2){
            groupL.setBackgroundResource(R.mipmap.back_two);
        }else if(backId ==3){
            groupL.setBackgroundResource(R.mipmap.back_three);
        }else{
            groupL.setBackgroundResource(R.mipmap.back_four);
        }
    }

    @OnClick(R.id.timerRtTV)
    public void onViewClicked() {
        finish();
    }
}
