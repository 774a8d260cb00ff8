/*
 * Declares accessors for a colour scheme's name, slug and four colour strings. id has a getter
 * only, while every string field also has a setter.
 */
package io.realm;

public interface TeamcolourRealmProxyInterface {
    String realmGet$iconColors();

    long realmGet$id();

    String realmGet$mainColors();

    String realmGet$name();

    String realmGet$playerColors();

    String realmGet$silhouetteColors();

    String realmGet$slug();

    void realmSet$iconColors(String value);

    void realmSet$mainColors(String value);

    void realmSet$name(String value);

    void realmSet$playerColors(String value);

    void realmSet$silhouetteColors(String value);

    void realmSet$slug(String value);
}
