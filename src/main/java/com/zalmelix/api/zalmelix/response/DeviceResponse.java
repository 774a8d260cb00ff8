package com.zalmelix.api.zalmelix.response;

/**
 * Response holding only the id the server assigns to a registered device; the field is filled by
 * deserialization, not by code here.
 */
public class DeviceResponse {
	String id;

	/**
	 * @return The id
	 */
	public String getId() {
		return id;
	}
}
