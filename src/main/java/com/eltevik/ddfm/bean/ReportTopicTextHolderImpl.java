/*
 * Provides a report action for one topic, labelled with TopicEnum.REPORT_TOPIC's description. On
 * click it opens ReportDialogActivity for the topic id, but only when the stored check status
 * equals 1.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.enums.TopicEnum;

public class ReportTopicTextHolderImpl extends AbstractTextHolder {
    public String topicId;
    public int checkStaus;

    /**
     * The status is stored as given at construction and is read only in onClick, so a later status
     * change must go through the public field.
     */
    public ReportTopicTextHolderImpl(String topicId, int checkStaus) {
        super(TopicEnum.REPORT_TOPIC.getDes());


        this.topicId = topicId;
        this.checkStaus = checkStaus;

    }

    @Override
    public void onClick(View view) {
        // Reporting is only offered for status 1
        if (checkStaus == 1) {
            // The type argument is the constant 1, not the topicId or checkStaus; any other status
            // leaves the click with no effect.
            ReportDialogActivity.open(topicId, 1);

        }
    }
}
