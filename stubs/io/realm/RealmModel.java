// Stand-in for Realm's RealmModel (Realm is not served here): the type of every storable object.
package io.realm;

public interface RealmModel {
}
