/*
 * Drives the long-press GroupWindow on MainActivity's light list and checks the database and the
 * list adapter after each action. Two groups and three lights are stored first. The test renames
 * the first group, deletes it while keeping its lights, then deletes the remaining group together
 * with its light. Each step reads the newest popup through Robolectric's application shadow, so
 * the clicks must follow the order in which the windows open.
 */
package cn.valvavel.mlslight;

import static cn.valvavel.mlslight.EditLightTest.click;
import static cn.valvavel.mlslight.EditLightTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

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

/** Edit one group (long press -> GroupWindow): rename; delete with or without its lights. */
@RunWith(RobolectricTestRunner.class)
public class EditGroupTest {

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    @Test
    public void renameThenDeleteKeepingLightsThenDeleteWithLights() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        String[] names = {"Hall", "Yard"};
        // The groups are saved without setting an id. The lights below assume that Hall got id 1
        // and Yard got id 2.
        for (String name : names) {
            Group g = new Group();
            g.name = name;
            db.saveGroup(g);
        }
        // L1 and L2 go into group 1, and L3 goes into group 2.
        for (int i = 1; i <= 3; i++) {
            Device d = new Device();
            d.mac = "AA:00:00:00:00:0" + i;
            d.name = "L" + i;
            d.groupId = i < 3 ? 1 : 2;
            db.saveDevice(d);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = main.findViewById(R.id.groupList);
        // The listener is called directly with a flat position. Row 0 is the first group while it
        // is collapsed.
        ExpandableListView.OnItemLongClickListener press = list.getOnItemLongClickListener();

        press.onItemLongClick(list, null, 0, 0);
        View win = popup().getContentView();
        // The window's label ends with the group's name after a colon.
        assertTrue(((TextView) win.findViewById(R.id.groupNameTV)).getText().toString().endsWith(":Hall"));
        click(win, R.id.upGroupNameTV);
        View alert = popup().getContentView();
        ((EditText) alert.findViewById(R.id.contentET)).setText("Hallway");
        click(alert, R.id.okTV);
        // The rename reaches both the stored row and the adapter without reopening the screen.
        assertEquals("Hallway", db.getGroups().get(0).name);
        assertEquals("Hallway", ((Group) list.getExpandableListAdapter().getGroup(0)).name);

        press.onItemLongClick(list, null, 0, 0);
        // With contentTV left unselected in the confirm window, the delete keeps the group's
        // lights and moves them to group 0.
        click(popup().getContentView(), R.id.deleteGroupTV);
        click(popup().getContentView(), R.id.okTV);
        List<Group> groups = db.getGroups();
        assertEquals(1, groups.size());
        assertEquals("Yard", groups.get(0).name);
        for (Device d : db.getDevices()) {
            assertEquals(d.name.equals("L3") ? 2 : 0, d.groupId);
        }
        // Yard, plus L1 and L2 as ungrouped top-level rows, make three rows.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());

        // Row 0 is now Yard.
        press.onItemLongClick(list, null, 0, 0);
        click(popup().getContentView(), R.id.deleteGroupTV);
        alert = popup().getContentView();
        // Tapping contentTV toggles its selected state, which makes the delete take the group's
        // lights as well, so L3 goes with Yard.
        click(alert, R.id.contentTV);
        assertTrue(alert.findViewById(R.id.contentTV).isSelected());
        click(alert, R.id.okTV);
        assertEquals(0, db.getGroups().size());
        List<Device> left = db.getDevices();
        assertEquals(2, left.size());
        assertEquals("L1", left.get(0).name);
        assertEquals("L2", left.get(1).name);
        // Only the ungrouped L1 and L2 remain as rows.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }
}
