// Stand-in for Realm's RealmMigrationNeededException (Realm is not served here): a Realm file's
// table does not match the model class.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
	public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
		super(detailMessage + " (" + canonicalRealmPath + ")");
	}
}
