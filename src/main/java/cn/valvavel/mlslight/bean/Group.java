/*
 * Holds a group name and an Id that starts at -1.
 */
package cn.valvavel.mlslight.bean;

import java.io.Serializable;

public class Group extends XGBean implements Serializable {

    public int Id = -1;
    public String name;

}
