/*
 * Empty marker event: only its type carries meaning.
 */
package com.eltevik.ddfm.events;

public class VideoTrimFinishEvent {
}
