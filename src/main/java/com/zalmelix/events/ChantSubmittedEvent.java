/*
 * Event payload wrapping a single DataSubmission given at construction.
 */
package com.zalmelix.events;

import com.zalmelix.data.model.DataSubmission;

public class ChantSubmittedEvent {
    private DataSubmission submission;

    public ChantSubmittedEvent(DataSubmission dataSubmission) {
        this.submission = dataSubmission;
    }
}
