/*
 * Holds one light's mac, name and light settings, plus the inherited isChoiced flag.
 */
package cn.valvavel.mlslight.bean;

import java.io.Serializable;

public class Device extends XGBean implements Serializable {

    public String mac;
    public String name;
    public int lightStatus;
    public int groupId;
    public int mode;
    public int speed;
    public int flash;
    public int dim;

}
