/*
 * Holds one track's name, singer, file path and duration; ID starts at -1.
 */
package cn.valvavel.mlslight.bean;

public class XGMusic {

    public int ID = -1;
    public String songName;
    public String singer;
    public String path;
    public int duration;

}
