/*
 * Checks ProtocolUtils' frame builders byte by byte. Each frame starts with 'F','H','P' and a
 * one-byte code, followed by the fields each test sets. The cases cover clock sync with the token,
 * password values cut to eight bits, the switch value, the timer flags, and the 20-byte record and
 * music level frames.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.valvavel.mlslight.bean.XGTimer;
import cn.valvavel.mlslight.ble.ProtocolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Frames for switching, clock sync, keys, timers, music and voice. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolUtilsTest {

    @Test
    public void synTimeSendsSundayAsZeroHourMinuteAndToken() {
        Calendar before;
        Calendar after;
        byte[] frame;
        // The frame and both calendars are taken again whenever the minute changes between the two
        // reads, so the expected hour and minute match the frame's clock.
        do {
            before = Calendar.getInstance();
            frame = ProtocolUtils.synTime("654321");
            after = Calendar.getInstance();
        } while (before.get(Calendar.MINUTE) != after.get(Calendar.MINUTE));
        // Calendar.SUNDAY is 1, so Sunday is sent as 0 and Saturday as 6. The token's digits
        // follow a second 'F','H'.
        assertArrayEquals(new byte[]{'F', 'H', 'P', (byte) 0xA4, (byte) (after.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY),
                (byte) after.get(Calendar.HOUR_OF_DAY), (byte) after.get(Calendar.MINUTE),
                'F', 'H', '6', '5', '4', '3', '2', '1'}, frame);
    }

    @Test
    public void setPassKeepsLowEightBits() {
        // 300 does not fit in a byte, and 300 & 0xFF is 44. The 7 is kept as it is.
        assertArrayEquals(new byte[]{'F', 'H', 'P', (byte) 0xA5, 'F', 'H', '~', 'H', 44, 7, '6', '5', '4', '3', '2', '1'},
                ProtocolUtils.setPass(300, 7, "654321"));
    }

    @Test
    public void switchSendsTwelveOnlyForOne() {
        // Only 1 gives 12 at byte 5, while 0, a negative value and 2 all give 13.
        assertArrayEquals(new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) 0x81, 12, 0, 0}, ProtocolUtils.swithDevice(1));
        for (int other : new int[]{0, -1, 2}) {
            assertEquals(13, ProtocolUtils.swithDevice(other)[5]);
        }
    }

    @Test
    public void timerFlagsSetOnlyByExactlyOne() {
        XGTimer timer = new XGTimer();
        timer.repeat = 0x85;
        timer.lightStatus = 1;
        timer.tStatus = 1;
        timer.timeID = 4;
        timer.hour = 23;
        timer.minute = 59;
        timer.mode = 8;
        // Byte 5 combines both statuses: lightStatus 1 gives 0x40 and tStatus 1 gives 0x80, making
        // 0xC0 together. Repeat 0x85 passes through unchanged, and two zero bytes close the frame.
        assertArrayEquals(new byte[]{'F', 'H', 'P', (byte) 0xA2, (byte) 0x85, (byte) 0xC0, 4, 23, 59, 8, 0, 0},
                ProtocolUtils.timerDevice(timer));
        timer.lightStatus = 2;
        // lightStatus 2 drops 0x40 and leaves only tStatus' 0x80.
        assertEquals((byte) 0x80, ProtocolUtils.timerDevice(timer)[5]);
        timer.lightStatus = 1;
        timer.tStatus = 2;
        assertEquals(0x40, ProtocolUtils.timerDevice(timer)[5]);
    }

    @Test
    public void recordFrameCarriesSixteenLevels() {
        byte[] levels = new byte[16];
        byte[] expected = new byte[20];
        System.arraycopy(new byte[]{'F', 'H', 'P', (byte) 0xA3}, 0, expected, 0, 4);
        for (int i = 0; i < 16; i++) {
            // The levels are the distinct values 1, 17 and so on up to 241, which shows that each
            // one lands at 4 + i, in order.
            levels[i] = (byte) (i * 16 + 1);
            expected[4 + i] = levels[i];
        }
        assertArrayEquals(expected, ProtocolUtils.recordDevice(levels));
    }

    @Test
    public void musicKeepsLouderOfEachPairAtEveryEighthSample() {
        // Pairs start at samples 0, 8 and 16. Sample 24 has no partner within the 25 bytes, and
        // its slot stays zero.
        byte[] waves = new byte[25];
        waves[0] = (byte) 0x80;
        waves[1] = 0x48;
        waves[8] = (byte) 0x80;
        waves[9] = (byte) 0xC0;
        waves[16] = 0x40;
        waves[17] = (byte) 0x80;
        waves[24] = 0x10;
        byte[] expected = new byte[20];
        // From the pairs (0x80, 0x48), (0x80, 0xC0) and (0x40, 0x80), the frame keeps 0x48, 0xC0
        // and 0x40, and the rest of the 16 slots stay zero.
        System.arraycopy(new byte[]{'F', 'H', 'P', (byte) 0xA3, 0x48, (byte) 0xC0, 0x40}, 0, expected, 0, 7);
        assertArrayEquals(expected, ProtocolUtils.musicDevice(waves));
    }
}
