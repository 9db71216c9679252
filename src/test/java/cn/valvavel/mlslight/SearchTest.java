/*
 * Walks a scan from the main screen's search icon into SearchActivity. Light objects are sighted
 * with a token, and the list's rows are read after each round. The test checks which sightings are
 * listed, and that a refresh after 31 s of looper time lists new sightings without doubling one
 * already shown. It also checks that the chosen rows are saved through DBHelper in group 0 and
 * appear in the main group list once the main screen resumes. Every step builds on the one before,
 * so all of them run in one test.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.fmdb.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Find lights in SearchActivity and add them to the main list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    private static List<String> names(ViewGroup list, int id) {
        // A list has no child views until it is measured and laid out, so names lays the list out
        // first and then reads the given TextView id from each child in order.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return names;
    }

    @Test
    public void scanListsNewLightsAndAddsChosenOnes() throws Exception {
        Device saved = new Device();
        // Light old below gets this same mac, so one sighted light is already saved.
        saved.mac = "AA:BB:CC:DD:EE:01";
        saved.name = "Desk";
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.saveDevice(saved);
        Light old = new Light(saved.mac, "YS_LED_0");
        Light two = new Light("AA:BB:CC:DD:EE:02", "YS_LED_2");
        Light three = new Light("AA:BB:CC:DD:EE:03", "YS_LED_3");
        Light four = new Light("AA:BB:CC:DD:EE:04", "YS_LED_4");
        // Its name lacks the YS_LED_ prefix the other lights share.
        Light phone = new Light("AA:BB:CC:DD:EE:05", "Phone");

        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        main.findViewById(R.id.searchIM).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen stays paused during the search and is resumed at the end.
        mainCtl.pause();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView rows = search.findViewById(R.id.searchLists);

        old.sight("123456");
        phone.sight("123456");
        two.sight("123456");
        // Of the three lights sighted, only YS_LED_2 is listed. The light whose mac is already
        // saved and the one named Phone are not.
        assertEquals(List.of("YS_LED_2"), names(rows, R.id.deviceNameTV));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // mListener is private in SwipeRefreshLayout, so the listener is fetched by reflection and
        // called as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(search.findViewById(R.id.swipeRefresh))).onRefresh();
        two.sight("123456");
        three.sight("123456");
        four.sight("123456");
        // YS_LED_2 is sighted again but listed once, followed by the new lights in the order they
        // were sighted.
        assertEquals(List.of("YS_LED_2", "YS_LED_3", "YS_LED_4"), names(rows, R.id.deviceNameTV));

        rows.getChildAt(0).findViewById(R.id.deviceChoiceIM).performClick();
        rows.getChildAt(1).findViewById(R.id.deviceChoiceIM).performClick();
        View mistake = rows.getChildAt(2).findViewById(R.id.deviceChoiceIM);
        mistake.performClick();
        // The second tap on the third row unchooses YS_LED_4.
        mistake.performClick();
        // A chosen light's row reused for the unchosen one shows it unchosen.
        RecyclerView.ViewHolder reused = rows.getChildViewHolder(rows.getChildAt(0));
        rows.getAdapter().bindViewHolder(reused, 2);
        assertFalse(reused.itemView.findViewById(R.id.deviceChoiceIM).isSelected());
        rows.getAdapter().bindViewHolder(reused, 0);
        search.findViewById(R.id.addDefaultTV).performClick();
        // Adding the chosen lights finishes the search screen.
        assertTrue(search.isFinishing());

        List<Device> devices = db.getDevices();
        // The three are the saved Desk plus YS_LED_2 and YS_LED_3. The unchosen YS_LED_4 is
        // missing, and all of them sit in group 0.
        assertEquals(3, devices.size());
        for (Device d : devices) {
            assertFalse(d.mac.equals(four.mac));
            assertEquals(0, d.groupId);
        }
        mainCtl.resume();
        ExpandableListView list = main.findViewById(R.id.groupList);
        List<String> shown = names(list, R.id.groupNameTV);
        assertEquals(3, shown.size());
        // The order in the group list is not checked. Desk keeps its saved name rather than the
        // sighted YS_LED_0.
        assertTrue(shown.containsAll(List.of("Desk", "YS_LED_2", "YS_LED_3")));
    }
}
