/*
 * Declares accessors for team fields, including links to League and Teamcolour objects. id has a
 * getter only, and every other field has a matching setter.
 */
package io.realm;

import com.zalmelix.data.model.League;
import com.zalmelix.data.model.Teamcolour;

public interface TeamRealmProxyInterface {
    String realmGet$abbrev();

    long realmGet$id();

    League realmGet$league();

    String realmGet$name();

    String realmGet$nick();

    String realmGet$slug();

    Teamcolour realmGet$teamcolour();

    void realmSet$abbrev(String value);

    void realmSet$league(League league);

    void realmSet$name(String value);

    void realmSet$nick(String value);

    void realmSet$slug(String value);

    void realmSet$teamcolour(Teamcolour teamcolour);
}
