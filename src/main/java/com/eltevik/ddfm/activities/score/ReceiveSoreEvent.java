/*
 * Carries an amount of score to add to the shown total.
 */
package com.eltevik.ddfm.activities.score;

public class ReceiveSoreEvent {
    public int receiveScore;

    public ReceiveSoreEvent(int score) {
        this.receiveScore = score;
    }
}
