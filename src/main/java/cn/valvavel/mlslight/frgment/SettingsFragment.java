/*
 * Presents the settings entries and reacts to taps through a single ButterKnife click handler
 * bound when the view is inflated. The language and password actions open popup windows anchored
 * to the instructions label, and each window's callback does the work. A language choice stores
 * its code in the private "msl" preferences, switches the locale of the activity's resources,
 * refreshes this screen's labels and asks the hosting MainActivity to refresh its own text. A
 * password reset stores a fixed password for each connected device address and sends each device a
 * set-password frame built from two other values stored for that address.
 */
package cn.valvavel.mlslight.frgment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.valvavel.mlslight.BackgroundActivity;
import cn.valvavel.mlslight.InstructionActivity;
import cn.valvavel.mlslight.MainActivity;
import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.window.AlertWindow;
import cn.valvavel.mlslight.window.LanguageWindow;

import java.util.Locale;

/**
 * Settings screen: open the background picker, switch the app language, reset the password on
 * every connected device, and open the instructions. The update entry does nothing yet.
 */
public class SettingsFragment extends Fragment {

    /**
     * Released in onDestroyView, which drops the references to views that no longer exist.
     */
    Unbinder unbinder;


    @BindView(R.id.backgroundTV)
    TextView backgroundTV;
    @BindView(R.id.languageTV)
    TextView languageTV;
    @BindView(R.id.resetPasswordTV)
    TextView resetPasswordTV;
    @BindView(R.id.updateTV)
    TextView updateTV;
    @BindView(R.id.instructionTV)
    TextView instructionTV;

    /**
     * Opened in onCreateView, before any click can arrive; holds the language code and per-device
     * values keyed by device address.
     */
    SharedPreferences sharedPreferences;

    /**
     * Kept in fields so each callback can dismiss its own window and, for the language window,
     * read the selected code.
     */
    private AlertWindow resetPassWindow;
    private LanguageWindow languageWindow;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding fills the @BindView fields and wires onViewClicked to the five entries; the
        // fields are null before this call and after unbind.
        unbinder = ButterKnife.bind(this, root);
        sharedPreferences = getActivity().getSharedPreferences("msl", Context.MODE_PRIVATE);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance can outlive its view, so unbinding here stops it holding the
        // destroyed views.
        unbinder.unbind();
    }

    @OnClick({R.id.backgroundTV, R.id.languageTV, R.id.resetPasswordTV, R.id.updateTV, R.id.instructionTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backgroundTV:
                startActivity(new Intent(getActivity(), BackgroundActivity.class));
                break;
            case R.id.languageTV:
                showLanguageWindow();
                break;
            case R.id.resetPasswordTV:
                // With no connected device the tap is ignored, so the reset prompt appears only
                // when there is at least one address to send to.
                if (Ble_Manager.getInstance(getActivity()).getConnectedBles().size() == 0) {
                    return;
                }
                showResetPass();
                break;
            case R.id.updateTV:
                break;
            case R.id.instructionTV:
                startActivity(new Intent(getActivity(), InstructionActivity.class));
                break;
        }
    }

    private void showResetPass() {
        // The callback reads the connected list again when it runs, so it covers the devices
        // connected at that moment, not those at the time of the tap.
        resetPassWindow = new AlertWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String mac : Ble_Manager.getInstance(getActivity()).getConnectedBles()) {
                    // The new password is committed synchronously under the address plus "key"
                    // before its frame is sent.
                    sharedPreferences.edit().putString(mac + "key", "123456").commit();
                    // The ints stored under the address plus "1" and plus "2" are passed through
                    // unchanged, falling back to 1 when none were saved; only the password
                    // argument is new.
                    Ble_Manager.getInstance(getActivity()).sendData(mac, ProtocolUtils.setPass(sharedPreferences.getInt(mac + "1", 1), sharedPreferences.getInt(mac + "2", 1), "123456"));
                }
                resetPassWindow.dismiss();
            }
        });
        // The prompt is the localized reset label followed by a question mark, so a label "Reset"
        // gives "Reset?".
        resetPassWindow.setContent(getResources().getString(R.string.resetpassword) + "?");
        // Gravity.CENTER with zero offsets centres the popup in the window that holds the anchor
        // view.
        resetPassWindow.showAtLocation(instructionTV, Gravity.CENTER, 0, 0);
    }

    private void showLanguageWindow() {
        languageWindow = new LanguageWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored first so the choice persists; the initial selection passed to this window
                // reads the same key, defaulting to 1.
                sharedPreferences.edit().putInt("language", languageWindow.getLanguage()).commit();

                Resources resources = getActivity().getResources();//获得res资源对象
                DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
                Configuration config = resources.getConfiguration();//获得设置对象

                // API 17 and later use setLocale; older versions assign the public locale field
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Codes map 1 to English, 2 to German (Germany), 3 to French (France) and 4 to
                    // Swedish (Sweden); any other value, such as 0 or 5, falls through to Polish
                    // (Poland).
                    if (languageWindow.getLanguage() == 1) {
                        config.setLocale(Locale.ENGLISH);
                    } else if (languageWindow.getLanguage() == 2) {
                        config.setLocale(Locale.GERMANY);
                    } else if (languageWindow.getLanguage() == 3) {
                        config.setLocale(Locale.FRANCE);
                    } else if (languageWindow.getLanguage() == 4) {
                        config.setLocale(new Locale("sv", "SE"));
                    }else {
                        config.setLocale(new Locale("pl", "PL"));
                    }
                } else {
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    if (languageWindow.getLanguage() == 1) {
                        config.locale = Locale.ENGLISH;
                    } else if (languageWindow.getLanguage() == 2) {
                        config.locale = Locale.GERMANY;
                    } else if (languageWindow.getLanguage() == 3) {
                        config.locale = Locale.FRANCE;
                    } else if (languageWindow.getLanguage() == 4) {
                        config.locale = new Locale("sv", "SE");
                    }else {
                        config.locale = new Locale("pl", "PL");
                    }

                }
                // Updates the activity's Resources in place, so later getString calls on this
                // activity return text in the new locale without recreating it.
                resources.updateConfiguration(config, dm);

                // Views that are already inflated keep their old text, so each label is set again
                // from the updated resources.
                backgroundTV.setText(getActivity().getString(R.string.background));
                languageTV.setText(getActivity().getString(R.string.language));
                resetPasswordTV.setText(getActivity().getString(R.string.resetpassword));
                updateTV.setText(getActivity().getString(R.string.update));
                instructionTV.setText(getActivity().getString(R.string.instructions));

                // The cast requires this fragment to be hosted by MainActivity; any other host
                // throws ClassCastException here.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.changeLanguage();
                languageWindow.dismiss();
            }
        }, sharedPreferences.getInt("language", 1));
        languageWindow.showAtLocation(instructionTV, Gravity.CENTER, 0, 0);
    }

}
