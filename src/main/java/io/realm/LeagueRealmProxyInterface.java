/*
 * Declares accessors for league fields, including a link to a Country object. sort is a boxed
 * Integer that may be null, and id has no setter.
 */
package io.realm;

import com.zalmelix.data.model.Country;

public interface LeagueRealmProxyInterface {
    Country realmGet$country();

    long realmGet$id();

    String realmGet$name();

    String realmGet$slug();

    Integer realmGet$sort();

    void realmSet$country(Country country);

    void realmSet$name(String value);

    void realmSet$slug(String value);

    void realmSet$sort(Integer value);
}
