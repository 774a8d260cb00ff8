/*
 * Declares accessors for country fields; code has a getter but no setter, unlike flagCode, name
 * and region.
 */
package io.realm;

public interface CountryRealmProxyInterface {
    String realmGet$code();

    String realmGet$flagCode();

    String realmGet$name();

    String realmGet$region();

    void realmSet$flagCode(String value);

    void realmSet$name(String value);

    void realmSet$region(String value);
}
