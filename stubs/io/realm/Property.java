// Stand-in for Realm's Property (Realm is not served here): one field of a RealmObjectSchema.
package io.realm;

public class Property {
	private final String name;
	private final RealmFieldType type;
	private final boolean primary;
	private final boolean indexed;
	private final boolean required;

	public Property(String name, RealmFieldType type, boolean primary, boolean indexed, boolean required) {
		this.name = name;
		this.type = type;
		this.primary = primary;
		this.indexed = indexed;
		this.required = required;
	}
}
