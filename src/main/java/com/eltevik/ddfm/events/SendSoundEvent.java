/*
 * Event object carrying one boolean success flag for sending sound.
 */
package com.eltevik.ddfm.events;

public class SendSoundEvent {

    public boolean sendSoundSuccess;

    public SendSoundEvent(boolean sendSoundSuccess) {
        this.sendSoundSuccess = sendSoundSuccess;
    }
}
