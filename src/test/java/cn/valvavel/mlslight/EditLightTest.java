/*
 * Drives the long-press DeviceWindow on MainActivity's light list and checks each change in the
 * database, the msl preferences and the frames written to a light. start builds the main screen
 * and keeps its list, and press long-presses a flat row and returns the popup that opens. The
 * static helpers click, popup, type and pickGroup are shared with the group tests. Every click
 * drains the main looper, so work the click posted finishes before the next assertion. The
 * password test connects a light through Light and Ble_Manager before opening the window.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.Group;
import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Edit one light (long press -> DeviceWindow): rename, move, change password, delete. */
@RunWith(RobolectricTestRunner.class)
public class EditLightTest {

    /**
     * db is set in setUp and list is set in start, so press needs start to have run first.
     */
    private DBHelper db;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        Light.reset();
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.groupList);
        return main;
    }

    /**
     * Returns the most recent PopupWindow the application has shown. Tests compare it by identity
     * to tell whether a new window opened.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Idling after the click lets the handlers the click posted run before the caller asserts.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        Light.idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Long presses flat row row and returns the popup's content. */
    private View press(int row) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        return popup().getContentView();
    }

    /** Picks the group at index i in a DeviceMoveWindow's list. */
    static void pickGroup(View window, int i) {
        // The popup's content is laid out by hand so that its RecyclerView creates item views;
        // getChildAt can only reach an item after that.
        window.measure(0, 0);
        window.layout(0, 0, 480, 800);
        ViewGroup rc = window.findViewById(R.id.groupRCV);
        click(rc.getChildAt(i), R.id.groupNameTV);
    }

    /**
     * The light keeps Device's default groupId. In these tests that places it among the top-level
     * rows after the groups.
     */
    private static Device device(String mac, String name) {
        Device d = new Device();
        d.mac = mac;
        d.name = name;
        return d;
    }

    /**
     * Returns null when no stored device has the MAC.
     */
    private Device stored(String mac) {
        for (Device d : db.getDevices()) {
            if (d.mac.equals(mac)) return d;
        }
        return null;
    }

    @Test
    public void renameMoveToExistingAndNewGroupThenDelete() {
        Group hall = new Group();
        hall.name = "Hall";
        db.saveGroup(hall);
        db.saveDevice(device("AA:00:00:00:00:01", "Desk"));
        db.saveDevice(device("AA:00:00:00:00:02", "Lamp"));
        start();

        // Flat rows are Hall, Desk, Lamp, so row 1 is Desk. The password entry is hidden while
        // this light is not connected.
        View win = press(1);
        assertTrue(((TextView) win.findViewById(R.id.deviceNameTV)).getText().toString().endsWith(":Desk"));
        assertEquals(View.GONE, win.findViewById(R.id.upDevicePassTV).getVisibility());
        click(win, R.id.upDeviceNameTV);
        View alert = popup().getContentView();
        type(alert, R.id.contentET, "Study");
        click(alert, R.id.okTV);
        assertEquals("Study", stored("AA:00:00:00:00:01").name);
        // The adapter is fetched once and reused below, so the later assertions also show that the
        // list refreshes this same adapter.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // After the rename, Study is the third top-level row.
        assertEquals("Study", ((Device) adapter.getGroup(2)).name);

        // Row 2 is Study. Picking item 0 in the move window moves it into Hall.
        click(press(2), R.id.updateGroupTV);
        View move = popup().getContentView();
        pickGroup(move, 0);
        click(move, R.id.okTV);
        assertEquals(hall.Id, stored("AA:00:00:00:00:01").groupId);

        // Row 1 is now Lamp. createSet shows the name field, and OK both adds Porch with id 2
        // (maximum 1 + 1) and moves Lamp into it.
        click(press(1), R.id.updateGroupTV);
        move = popup().getContentView();
        click(move, R.id.createSet);
        type(move, R.id.nameET, "Porch");
        click(move, R.id.okTV);
        List<Group> groups = db.getGroups();
        assertEquals("Porch", groups.get(1).name);
        assertEquals(2, groups.get(1).Id);
        assertEquals(2, stored("AA:00:00:00:00:02").groupId);
        // Hall holding Study and Porch holding Lamp make two rows, with no ungrouped lights left.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));

        // Expanding Hall makes flat row 1 its child Study, which is then deleted.
        list.expandGroup(0);
        click(press(1), R.id.deletedeviceTV);
        click(popup().getContentView(), R.id.okTV);
        assertEquals(null, stored("AA:00:00:00:00:01"));
        assertEquals(0, adapter.getChildrenCount(0));
    }

    @Test
    public void changePasswordRefusesMistakesAndStoresKeyOnF2() {
        String mac = "AA:00:00:00:00:05";
        // 111111 is the old password the window checks against. The ints 3 and 4, stored under
        // mac+1 and mac+2, come back as the first two arguments of setPass.
        db.saveDevice(device(mac, "Desk"));
        RuntimeEnvironment.getApplication().getSharedPreferences("msl", 0).edit()
                .putString(mac + "key", "111111").putInt(mac + "1", 3).putInt(mac + "2", 4).commit();
        Light light = new Light(mac, "YS_LED_1");
        MainActivity main = start();
        // Connecting through the app's Ble_Manager and answering makes the light count as
        // connected, which makes the password entry visible.
        Ble_Manager.getInstance(main).connect(mac);
        light.answer();

        View win = press(0);
        assertEquals(View.VISIBLE, win.findViewById(R.id.upDevicePassTV).getVisibility());
        click(win, R.id.upDevicePassTV);
        PopupWindow pas = popup();
        View v = pas.getContentView();
        // Each row breaks one rule: a wrong old password, a five-character new password, and a
        // confirmation that differs from the new password.
        String[][] mistakes = {{"123456", "654321", "654321"}, {"111111", "65432", "65432"},
                {"111111", "654321", "654322"}};
        for (int i = 0; i < mistakes.length; i++) {
            type(v, R.id.oldPasET, mistakes[i][0]);
            type(v, R.id.nPasET, mistakes[i][1]);
            type(v, R.id.confirmPasET, mistakes[i][2]);
            click(v, R.id.okTV);
            // Each refusal shows one more toast and keeps the window open, and the last frame
            // written still has 0xA4 at index 3.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals((byte) 0xA4, light.written()[3]);
            assertTrue(pas.isShowing());
        }

        // In the last try only the confirmation was wrong, so correcting it makes the entry valid.
        type(v, R.id.confirmPasET, "654321");
        click(v, R.id.okTV);
        assertArrayEquals(ProtocolUtils.setPass(3, 4, "654321"), light.written());
        assertFalse(pas.isShowing());
        // The stored key stays 111111 after the write; it changes only when the light replies.
        assertEquals("111111", main.getSharedPreferences("msl", 0).getString(mac + "key", null));

        // The light's reply FHP 0xA5 0xF2 is what makes the app save 654321 as the new key.
        light.tell(new byte[]{'F', 'H', 'P', (byte) 0xA5, (byte) 0xF2});
        assertEquals("654321", main.getSharedPreferences("msl", 0).getString(mac + "key", null));
    }
}
