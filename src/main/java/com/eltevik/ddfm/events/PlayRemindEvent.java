/*
 * Empty marker event: receivers react to its type, not data.
 */
package com.eltevik.ddfm.events;

public class PlayRemindEvent {
}
