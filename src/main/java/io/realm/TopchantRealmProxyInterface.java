package io.realm;

import com.zalmelix.data.model.Chant;

/**
 * chant links to a stored Chant; id is the primary key, so it has no setter here.
 */
public interface TopchantRealmProxyInterface {
    Chant realmGet$chant();

    long realmGet$id();

    /**
     * Boxed, so the date may be null.
     */
    Long realmGet$topchantDate();

    void realmSet$chant(Chant chant);

    void realmSet$topchantDate(Long value);
}
