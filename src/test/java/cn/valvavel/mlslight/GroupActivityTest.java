/*
 * Drives GroupActivity, reached from the group title on MainActivity, over a group Hall and three
 * lights. It checks what creating groups, moving chosen lights and deleting chosen rows do to the
 * database and to the list. Choices are toggled by clicking views inside laid-out rows, so choose
 * lays the list out before each tap, and flat row indexes shift as groups expand or lights move.
 * Whether Move opened a window is judged by comparing the latest popup by identity, or by null
 * when no popup has been shown.
 */
package cn.valvavel.mlslight;

import static cn.valvavel.mlslight.EditLightTest.click;
import static cn.valvavel.mlslight.EditLightTest.pickGroup;
import static cn.valvavel.mlslight.EditLightTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.Group;
import cn.valvavel.mlslight.fmdb.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Manage groups in GroupActivity: new group, move chosen lights, delete chosen groups and lights. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /**
     * db is set in setUp and rows is set in open.
     */
    private DBHelper db;
    private ExpandableListView rows;

    @Before
    public void setUp() throws Exception {
        Light.reset();
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    /**
     * With no ids, this saves only a group named name. Otherwise it saves one light per id, named
     * name0, name1 and so on, with MACs ending in the index, and saves no group. For example,
     * save("L", 1, 0, 0) makes L0 in group 1 and leaves L1 and L2 ungrouped.
     */
    private void save(String name, int... groupIds) {
        Group g = new Group();
        g.name = name;
        if (groupIds.length == 0) {
            db.saveGroup(g);
        }
        for (int i = 0; i < groupIds.length; i++) {
            Device d = new Device();
            d.mac = "AA:00:00:00:00:0" + i;
            d.name = name + i;
            d.groupId = groupIds[i];
            db.saveDevice(d);
        }
    }

    /** Opens GroupActivity from the light list's group title. */
    private GroupActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records the started intent instead of launching the activity, so the screen
        // is built from that intent.
        click(main.findViewById(R.id.groupTV), R.id.groupTV);
        Intent next = shadowOf(main).getNextStartedActivity();
        GroupActivity screen = Robolectric.buildActivity(GroupActivity.class, next).setup().get();
        rows = screen.findViewById(R.id.grouphLists);
        return screen;
    }

    /** Taps the toggle of flat row i: a light's choice box or a group's title. */
    private void choose(int i, int id) {
        // Laying out the list makes it create row views, which getChildAt then reaches by flat
        // position.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        click(rows.getChildAt(i), id);
    }

    /**
     * Returns -1 when no stored light has the name.
     */
    private int groupOf(String name) {
        for (Device d : db.getDevices()) {
            if (d.name.equals(name)) return d.groupId;
        }
        return -1;
    }

    @Test
    public void newGroupThenMoveChosenLightsOnly() {
        save("Hall");
        save("L", 1, 0, 0);
        GroupActivity screen = open();

        // The name field shows, and Porch gets id 2 after Hall's id 1.
        click(screen.ngroupTV, R.id.ngroupTV);
        PopupWindow win = popup();
        View v = win.getContentView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.nameET).getVisibility());
        ((EditText) v.findViewById(R.id.nameET)).setText("Porch");
        click(v, R.id.okTV);
        assertEquals("Porch", db.getGroups().get(1).name);
        assertEquals(2, db.getGroups().get(1).Id);

        // Move with nothing chosen opens no window, so the latest popup is still the new-group
        // window.
        click(screen.moveTV, R.id.moveTV);
        assertSame(win, popup());

        // Flat rows are Hall, Porch, L1, L2, and a top-level light row uses deviceNumTV as its
        // toggle. Item 1 in the move window is Porch.
        choose(2, R.id.deviceNumTV);
        choose(3, R.id.deviceNumTV);
        click(screen.moveTV, R.id.moveTV);
        v = popup().getContentView();
        pickGroup(v, 1);
        click(v, R.id.okTV);
        // Only the chosen lights move, so L0 stays in Hall.
        assertEquals(1, groupOf("L0"));
        assertEquals(2, groupOf("L1"));
        assertEquals(2, groupOf("L2"));
        assertEquals(2, rows.getExpandableListAdapter().getGroupCount());
        assertEquals(2, rows.getExpandableListAdapter().getChildrenCount(1));

        // Expanding Hall puts its child L0 at flat row 1, where the toggle is deviceChoiceIM.
        rows.expandGroup(0);
        choose(1, R.id.deviceChoiceIM);
        click(screen.moveTV, R.id.moveTV);
        v = popup().getContentView();
        click(v, R.id.createSet);
        ((EditText) v.findViewById(R.id.nameET)).setText("Attic");
        click(v, R.id.okTV);
        // Attic is the third group and gets id 3.
        assertEquals(3, groupOf("L0"));
        assertEquals(2, groupOf("L1"));
        assertEquals(2, groupOf("L2"));

        // One light of Porch chosen, then all of Porch, then none: nothing is left to move.
        rows.expandGroup(1);
        // With Hall now empty and expanded, Porch is row 1 and its first child L1 is row 2.
        choose(2, R.id.deviceChoiceIM);
        choose(1, R.id.groupNameTV);
        choose(1, R.id.groupNameTV);
        PopupWindow last = popup();
        click(screen.moveTV, R.id.moveTV);
        assertSame(last, popup());
    }

    @Test
    public void moveToNewGroupThenDeleteOnlyChosenGroupAndLight() {
        save("Hall");
        save("L", 1, 0, 0);
        GroupActivity screen = open();
        // Row views that the list hands from a light to a group and back keep no old toggle.
        ExpandableListAdapter adapter = rows.getExpandableListAdapter();
        // Hall's view is built over L1's row, then L1's view over Hall's row, and the toggle in
        // each borrowed view is tapped. No popup appearing after Move shows that nothing was left
        // chosen.
        click(adapter.getGroupView(0, false, adapter.getGroupView(1, false, null, rows), rows), R.id.deviceNumTV);
        click(adapter.getGroupView(1, false, adapter.getGroupView(0, false, null, rows), rows), R.id.groupNameTV);
        click(screen.moveTV, R.id.moveTV);
        assertNull(popup());

        // Row 1 is L1, which goes to the new group Porch with id 2.
        choose(1, R.id.deviceNumTV);
        click(screen.moveTV, R.id.moveTV);
        View v = popup().getContentView();
        click(v, R.id.createSet);
        ((EditText) v.findViewById(R.id.nameET)).setText("Porch");
        click(v, R.id.okTV);
        assertEquals("Porch", db.getGroups().get(1).name);
        assertEquals(2, groupOf("L1"));

        // Rows are now Hall, Porch, L2. Porch is chosen through its title and L2 through its box,
        // and both are deleted after confirming.
        choose(1, R.id.groupNameTV);
        choose(2, R.id.deviceNumTV);
        click(screen.deleteTV, R.id.deleteTV);
        click(popup().getContentView(), R.id.okTV);
        List<Group> groups = db.getGroups();
        assertEquals(1, groups.size());
        assertEquals("Hall", groups.get(0).name);
        // L1 went with Porch and L2 was deleted, so L0 in Hall is the only light and Hall the only
        // row.
        List<Device> devices = db.getDevices();
        assertEquals(1, devices.size());
        assertEquals(1, groupOf("L0"));
        assertEquals(1, rows.getExpandableListAdapter().getGroupCount());
    }
}
