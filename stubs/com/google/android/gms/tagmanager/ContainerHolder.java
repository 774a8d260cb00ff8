// Stand-in for Google Tag Manager's ContainerHolder (not served here), written from the project's callers: holds the container read from a raw resource; refresh reads it again.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ContainerHolder implements Result {
	private final Context context;
	private final int resourceId;
	private Container container;
	private Status status;

	ContainerHolder(Context context, int resourceId) {
		this.context = context;
		this.resourceId = resourceId;
		refresh();
	}

	public Container getContainer() {
		return container;
	}

	@Override
	public Status getStatus() {
		return status;
	}

	/**
	 * Rereads the raw resource, where Tag Manager asks its server for a newer container.
	 */
	public void refresh() {
		try (InputStream in = context.getResources().openRawResource(resourceId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			container = new Container(new JSONObject(out.toString("UTF-8")));
			status = new Status(0);
		} catch (Exception e) {
			if (container == null) container = new Container(new JSONObject());
			status = new Status(1);
		}
	}
}
