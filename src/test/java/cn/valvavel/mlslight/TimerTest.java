/*
 * Tests the timer screen against two saved lights. Opening the screen sends a query frame to each
 * light, and the 12-byte 0xA7 answers fill one list group per light. Each add, edit, switch or
 * delete is expected to send a 12-byte 0xA2 frame to the light it affects. The second test checks
 * which answers are accepted, how add chooses a timer id, and that a light with eight timers is
 * skipped. The helpers build the expected frames, lay out the list so its rows exist, and drive
 * the latest popup window.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.fmdb.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Timers of the connected lights. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /**
     * The whole frame each light is expected to hold as its latest write right after the screen
     * opens. A light that later still returns it has been sent nothing since.
     */
    private static final byte[] QUERY = {'F', 'H', 'P', (byte) 0xA7, 'F', 'H', '~', 2};

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    /**
     * Stores the device in the app database, with its MAC also used as its name, and returns a
     * Light for the same MAC.
     */
    private static Light saved(String mac) {
        Device device = new Device();
        device.mac = mac;
        device.name = mac;
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveDevice(device);
        return new Light(mac, "YS_LED_1");
    }

    /**
     * The tail is split high byte first, so 0x0ABC gives 0x0A, 0xBC: the last two octets of the
     * first test MAC.
     */
    private static byte[] answer(int tail, int repeat, int flags, int id, int hour, int minute, int mode) {
        return new byte[]{'F', 'H', 'P', (byte) 0xA7, (byte) (tail >> 8), (byte) tail, (byte) repeat, (byte) flags,
                (byte) id, (byte) hour, (byte) minute, (byte) mode};
    }

    /**
     * The same timer fields as an answer, but after the 0xA2 byte, with no MAC tail and two zero
     * bytes that bring the frame to 12 bytes.
     */
    private static byte[] timer(int repeat, int flags, int id, int hour, int minute, int mode) {
        return new byte[]{'F', 'H', 'P', (byte) 0xA2, (byte) repeat, (byte) flags, (byte) id, (byte) hour, (byte) minute,
                (byte) mode, 0, 0};
    }

    private static View row(ExpandableListView list, int position) {
        // A list that has never been measured and laid out has no child views. The fixed 480x800
        // box makes it build its rows. getChildAt counts group headers too, so position 1 is the
        // first timer of the first light.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** In the latest timer window: sets the time unless hour is -1, taps choice, then OK. */
    private static void ok(int hour, int minute, int choice) {
        Light.idle();
        // Takes the most recently shown popup, so the helper works on whichever window the
        // preceding click opened.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TimePicker picker = window.findViewById(R.id.timePicker);
        if (hour != -1) {
            picker.setHour(hour);
            picker.setMinute(minute);
        }
        window.findViewById(choice).performClick();
        Light.idle();
        window.findViewById(R.id.okTV).performClick();
        Light.idle();
    }

    @Test
    public void timerTileOpensNothingWithoutLight() {
        // With no light connected, tapping the timer tile is expected to open no screen.
        assertNull(Light.openFunction(Light.mainWith(), R.id.timerTV, TimerActivity.class));
    }

    @Test
    public void timersQueriedShownAddedEditedSwitchedDeleted() {
        Light a = saved("AA:BB:CC:DD:0A:BC");
        Light b = saved("AA:BB:CC:DD:EE:02");
        // Both lights are on the main screen, so both get the query frame on opening.
        TimerActivity screen = Light.openFunction(Light.mainWith(a, b), R.id.timerTV, TimerActivity.class);
        assertArrayEquals(QUERY, a.written());
        assertArrayEquals(QUERY, b.written());
        // Both answers carry tail 0x0ABC, which matches light a, and give it timers with ids 1 and
        // 2.
        a.tell(answer(0x0ABC, 0x81, 0xC0, 1, 7, 5, 2));
        a.tell(answer(0x0ABC, 0xFF, 0x80, 2, 22, 30, 3));
        ExpandableListView list = screen.timerLists;
        // Row 0 is light a's header, so row 1 is timer id 1. Hour 7 and minute 5 are padded to
        // 07:05, flags 0xC0 show on, and mode 2 shows inwave.
        View first = row(list, 1);
        assertEquals("07:05", text(first, R.id.timeTV));
        assertEquals(screen.getString(R.string.on), text(first, R.id.timeOnTV));
        assertEquals(screen.getString(R.string.inwave), text(first, R.id.timeModeTV));
        // Row 2 is timer id 2, whose flags are 0x80 and mode 3. Its mode is expected as "--", and
        // repeat 0xFF as every day.
        assertEquals("--", text(row(list, 2), R.id.timeModeTV));
        assertEquals(screen.getString(R.string.everyday), text(row(list, 2), R.id.weekTV));

        // The new timer goes to every light, each with its own id. Light a already holds 1 and 2,
        // so it gets 3. Light b holds none, so it gets 1. Repeat 0xFF and flags 0xC0 are the new
        // timer's defaults, and chasing gives mode 5.
        screen.addTV.performClick();
        ok(6, 30, R.id.chasingTV);
        assertArrayEquals(timer(0xFF, 0xC0, 3, 6, 30, 5), a.written());
        assertArrayEquals(timer(0xFF, 0xC0, 1, 6, 30, 5), b.written());
        // Rows are a's header (0), a's timers (1 to 3) and b's header (4), so row 5 is b's new
        // timer.
        assertEquals("06:30", text(row(list, 5), R.id.timeTV));

        // Clicking a row opens the same window for that timer. Hour -1 keeps 07:05, and choosing
        // off turns flags 0xC0 into 0x80 while repeat 0x81 and mode 2 stay as they were.
        list.performItemClick(row(list, 1), 1, 0);
        ok(-1, -1, R.id.offTV);
        assertArrayEquals(timer(0x81, 0x80, 1, 7, 5, 2), a.written());
        assertEquals(screen.getString(R.string.off), text(row(list, 1), R.id.timeOnTV));

        // Turning the switch off turns flags 0x80 into 0x00. Light b's latest frame is still the
        // add, so only the timer's own light is written.
        Switch second = row(list, 2).findViewById(R.id.timeSwith);
        assertTrue(second.isChecked());
        second.performClick();
        assertArrayEquals(timer(0xFF, 0x00, 2, 22, 30, 3), a.written());
        assertArrayEquals(timer(0xFF, 0xC0, 1, 6, 30, 5), b.written());
        // Switched back on while its light is offline: the frame waits for the reconnect.
        a.drop();
        second.performClick();
        a.answer();
        assertArrayEquals(timer(0xFF, 0x80, 2, 22, 30, 3), a.written());

        // Edit mode shows the delete icons. Row 3 is a's timer id 3.
        screen.editTV.performClick();
        Light.idle();
        row(list, 3).findViewById(R.id.timerDeleteIM).performClick();
        // The delete frame repeats the timer with repeat 0xFF turned into 0x7F, its top bit
        // cleared. Light a is left with two timers.
        assertArrayEquals(timer(0x7F, 0xC0, 3, 6, 30, 5), a.written());
        assertArrayEquals(timer(0xFF, 0xC0, 1, 6, 30, 5), b.written());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void answersMatchMacTailAndAddTakesLowestFreeIdSkippingFullLight() {
        Light a = saved("AA:BB:CC:DD:0A:BC");
        Light b = saved("AA:BB:CC:DD:EE:02");
        TimerActivity screen = Light.openFunction(Light.mainWith(a, b), R.id.timerTV, TimerActivity.class);
        // This answer is one byte short and the next has tail 0x0ABD, not a's 0x0ABC. Both use id
        // 5, and the count of 3 below shows that neither was added.
        a.tell(Arrays.copyOf(answer(0x0ABC, 0x81, 0xC0, 5, 7, 5, 2), 11));
        a.tell(answer(0x0ABD, 0x81, 0xC0, 5, 7, 5, 2));
        // Light a holds ids 1, 2 and 4, leaving 3 as its lowest free id.
        for (int id : new int[]{1, 2, 4}) {
            a.tell(answer(0x0ABC, 0x81, 0xC0, id, 7, 5, 2));
        }
        // Light b gets eight timers, ids 1 to 8, which is the count asserted below.
        for (int id = 1; id <= 8; id++) {
            b.tell(answer(0xEE02, 0x81, 0xC0, id, 7, 5, 2));
        }
        ExpandableListAdapter adapter = screen.timerLists.getExpandableListAdapter();
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals(8, adapter.getChildrenCount(1));

        // Light a gets id 3, and keep gives mode 0. Light b, with eight timers, is sent nothing:
        // its latest frame stays QUERY and its count stays 8.
        screen.addTV.performClick();
        ok(6, 30, R.id.keepTV);
        assertArrayEquals(timer(0xFF, 0xC0, 3, 6, 30, 0), a.written());
        assertArrayEquals(QUERY, b.written());
        assertEquals(8, adapter.getChildrenCount(1));
    }
}
