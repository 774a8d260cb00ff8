/*
 * Declares accessors linking a Chant to a description and a nullable Long release date, with id
 * readable only.
 */
package io.realm;

import com.zalmelix.data.model.Chant;

public interface CodRealmProxyInterface {
    Chant realmGet$chant();

    String realmGet$description();

    long realmGet$id();

    Long realmGet$releaseDate();

    void realmSet$chant(Chant chant);

    void realmSet$description(String value);

    void realmSet$releaseDate(Long value);
}
