/*
 * Holds one timer: its device mac, time, day bits, light mode and enabled flag.
 */
package cn.valvavel.mlslight.bean;

public class XGTimer {

    public int ID = -1;
    public int timeID;
    public int lightStatus;
    public int mode;
    public int hour;
    public int minute;
    public int repeat;//0 周日 0 代表不激活 1代表激活
    public int tStatus = 1;//1代表激活
    public String mac;

}
