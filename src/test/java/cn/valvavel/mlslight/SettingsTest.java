/*
 * Exercises the Settings tab's entries from a main screen that is built afresh for each test with
 * the Settings tab already tapped. Each click is followed by Light.idle before assertions. Results
 * are read from the "msl" preferences, started intents and the latest popup window. The tests
 * cover the background choice reaching later screens, the language popup's cancel and ok paths,
 * resetting the password of each connected light, and the instructions screen.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valvavel.mlslight.ble.ProtocolUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Background, language, reset password and instructions from the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's preference file. Mode 0 is MODE_PRIVATE, and the keys read here are backID,
     * language and each mac followed by "key".
     */
    private final SharedPreferences prefs = app.getSharedPreferences("msl", 0);
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Light.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.settingsTV.performClick();
        Light.idle();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        Light.idle();
    }

    private void tapPopup(int id) {
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        Light.idle();
    }

    private static int background(View view) {
        // The shadow keeps the resource id a drawable was created from, and the screens'
        // backgrounds are compared by that id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void backgroundChoiceIsMarkedSavedAndShown() {
        tap(R.id.backgroundTV);
        Intent next = shadowOf(main).getNextStartedActivity();
        BackgroundActivity back = Robolectric.buildActivity(BackgroundActivity.class, next).setup().get();
        back.backThreeL.performClick();
        Light.idle();
        // Each choice is saved at once, and the second choice replaces the first.
        assertEquals(3, prefs.getInt("backID", 0));
        back.backTwoL.performClick();
        Light.idle();
        assertEquals(2, prefs.getInt("backID", 0));
        assertEquals(View.VISIBLE, back.backTwoIM.getVisibility());
        // Only the chosen background's mark shows. The others are INVISIBLE, so they still take up
        // space.
        for (View other : new View[]{back.backOneIM, back.backThreeIM, back.backFourIM}) {
            assertEquals(View.INVISIBLE, other.getVisibility());
        }

        controller.pause().resume();
        // After resume the main screen shows the choice, and a newly built DimActivity shows it
        // too.
        assertEquals(R.mipmap.back_two, background(main.mainL));
        DimActivity dim = Robolectric.buildActivity(DimActivity.class).setup().get();
        assertEquals(R.mipmap.back_two, background(dim.groupL));
    }

    @Test
    public void languageSwitchesAtOnceAndHoldsAtNextStart() {
        tap(R.id.languageTV);
        tapPopup(R.id.deutschTV);
        tapPopup(R.id.cancelTV);
        // Cancel keeps the stored language at 1 and the text in English, although German was
        // picked. The default here is 1, so an unset value would also pass.
        assertEquals(1, prefs.getInt("language", 1));
        assertEquals("Settings", main.settingsTV.getText().toString());

        tap(R.id.languageTV);
        tapPopup(R.id.franceTV);
        tapPopup(R.id.okTV);
        // Ok stores 3 and relabels the open main screen in French at once, both tabs and Settings
        // entries.
        assertEquals(3, prefs.getInt("language", 0));
        assertEquals("Arrière-plan", ((TextView) main.findViewById(R.id.backgroundTV)).getText().toString());
        assertEquals("Paramètres", main.settingsTV.getText().toString());
        assertEquals("Fonction", main.functionTV.getText().toString());
        tap(R.id.languageTV);
        // Reopening the popup marks the stored choice as selected.
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.franceTV).isSelected());

        // With the device set to English, app resources read English, but a newly built
        // WelComeActivity reads French, so the stored language takes precedence over the device's.
        RuntimeEnvironment.setQualifiers("en");
        assertEquals("Background", app.getString(R.string.background));
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertEquals("Arrière-plan", welcome.getString(R.string.background));
    }

    @Test
    public void resetPasswordNeedsALightAndWritesToEach() {
        tap(R.id.resetPasswordTV);
        // With no light connected, the reset entry opens no popup.
        assertNull(shadowOf(app).getLatestPopupWindow());

        Light one = new Light("AA:BB:CC:DD:EE:01", "YS_LED_1");
        Light two = new Light("AA:BB:CC:DD:EE:02", "YS_LED_2");
        main.ble_manager.connect(one.mac);
        one.answer();
        one.tell(new byte[]{'F', 'H', 'P', (byte) 0xA6, 0, 0, 0, 0, 7, 9});
        main.ble_manager.connect(two.mac);
        two.answer();

        tap(R.id.resetPasswordTV);
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        tapPopup(R.id.okTV);
        // After one replied with 7 and 9 at bytes 8 and 9, one is written setPass(7, 9, ...),
        // while two, which sent nothing, gets 1 and 1.
        assertArrayEquals(ProtocolUtils.setPass(7, 9, "123456"), one.written());
        assertArrayEquals(ProtocolUtils.setPass(1, 1, "123456"), two.written());
        // Each mac's stored key becomes "123456", the token that both frames carry.
        assertEquals("123456", prefs.getString(one.mac + "key", null));
        assertEquals("123456", prefs.getString(two.mac + "key", null));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void instructionsShowVersionAndBackCloses() {
        tap(R.id.instructionTV);
        Intent next = shadowOf(main).getNextStartedActivity();
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class, next).setup().get();
        assertEquals("1.0", instruction.versionTV.getText().toString());
        // timerRtTV on the instruction screen closes it.
        instruction.timerRtTV.performClick();
        assertTrue(instruction.isFinishing());
    }
}
