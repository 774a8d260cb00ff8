/*
 * Abstract IntentService base that only passes its worker thread name upward.
 */
package com.zalmelix.service;

import android.app.IntentService;

public abstract class BaseIntentService extends IntentService {
    public BaseIntentService(String name) {
        super(name);
    }
}
