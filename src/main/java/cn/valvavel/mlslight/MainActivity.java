/*
 * Main screen with three tabs, each backed by one fragment shown in container, plus handlers for
 * Bluetooth LE events that arrive through BaseActivity. onCreate builds the fragments, starts a
 * BLE scan and adds only the light group fragment. switchContent adds the other fragments on first
 * use and afterwards hides and shows them, tracking the visible one in mFragment. Resumes and
 * connection changes refresh the light group list, and a password error opens a dialog that stores
 * a six-character key and reconnects. A reply whose last byte is 0xf2 calls savePas on the light
 * group fragment.
 */
package cn.valvavel.mlslight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.frgment.FunctionFragment;
import cn.valvavel.mlslight.frgment.LightGroupFragment;
import cn.valvavel.mlslight.frgment.SettingsFragment;
import cn.valvavel.mlslight.widget.DrawableTextView;
import cn.valvavel.mlslight.window.AlertWindow;

public class MainActivity extends BaseActivity {

    @BindView(R.id.lightGroupTV)
    DrawableTextView lightGroupTV;
    @BindView(R.id.functionTV)
    DrawableTextView functionTV;
    @BindView(R.id.settingsTV)
    DrawableTextView settingsTV;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.mainL)
    LinearLayout mainL;

    private LightGroupFragment lightGroupFragment;
    private FunctionFragment functionFragment;
    private SettingsFragment settingsFragment;
    /**
     * The fragment now shown; switchContent hides it before showing another.
     */
    private Fragment mFragment;
    AlertWindow alertWindow;
    private AlertWindow resetPassWindow;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows it.
     */
    private long mPressedTime = 0;
    /**
     * Holds the MainActivity most recently created, set in onCreate.
     */
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are added afresh below, so fragments saved before a recreation are not
        // restored under them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mContext = this;
        lightGroupFragment = new LightGroupFragment();
        functionFragment = new FunctionFragment();
        settingsFragment = new SettingsFragment();
        ble_manager.startScan();
        getSupportFragmentManager()
                .beginTransaction().add(R.id.container, lightGroupFragment, "lightGroupFragment")
                .commit();
        // mFragment must point at the added fragment before the call below, so that switchContent
        // sees the same fragment and skips a second add. The call then only marks the light group
        // tab as selected.
        mFragment = lightGroupFragment;
        onViewClicked(lightGroupTV);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int id = sharedPreferences.getInt("backID", 1);
        if (id == 1) {
            mainL.setBackgroundResource(R.mipmap.back_one);
        } else if (id == 2) {
            mainL.setBackgroundResource(R.mipmap.back_two);
        } else if (id == 3) {
            mainL.setBackgroundResource(R.mipmap.back_three);
        } else {
            mainL.setBackgroundResource(R.mipmap.back_four);
        }
        if (lightGroupFragment != null) {
            lightGroupFragment.refreshList();
        }
        // The BLE check runs 100 ms later on the main thread; the alert's button asks ble_manager
        // to open BLE. An alert still showing from an earlier resume is kept.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ble_manager.bleIsOpen() && (alertWindow == null || !alertWindow.isShowing())) {
                    alertWindow = new AlertWindow(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ble_manager.openBle();
                            alertWindow.dismiss();
                        }
                    });
                    alertWindow.setContent(getResources().getString(R.string.bleisnotopen));
                    alertWindow.showAtLocation(mainL, Gravity.CENTER, 0, 0);
                }
            }
        }, 100);
    }

    /**
     * Re-reads the tab labels from resources, which follow the current locale, and has the light
     * group fragment update its own text.
     */
    public void changeLanguage() {
        lightGroupTV.setText(getResources().getString(R.string.lightgroup));
        functionTV.setText(getResources().getString(R.string.function));
        settingsTV.setText(getResources().getString(R.string.settings));
        if (lightGroupFragment != null) {
            lightGroupFragment.refreshLanguage();
        }
    }

    /**
     * Switches the visible fragment, then marks the clicked tab as selected and the other two as
     * not. onCreate calls this directly with lightGroupTV.
     */
    @OnClick({R.id.lightGroupTV, R.id.functionTV, R.id.settingsTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lightGroupTV:
                switchContent(lightGroupFragment);
                break;
            case R.id.functionTV:
                switchContent(functionFragment);
                break;
            case R.id.settingsTV:
                switchContent(settingsFragment);
                break;
        }
        tabSelected(view);
    }

    @Override
    public void onReceiveData(byte[] value) {
        super.onReceiveData(value);
        // Only the last byte is examined, read as unsigned: a byte of -14 gives 0xf2 (242). The
        // array must hold at least one byte.
        byte tag = value[value.length - 1];
        int cmd = tag & 0xff;
        if (cmd == 0xf2) {
            if (lightGroupFragment != null) {
                lightGroupFragment.savePas();
            }
        }
    }

    /**
     * Dialog for entering a new key for the device mac. A dialog that is already showing is left
     * as it is, so repeated errors don't stack dialogs. Confirm accepts only text of exactly 6
     * characters. The key is written with commit, so it is stored before the disconnect and
     * reconnect that follow.
     */
    private void showResetPass(final String mac) {
        if (resetPassWindow != null) {
            if (resetPassWindow.isShowing()) {
                return;
            }
        }
        resetPassWindow = new AlertWindow(context, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resetPassWindow.getETText().length() != 6) {
                    Toast.makeText(context, "Password's length must be 6", Toast.LENGTH_SHORT).show();
                } else {
                    sharedPreferences.edit().putString(mac + "key", resetPassWindow.getETText()).commit();
                    resetPassWindow.dismiss();
                    ble_manager.disConnect(mac);
                    ble_manager.connect(mac);
                }

            }
        });
        resetPassWindow.getET().setHint(getResources().getString(R.string.inputpas));
        resetPassWindow.showAtLocation(mainL, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBlePasRrror(String mac) {
        super.onBlePasRrror(mac);
        showResetPass(mac);
    }

    @Override
    public void onBleStausChanged(String mac, boolean isConnected) {
        super.onBleStausChanged(mac, isConnected);
        if (lightGroupFragment != null) {
            lightGroupFragment.refreshList();
        }
    }

    /**
     * When view is one of the three tabs, exactly one tab ends up selected.
     */
    private void tabSelected(View view) {
        lightGroupTV.setSelected(view.getId() == lightGroupTV.getId());
        functionTV.setSelected(view.getId() == functionTV.getId());
        settingsTV.setSelected(view.getId() == settingsTV.getId());
    }

    /**
     * Fragments are never removed, only hidden, so each keeps its view and state between tab
     * switches.
     */
    public void switchContent(Fragment to) {
        if (mFragment != to) {//如果传进来的就是当前的fragment，就不作任何事
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {//to 没有被添加
                transaction
                        .hide(mFragment)
                        .add(R.id.container, to)
                        .commit();
            } else {//to有被添加，但是被隐藏对
                transaction
                        .hide(mFragment)
                        .show(to)
                        .commit();
            }
            mFragment = to;//最后不要忘了，把当前的赋值给它
        }
    }

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();//获取本次按键时间
        // Two presses within 2000 ms end the process with System.exit. A slower second press shows
        // the toast again and starts a new 2000 ms window.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            Toast.makeText(MainActivity.this, "More to exit", Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        } else {//退出程序
            System.exit(0);
        }
    }
}
