/*
 * Exercises DBHelper directly, then checks how MainActivity's light list arranges the stored rows.
 * Each test starts from Light.reset, which clears the DBHelper singleton so that getInstance
 * builds a new one, and each test sees empty tables. Each test ends by draining the main looper.
 * The group helper saves a bean and hands it back, so a test can read the id that the save
 * assigned.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.Group;
import cn.valvavel.mlslight.bean.XGBean;
import cn.valvavel.mlslight.fmdb.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** DBHelper's group ids, replace and delete, its system properties; the light list's grouping. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper db;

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
     * Saves a group with the given id. An id of -1 asks DBHelper to assign one, and the save
     * writes that id back into g.Id, as the first assertion relies on.
     */
    private Group group(int id, String name) {
        Group g = new Group();
        g.Id = id;
        g.name = name;
        db.saveGroup(g);
        return g;
    }

    /**
     * Saves a light under its MAC. A groupId of 0 leaves it outside every group in the light list.
     */
    private void device(String mac, String name, int groupId) {
        Device d = new Device();
        d.mac = mac;
        d.name = name;
        d.groupId = groupId;
        db.saveDevice(d);
    }

    @Test
    public void newGroupTakesMaxPlusOneAndKnownKeysReplace() {
        // On an empty table, -1 becomes 0 + 1 = 1. After id 5 is saved the maximum is 5, so the
        // next new group gets 6.
        assertEquals(1, group(-1, "a").Id);
        group(5, "b");
        assertEquals(6, group(-1, "c").Id);
        // Saving an id that already exists replaces that row's name instead of adding a row.
        group(5, "b2");
        // New ids come from the current maximum, not from a counter: with 6 deleted the maximum is
        // 5 again, so id 6 is reused for d.
        db.delGroup(6);
        assertEquals(6, group(-1, "d").Id);
        // Three rows remain (1 a, 5 b2, 6 d), and the replaced row sits second.
        List<Group> groups = db.getGroups();
        assertEquals(3, groups.size());
        assertEquals("b2", groups.get(1).name);
        db.delGroup(1);
        assertEquals(2, db.getGroups().size());

        // A second save of the same MAC replaces both the name and the group, so two devices
        // remain and the first is y in group 5.
        device("AA:00:00:00:00:01", "x", 0);
        device("AA:00:00:00:00:01", "y", 5);
        device("AA:00:00:00:00:02", "z", 0);
        List<Device> devices = db.getDevices();
        assertEquals(2, devices.size());
        assertEquals("y", devices.get(0).name);
        assertEquals(5, devices.get(0).groupId);
        // Deleting by MAC removes only that light and leaves z.
        db.delDevice("AA:00:00:00:00:01");
        assertEquals("z", db.getDevices().get(0).name);
        assertEquals(1, db.getDevices().size());
    }

    @Test
    public void systemPropertiesAreStoredAndReplaced() {
        // An unknown key reads as null, and a second save of the same key overwrites the first.
        assertNull(db.getSystemProperty("k"));
        db.saveSystemProperty("k", "1");
        db.saveSystemProperty("k", "2");
        assertEquals("2", db.getSystemProperty("k"));
    }

    @Test
    public void lightListShowsGroupsThenUngroupedAndHidesOrphans() {
        // Groups 3 and 5 exist. D points at group 9, which does not.
        group(3, "g3");
        group(5, "g5");
        device("AA:00:00:00:00:01", "A", 3);
        device("AA:00:00:00:00:02", "B", 0);
        device("AA:00:00:00:00:03", "C", 3);
        device("AA:00:00:00:00:04", "D", 9);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListAdapter adapter = ((ExpandableListView) main.findViewById(R.id.groupList)).getExpandableListAdapter();
        // Top-level rows are the groups followed by the lights with groupId 0, giving g3, g5, B.
        // D's missing group keeps it off the list entirely.
        assertEquals(3, adapter.getGroupCount());
        assertEquals("g3", ((Group) adapter.getGroup(0)).name);
        assertEquals("g5", ((Group) adapter.getGroup(1)).name);
        assertEquals("B", ((Device) adapter.getGroup(2)).name);
        // g3 holds A and C in save order. g5 has no children but still shows as a row.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("A", ((Device) adapter.getChild(0, 0)).name);
        assertEquals("C", ((Device) adapter.getChild(0, 1)).name);
        assertEquals(0, adapter.getChildrenCount(1));
    }
}
