/*
 * Builds MainActivity over devices and groups saved in DBHelper and taps rows of the light list.
 * The tests check that lights connect, that a group connects at most six members, and that header
 * counts and selection marks follow. Rows are found by flat position after a forced layout, so row
 * 0 is the first group header and, once it is expanded, its lights follow.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.Group;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.frgment.LightGroupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Connect and switch lights and groups from the light list. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    @Test
    public void toggleConnectsSyncsClockAndSwitches() {
        Device saved = new Device();
        saved.mac = "AA:BB:CC:DD:EE:01";
        saved.name = "Desk";
        // Saved before the activity is built so the list already shows it in row 0.
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveDevice(saved);
        Light light = new Light(saved.mac, "YS_LED_1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LightGroupFragment fragment = (LightGroupFragment) main.getSupportFragmentManager().findFragmentByTag("lightGroupFragment");
        ExpandableListView list = main.findViewById(R.id.groupList);
        // measure(0, 0) passes UNSPECIFIED specs; the list creates no rows until laid out, so
        // getChildAt would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView toggle = list.getChildAt(0).findViewById(R.id.deviceNumTV);
        toggle.performClick();
        light.answer();

        assertTrue(main.ble_manager.isConnected(light.mac));
        byte[] sync = light.written();
        // The last frame written to the light must carry 0xA4 at index 3 and the ASCII bytes of
        // "123456" at indexes 9 to 14.
        assertEquals((byte) 0xA4, sync[3]);
        assertArrayEquals("123456".getBytes(), java.util.Arrays.copyOfRange(sync, 9, 15));

        main.findViewById(R.id.lightSwith).performClick();
        assertArrayEquals(ProtocolUtils.swithDevice(1), light.written());
        assertEquals(1, main.getSharedPreferences("msl", 0).getInt("switch", 0));
        assertFalse(fragment.isHidden());
    }

    private static View row(ExpandableListView list, int i) {
        list.measure(0, 0);
        // Laid out again before every lookup, 1600 pixels tall, so the rows reflect the adapter
        // after expands and state changes.
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(i);
    }

    /** Saves group "Hall" holding the first inHall of count lights; the rest stand alone. */
    private static List<Light> hall(int count, int inHall) {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        Group hall = new Group();
        hall.name = "Hall";
        db.saveGroup(hall);
        List<Light> lights = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Device d = new Device();
            // count must stay below 10: the MAC ends in "1" plus i, so i = 10 would give a
            // three-digit last part.
            d.mac = "AA:BB:CC:DD:EE:1" + i;
            d.name = "L" + i;
            // Example: hall(7, 6) puts lights 0 to 5 in Hall and leaves light 6 with group id 0.
            d.groupId = i < inHall ? hall.Id : 0;
            db.saveDevice(d);
            lights.add(new Light(d.mac, "YS_LED_1" + i));
        }
        return lights;
    }

    @Test
    public void groupToggleConnectsAtMostSixAndCountsOnline() {
        List<Light> lights = hall(7, 6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = main.findViewById(R.id.groupList);

        // Tapping the group's name shows a dialog that is up before any member answers and gone
        // once all six have.
        row(list, 0).findViewById(R.id.groupNameTV).performClick();
        Light.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (Light light : lights.subList(0, 6)) {
            light.answer();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, main.ble_manager.onlineCount());
        // Row 1 is the ungrouped seventh light while the group is collapsed; with six already
        // online, tapping it must leave that light with no GATT.
        row(list, 1).findViewById(R.id.deviceNumTV).performClick();
        Light.idle();
        assertTrue(shadowOf(lights.get(6).device).getBluetoothGatts().isEmpty());

        lights.get(5).drop();
        list.expandGroup(0);
        // After one member drops, the header reads 6-5: the first number stays at the group size
        // while the second follows the online members.
        assertEquals("6-5", ((TextView) row(list, 0).findViewById(R.id.deviceNumTV)).getText().toString());
        assertFalse(row(list, 6).findViewById(R.id.deviceChoiceIM).isSelected());
        // Row 6 is the dropped member, unselected; row 1, the first member, is selected, and
        // tapping it disconnects it, bringing the header to 6-4.
        View first = row(list, 1).findViewById(R.id.deviceChoiceIM);
        assertTrue(first.isSelected());
        first.performClick();
        Light.idle();
        assertFalse(main.ble_manager.isConnected(lights.get(0).mac));
        assertEquals("6-4", ((TextView) row(list, 0).findViewById(R.id.deviceNumTV)).getText().toString());
    }

    @Test
    public void childToggleConnectsTheTappedLightAndTheListShowsIt() {
        List<Light> lights = hall(2, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = main.findViewById(R.id.groupList);
        list.expandGroup(0);

        row(list, 1).findViewById(R.id.deviceChoiceIM).performClick();
        row(list, 2).findViewById(R.id.deviceChoiceIM).performClick();
        Light.idle();
        // The second light gets a GATT while the header still reads 2-0, before either light
        // answers.
        assertFalse(shadowOf(lights.get(1).device).getBluetoothGatts().isEmpty());
        assertEquals("2-0", ((TextView) row(list, 0).findViewById(R.id.deviceNumTV)).getText().toString());
        lights.get(0).answer();
        lights.get(1).answer();
        // Once both answer, they are listed light 0 first, the header reads 2-2 and the second
        // child's mark is selected.
        assertEquals(List.of(lights.get(0).mac, lights.get(1).mac), main.ble_manager.getConnectedBles());
        assertEquals("2-2", ((TextView) row(list, 0).findViewById(R.id.deviceNumTV)).getText().toString());
        assertTrue(row(list, 2).findViewById(R.id.deviceChoiceIM).isSelected());
    }
}
