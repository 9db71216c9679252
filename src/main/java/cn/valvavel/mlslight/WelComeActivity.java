/*
 * First screen: it sets a bundled font on the two welcome lines and applies the saved language to
 * the app's resources. It then asks for location and storage permissions and, on Android 10 and
 * up, prompts the user to turn on location services when they are off. Tapping begin opens
 * MainActivity and closes this screen; refusing the permissions closes it too.
 */
package cn.valvavel.mlslight;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.ble.Location;
import cn.valvavel.mlslight.window.AlertWindow;

import java.util.Locale;

public class WelComeActivity extends BaseActivity {


    @BindView(R.id.welcome_oneTV)
    TextView welcomeOneTV;
    @BindView(R.id.welcome_twoTV)
    TextView welcomeTwoTV;
    @BindView(R.id.welcomeLogo)
    ImageView welcomeLogo;
    @BindView(R.id.beginTV)
    TextView beginTV;
    AlertWindow alertWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // Both welcome lines share this one Typeface loaded from the assets folder.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/chancery.ttf");
        welcomeOneTV.setTypeface(typeface);
        welcomeTwoTV.setTypeface(typeface);

        // Language code: 1 English, 2 German, 3 French, 4 Swedish, and any other value Polish; an
        // unset value means English.
        int i=sharedPreferences.getInt("language",1);
        Resources resources=getResources();
        DisplayMetrics dm=resources.getDisplayMetrics();
        Configuration config=resources.getConfiguration();
        // API 17 and up use setLocale; older versions assign the locale field directly.
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (i==1){
                config.setLocale(Locale.ENGLISH);
            }else if (i==2){
                config.setLocale(Locale.GERMANY);
            }else if (i==3){
                config.setLocale(Locale.FRANCE);
            }else if (i==4){
                config.setLocale(new Locale("sv", "SE"));
            }else {
                config.setLocale(new Locale("pl", "PL"));
            }

        }else{
            config.locale=Locale.SIMPLIFIED_CHINESE;
            if (i==1){
                config.locale=Locale.ENGLISH;
            }else if (i==2){
                config.locale=Locale.GERMANY;
            }else if (i==3){
                config.locale=Locale.FRANCE;
            }else if (i==4){
                config.locale=new Locale("sv", "SE");
            }else {
                config.locale=new Locale("pl", "PL");
            }
        }
        // Pushing the changed configuration into these resources makes later string and layout
        // lookups through them use the chosen language.
        resources.updateConfiguration(config,dm);

        // Only on Android 10 and up is a disabled location service checked here; the alert opens
        // the location request and closes itself after the tap.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            boolean permission=Location.isLocationEnable(this);
            if (!permission){
                // The alert is posted to run 100 ms later, after onCreate has returned, and is
                // centred on screen with welcomeLogo as its anchor.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertWindow=new AlertWindow(WelComeActivity.this,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Location.requestLocationService(WelComeActivity.this);
                                alertWindow.dismiss();
                            }
                        });
                        alertWindow.setContent("Bluetooth need open location service");
                        alertWindow.showAtLocation(welcomeLogo,Gravity.CENTER,0,0);
                    }
                },100);
            }
        }


        // Requested on every launch of this screen, after the language and location steps.
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.
                permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});

    }


    @Override
    public void okPermissions() {
        // Granting changes nothing here; the user still has to tap begin to go on.
        super.okPermissions();
    }

    @Override
    public void notPermissions() {
        super.notPermissions();
        // Without the permissions the user cannot get past this screen.
        finish();
    }

    @OnClick({R.id.welcomeLogo, R.id.beginTV})
    public void onViewClicked(View view) {
        // The logo is bound to this handler but has no case, so taps on it do nothing.
        switch (view.getId()) {
            case R.id.beginTV:
                // finish takes this screen off the back stack, so going back from MainActivity
                // does not return here.
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
        }
    }
}
