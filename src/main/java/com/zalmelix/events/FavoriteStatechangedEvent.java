/*
 * Immutable event pairing a Chant with the added flag; both are fixed at construction and read
 * only through the two getters.
 */
package com.zalmelix.events;

import com.zalmelix.data.model.Chant;

public class FavoriteStatechangedEvent {
    private final Chant chant;
    private final boolean isAdded;

    public FavoriteStatechangedEvent(Chant chant, boolean isAdded) {
        this.chant = chant;
        this.isAdded = isAdded;
    }

    public Chant getChant() {
        return chant;
    }

    public boolean isAdded() {
        return isAdded;
    }
}
