/*
 * Empty abstract base type that DayRecord extends; it declares no members.
 */
package com.eltevik.ddfm.mediaplayer.recoder;

public abstract class AbstractLifeCycler {
}
