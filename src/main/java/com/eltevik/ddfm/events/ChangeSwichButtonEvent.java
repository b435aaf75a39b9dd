/*
 * Empty marker event: its type alone is the message, with no data.
 */
package com.eltevik.ddfm.events;

public class ChangeSwichButtonEvent {
}
