// Stand-in for Realm's RealmFieldType (Realm is not served here): the column types the generated
// proxies use (a long field is an INTEGER column).
package io.realm;

public enum RealmFieldType {
	INTEGER
}
