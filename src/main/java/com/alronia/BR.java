/*
 * Declares a single int constant, _all, with the value 0.
 */
package com.alronia;

public class BR {
    public static final int _all = 0;
}
