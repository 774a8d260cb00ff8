/*
 * Declares accessors for a blog record: getters for every field, and setters for all of them
 * except the primitive id.
 */
package io.realm;

public interface BlogRealmProxyInterface {
    String realmGet$blogImage();

    String realmGet$body();

    String realmGet$headTitle();

    long realmGet$id();

    String realmGet$name();

    long realmGet$publish();

    void realmSet$blogImage(String value);

    void realmSet$body(String value);

    void realmSet$headTitle(String value);

    void realmSet$name(String value);

    void realmSet$publish(long value);
}
