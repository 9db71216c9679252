/*
 * Launches the app the way the launcher does and checks three outcomes of WelComeActivity. With
 * permissions granted, a saved language sets the locale and begin opens MainActivity on the light
 * group tab. With location off, its alert leads to the location settings. A refused permission
 * closes the screen.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Start the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    private WelComeActivity launch() {
        // The launcher intent from the manifest must resolve to WelComeActivity, and the screen is
        // then built from that intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelComeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelComeActivity.class, launcher).setup().get();
    }

    @Test
    public void beginOpensMainWithItsTabs() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Language 2 in the "msl" preferences shows up as Locale.GERMANY in the welcome screen's
        // resources.
        app.getSharedPreferences("msl", Context.MODE_PRIVATE).edit().putInt("language", 2).commit();
        WelComeActivity welcome = launch();
        assertEquals(Locale.GERMANY, welcome.getResources().getConfiguration().getLocales().get(0));

        welcome.beginTV.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Begin starts MainActivity and finishes the welcome screen.
        assertTrue(welcome.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.lightGroupTV.getVisibility());
        // The light group tab is visible and selected when the main screen first opens.
        assertTrue(main.lightGroupTV.isSelected());
    }

    @Test
    public void locationOffAlertOpensLocationSettings() {
        // Both the GPS and network providers are turned off, so no location provider is enabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        WelComeActivity welcome = launch();
        // The main looper runs 200 ms before the latest popup is read, so work posted during
        // launch has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        PopupWindow alert = shadowOf(app).getLatestPopupWindow();
        alert.getContentView().findViewById(R.id.okTV).performClick();
        // The alert's ok button starts Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
    }

    @Test
    public void refusedPermissionsCloseTheScreen() {
        WelComeActivity welcome = launch();
        // Coarse location is granted, but fine location is reported denied, and that one denial is
        // enough to finish the screen.
        shadowOf(welcome).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        welcome.onRequestPermissionsResult(shadowOf(welcome).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(welcome.isFinishing());
    }
}
