/*
 * Screen for picking a light mode from a circular menu of eight labels. A tap sends the packet
 * that ProtocolUtils.modeDevice builds for the tapped position through ble_manager.sendData. The
 * background follows the saved backID, and the back button closes the screen.
 */
package cn.valvavel.mlslight;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.widget.CircleMenuLayout;

public class ModeActivity extends BaseActivity {

    @BindView(R.id.modeL)
    LinearLayout modeL;
    @BindView(R.id.modePointIM)
    ImageView modePointIM;
    @BindView(R.id.modeRtTV)
    TextView modeRtTV;
    @BindView(R.id.id_circle_menu_item_center)
    RelativeLayout idCircleMenuItemCenter;
    @BindView(R.id.id_menulayout)
    CircleMenuLayout idMenulayout;
    /**
     * Replaced in onCreate by eight labels from resources before the menu receives it. The order
     * of that array fixes which label sits at each position.
     */
    private String[] mItemTexts = new String[]{"安全中心 ", "特色服务", "投资理财",
            "转账汇款", "我的账户", "信用卡", "我的账户",
            "信用卡"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode);
        ButterKnife.bind(this);
        mItemTexts = new String[]{getResources().getString(R.string.combination),
                getResources().getString(R.string.inwave), getResources().getString(R.string.Sequential),
                getResources().getString(R.string.sloglo), getResources().getString(R.string.chasing),
                getResources().getString(R.string.slowfade), getResources().getString(R.string.Twinkle),
                getResources().getString(R.string.steadyon)};
        // The third argument is the float stored under "mode", or 0 when unset; no icons are
        // given.
        idMenulayout.setMenuItemIconsAndTexts(null, mItemTexts, sharedPreferences.getFloat("mode", 0));
        idMenulayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(int pos) {
                ble_manager.sendData(ProtocolUtils.modeDevice(pos));
            }
        });
        // Turns the pointer image 90 degrees counterclockwise when the screen opens.
        modePointIM.setRotation(-90f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An unset backID reads as 1, and values outside 1 to 3 use the fourth background.
        int id = sharedPreferences.getInt("backID", 1);
        if (id == 1) {
            modeL.setBackgroundResource(R.mipmap.back_one);
        } else if (id == 2) {
            modeL.setBackgroundResource(R.mipmap.back_two);
        } else if (id == 3) {
            modeL.setBackgroundResource(R.mipmap.back_three);
        } else {
            modeL.setBackgroundResource(R.mipmap.back_four);
        }
    }

    float oldDegree;

    @OnClick(R.id.modeRtTV)
    public void onViewClicked() {
        finish();
    }
}
