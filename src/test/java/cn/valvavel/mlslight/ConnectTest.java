package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.valvavel.mlslight.bean.Device;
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

/** Job 4: connect and switch lights from the light list. */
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
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveDevice(saved);
        Light light = new Light(saved.mac, "YS_LED_1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LightGroupFragment fragment = (LightGroupFragment) main.getSupportFragmentManager().findFragmentByTag("lightGroupFragment");
        ExpandableListView list = main.findViewById(R.id.groupList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView toggle = list.getChildAt(0).findViewById(R.id.deviceNumTV);
        toggle.performClick();
        light.answer();

        assertTrue(main.ble_manager.isConnected(light.mac));
        byte[] sync = light.written();
        assertEquals((byte) 0xA4, sync[3]);
        assertArrayEquals("123456".getBytes(), java.util.Arrays.copyOfRange(sync, 9, 15));

        main.findViewById(R.id.lightSwith).performClick();
        assertArrayEquals(ProtocolUtils.swithDevice(1), light.written());
        assertEquals(1, main.getSharedPreferences("msl", 0).getInt("switch", 0));
        assertFalse(fragment.isHidden());
    }
}
