// Stand-in for Realm's RealmConfiguration (Realm is not served here): which Realm file to open (a
// name in the files dir of the context given to Realm.init) and the data a new file starts with.
package io.realm;

import java.io.File;

public class RealmConfiguration {
	private final File file;
	private final Realm.Transaction initialData;

	private RealmConfiguration(File file, Realm.Transaction initialData) {
		this.file = file;
		this.initialData = initialData;
	}

	public String getPath() {
		return file.getAbsolutePath();
	}

	Realm.Transaction getInitialData() {
		return initialData;
	}

	public static class Builder {
		private final File directory;
		private String name = "default.realm";
		private Realm.Transaction initialData;

		public Builder() {
			this.directory = Realm.getFilesDir();
		}

		public Builder name(String name) {
			// A null or empty name is kept here; Realm throws IllegalArgumentException for it.
			this.name = name;
			return this;
		}

		/** Runs in a transaction when the file is opened for the first time. */
		public Builder initialData(Realm.Transaction transaction) {
			this.initialData = transaction;
			return this;
		}

		public RealmConfiguration build() {
			return new RealmConfiguration(new File(directory, name), initialData);
		}
	}
}
