/*
 * Base bean with the isChoiced flag that Device and Group inherit.
 */
package cn.valvavel.mlslight.bean;

public class XGBean {

    public boolean isChoiced;

}
