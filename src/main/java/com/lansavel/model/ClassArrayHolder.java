/*
 * Holds a Class array that starts empty rather than null.
 */
package com.lansavel.model;

/**
 * Class数组包装
 */
public class ClassArrayHolder {
    public Class[] clzz = new Class[0];
}
