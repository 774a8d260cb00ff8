/*
 * Declares accessors for news fields; publish and expires are boxed Long values that may be null,
 * and id is readable only.
 */
package io.realm;

public interface NewsRealmProxyInterface {
    String realmGet$body();

    String realmGet$excerpt();

    Long realmGet$expires();

    long realmGet$id();

    Long realmGet$publish();

    String realmGet$title();

    void realmSet$body(String value);

    void realmSet$excerpt(String value);

    void realmSet$expires(Long value);

    void realmSet$publish(Long value);

    void realmSet$title(String value);
}
