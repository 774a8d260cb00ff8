/*
 * Declares accessors for a post; the string fields have getters and setters, while the primitive
 * long publishDate is readable only.
 */
package io.realm;

public interface InstagramRealmProxyInterface {
    String realmGet$caption();

    String realmGet$image();

    String realmGet$instagram();

    String realmGet$label();

    long realmGet$publishDate();

    void realmSet$caption(String value);

    void realmSet$image(String value);

    void realmSet$instagram(String value);

    void realmSet$label(String value);
}
