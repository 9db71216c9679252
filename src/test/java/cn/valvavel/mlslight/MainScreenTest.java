/*
 * Walks MainActivity through the stored background choice, switching among the three bottom tabs,
 * the alert raised while Bluetooth is off, the back press and a recreation. After each tap, the
 * tab helper checks that exactly one tab is selected and exactly one fragment is visible, of the
 * expected type. Bluetooth is switched off after Light.reset turned it on, and the main looper is
 * advanced 100 ms so that the alert shows.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valvavel.mlslight.frgment.FunctionFragment;
import cn.valvavel.mlslight.frgment.LightGroupFragment;
import cn.valvavel.mlslight.frgment.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen's tabs, background, Bluetooth-off alert and back press. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    /**
     * Returns the first fragment of the given type that is not hidden, or null.
     */
    private static Fragment shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static void tab(MainActivity main, TextView tab, Class<?> type) {
        tab.performClick();
        Light.idle();
        assertTrue(tab.isSelected());
        assertEquals(1, (main.lightGroupTV.isSelected() ? 1 : 0) + (main.functionTV.isSelected() ? 1 : 0)
                + (main.settingsTV.isSelected() ? 1 : 0));
        // Exactly one attached fragment may be visible at a time.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
        assertTrue(shown(main, type) != null);
    }

    @Test
    public void tabsBackgroundBluetoothAlertAndBack() {
        // backID 3 selects the background image back_three on the root layout.
        app.getSharedPreferences("msl", Context.MODE_PRIVATE).edit().putInt("backID", 3).commit();
        shadowOf(Light.adapter()).setEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(R.mipmap.back_three, shadowOf(main.mainL.getBackground()).getCreatedFromResId());

        tab(main, main.functionTV, FunctionFragment.class);
        tab(main, main.settingsTV, SettingsFragment.class);
        tab(main, main.lightGroupTV, LightGroupFragment.class);

        // Advancing the main looper by 100 ms runs the pending work that finds Bluetooth off and
        // shows the alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow alert = shadowOf(app).getLatestPopupWindow();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.bleisnotopen),
                ((TextView) alert.getContentView().findViewById(R.id.contentTV)).getText().toString());
        // Pausing and resuming must not raise a second alert, so the latest popup is still the
        // same one.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(alert, shadowOf(app).getLatestPopupWindow());
        // OK turns Bluetooth on and closes the alert.
        alert.getContentView().findViewById(R.id.okTV).performClick();
        assertTrue(Light.adapter().isEnabled());
        assertFalse(alert.isShowing());

        // A first back press only warns with a toast and keeps the activity running.
        main.onBackPressed();
        assertEquals("More to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A recreated screen, after a rotation say, shows its tabs as a new one does.
        main = controller.recreate().get();
        // The recreated activity holds a single fragment, not the old ones plus a new set.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        tab(main, main.functionTV, FunctionFragment.class);
    }
}
