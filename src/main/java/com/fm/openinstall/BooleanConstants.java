/*
 * Holds one shared boxed Boolean constant, trueValue, set to true.
 */
package com.fm.openinstall;

public final class BooleanConstants {
    public final static Boolean trueValue = true;
}
