/*
 * Sets a downloaded chant as the phone's default ringtone through the media store. setAsRingtone
 * logs an analytics event, removes earlier media rows tagged with the app's artist name, inserts a
 * row for this file and points the system ringtone at it. Success shows a confirmation dialog, and
 * any failure shows a dialog that leads to the system write-settings screen.
 */
package com.zalmelix.data.chant_cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.local_storage.CloudStorage;
import com.zalmelix.team445.R;
import com.zalmelix.util.ChantManager;

import java.io.File;

public class ChantLocalRingtone extends ChantLocal {

	ChantLocalRingtone(Context context, long chantId, String slug, String name) {
		super(context, chantId, slug, name, Type.ringtone);
	}

	@Override
	public String getUrl() {
		return ChantManager.getDownloadUrl(slug);
	}

	public void setAsRingtone(final Activity activity) {

		// The event value is the number of ringtones CloudStorage holds at this moment.
		ZalmeLixApp.getAnalytics().trackEvent(
				null,
				"Set as ringtone",
				null,
				(long) CloudStorage.getInstance(context).getRingtones().size()
		);

		File location = new File(getLocalPath());

		ContentValues values = new ContentValues();
		// The row points at the file already in the ringtone directory, so nothing is copied. The
		// title is the app name string followed by the chant name.
		values.put(MediaStore.MediaColumns.DATA, location.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, context.getString(R.string.zalmelix) + " " + name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.AudioColumns.ARTIST, "ZalmeLix");
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
		values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
		values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

		ContentResolver resolver = context.getContentResolver();
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(location.getAbsolutePath());

		// Selecting on the fixed artist value finds every row inserted earlier with that artist,
		// and deleting them all leaves only the new entry. The deletes run before the insert, so a
		// failed insert leaves the app with no entry.
		Cursor cursor = resolver.query(uri,
				new String[]{
						MediaStore.Audio.AudioColumns.ARTIST, // 0
						"_id", // 1
				},
				MediaStore.Audio.AudioColumns.ARTIST + " = 'ZalmeLix'", null, null);
		// A null result would throw here.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Appending the row id to the table URI addresses that single row for deletion.
			Uri trackUri = uri.buildUpon()
					.appendPath(String.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))))
					.build();
			resolver.delete(trackUri, null, null);
			cursor.moveToNext();
		}
		cursor.close();

		// Can return null, which then fails below and shows the permission hint.
		Uri newUri = resolver.insert(uri, values);

		try {
			if (newUri == null) {
				throw new IllegalStateException("The ringtone entry was not inserted");
			}
			// Writing the default ringtone throws when the app may not modify system settings.
			// Like a null insert, that exception reaches the catch below.
			setRingtone(activity, newUri);
			displaySuccess(activity);
		} catch (Exception e) {
			displayHintWriteSettings(activity);
		}
	}

	private void displayHintWriteSettings(final Activity activity) {

		new AlertDialog.Builder(activity)
				.setMessage(R.string.ringtone_set_permissions)
				.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						Intent intent = new Intent();
						// Opens the system screen where the user grants this package permission to
						// modify system settings.
						intent.setAction(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
						intent.setData(Uri.parse("package:" + activity.getPackageName()));
						activity.startActivity(intent);
					}
				})
				.show();
	}

	private void setRingtone(final Activity context, Uri uri) {
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
	}

	private void displaySuccess(final Activity context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.ringtone_set_title)
				.setMessage(R.string.ringtone_set_message)
				.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}
