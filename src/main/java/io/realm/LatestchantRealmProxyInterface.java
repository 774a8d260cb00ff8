/*
 * Declares accessors for a Chant link and a primitive release date, while id has no setter.
 */
package io.realm;

import com.zalmelix.data.model.Chant;

public interface LatestchantRealmProxyInterface {
    Chant realmGet$chant();

    long realmGet$id();

    long realmGet$releaseDate();

    void realmSet$chant(Chant chant);

    void realmSet$releaseDate(long value);
}
