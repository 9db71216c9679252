/*
 * Builds byte command packets for the device. Every packet starts with ASCII 'F','H','P' and an
 * opcode byte: 0xA1 for switch, mode, dim and flash, 0xA2 for a timer, 0xA3 for music or volume
 * levels, 0xA4 for clock sync, 0xA5 for a password, and 0xA7 for a timer query. Each builder makes
 * a new array from its arguments, the current clock or an XGTimer, and returns it to the caller.
 * None of the builders reads the static fields.
 */
package cn.valvavel.mlslight.ble;

import cn.valvavel.mlslight.bean.XGTimer;
import cn.valvavel.mlslight.utils.Utils;

import java.util.Calendar;

public class ProtocolUtils {

    public static boolean isMusicPlay;
    public static byte[] waveDatas;

    /**
     * Packs the current weekday, hour and minute into a 15-byte 0xA4 packet, followed by 'F','H'
     * and the first six bytes of token in the default charset; a token that encodes to fewer than
     * six bytes throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] synTime(String token) {
        Calendar calendar = Calendar.getInstance(); //获得当前时间
        // Calendar counts Sunday as 1, so subtracting 1 sends 0 for Sunday through 6 for Saturday.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;   //获得当前日期是一个星期的第几天，1--7代表星期日到星期六
        int hour = calendar.get(Calendar.HOUR_OF_DAY);    //获得小时
        int min = calendar.get(Calendar.MINUTE);   //获得分钟
        byte[] tokenByte = token.getBytes();
        byte[] data = new byte[]{'F', 'H', 'P', (byte) 0xA4,
                (byte) week, (byte) hour, (byte) min,
                'F', 'H', tokenByte[0], tokenByte[1], tokenByte[2], tokenByte[3], tokenByte[4], tokenByte[5]
        };
        return data;
    }

    /**
     * Builds a 16-byte 0xA5 packet: two password bytes after a fixed 'F','H','~','H' marker, then
     * six token bytes; each psw keeps only its low 8 bits, so 300 goes out as 44.
     */
    public static byte[] setPass(int psw1, int psw2, String token) {
        byte[] tokenByte = token.getBytes();
        byte[] data = new byte[]{'F', 'H', 'P', (byte) 0xA5,
                'F', 'H', '~', 'H',
                (byte) psw1, (byte) psw2, tokenByte[0], tokenByte[1], tokenByte[2], tokenByte[3], tokenByte[4], tokenByte[5]
        };
        return data;
    }

    public static byte[] swithDevice(int onOrOff) {
        // Any value other than 1 selects 13, so 0 and 2 send the same command byte.
        byte b = (byte) (onOrOff == 1 ? 12 : 13);
        // The 0xA1 packets share one layout: a flag byte from Utils.setBit, then three value slots
        // of which one is filled; switch and mode use slot 5, dim slot 6 and flash slot 7, each
        // with a different bit position in the flag.
        byte[] data = new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) Utils.setBit(1, 7), b, 0x00, 0x00};
        return data;
    }

    public static byte[] modeDevice(int modeOrOff) {
        byte[] data = new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) Utils.setBit(1, 7), (byte) modeOrOff, 0x00, 0x00};
        return data;
    }

    public static byte[] dimDevice(int dim) {
        byte[] data = new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) Utils.setBit(1, 6), 0x00, (byte) dim, 0x00};
        return data;
    }

    public static byte[] flashDevice(int fd) {
        byte[] data = new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) Utils.setBit(1, 5), 0x00, 0x00, (byte) fd};
        return data;
    }

    public static byte[] timerDevice(XGTimer timer) {
        // The flag starts at 0, and Utils only touches bits 6 (from lightStatus == 1) and 7 (from
        // tStatus == 1); the other fields are cast to byte, keeping their low 8 bits, and two zero
        // bytes pad the 12-byte packet.
        byte b = 0;
        if (timer.lightStatus == 1) {
            b = (byte) Utils.setBit(b, 6);
        } else {
            b = (byte) Utils.clrbit(b, 6);
        }
        if (timer.tStatus == 1) {
            b = (byte) Utils.setBit(b, 7);
        } else {
            b = (byte) Utils.clrbit(b, 7);
        }
        byte[] data = new byte[]{'F', 'H', 'P', (byte) 0xA2, (byte) timer.repeat, b,
                (byte) timer.timeID, (byte) timer.hour, (byte) timer.minute, (byte) timer.mode,
                0x00,0x00
        };
        return data;
    }

    public static byte[] queryTimer() {
        byte[] data = new byte[]{'F', 'H', 'P', (byte) 0xA7,
                'F', 'H', '~', 0x02
                };
        return data;
    }

    /**
     * Downsamples unsigned 8-bit samples into the 16 slots after the header: at each index that is
     * a multiple of 8 it keeps whichever of waves[i] and waves[i+1] lies farther from the midpoint
     * 128, e.g. 0x90 (16 away) against 0x60 (32 away) keeps 0x60.
     */
    public static byte[] musicDevice(byte[] waves) {
        byte[] data = new byte[20];
        data[0] = 'F';
        data[1] = 'H';
        data[2] = 'P';
        data[3] = (byte) 0xA3;
        int index = 4;
        for (int i = 0; i < waves.length; i++) {
            byte v1 = waves[i];
            byte v3 = 0;
            if (i < waves.length - 1) {
                byte v2 = waves[i + 1];
                if (Math.abs((v1 & 0xff) - 128) > Math.abs((v2 & 0xff) - 128)) {
                    v3 = v1;
                } else {
                    v3 = v2;
                }
            }
            // The last sample has no partner and leaves v3 at 0, so when it falls on a multiple of
            // 8 a zero is written; i = 0..120 fill slots 4..19, and a sample at i = 128 would
            // write past index 19 and throw.
            if (i % 8 == 0) {
                data[index] = v3;
                index++;
            }

        }
        return data;

    }

    /**
     * Copies volumes unchanged into slots 4 onward under the same 0xA3 opcode; unused slots stay
     * 0, and more than 16 volumes throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] recordDevice(byte[] volumes) {
        byte[] data = new byte[20];
        data[0] = 'F';
        data[1] = 'H';
        data[2] = 'P';
        data[3] = (byte) 0xA3;
        int index = 4;
        for (int i = 0; i < volumes.length; i++) {
            data[index] = volumes[i];
            index++;
        }
        return data;

    }
}
