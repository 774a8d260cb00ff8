package com.zalmelix.config;

public class Config {
	/**
	 * Sender id for push messages and the extra key carrying their payload.
	 */
	public static String C2DM_SENDER = "push-sender@mail.example";
	public static String C2DM_MESSAGE_EXTRA = "C2DM_MESSAGE";

	/**
	 * Store links for this app and for the publisher's full catalogue.
	 */
	public static String PLAY_STORE_APP = "https://play.google.com/store/apps/details?id=com.zalmelix.team445";
	public static String PLAY_STORE_ALL_APPS = "https://play.google.com/store/search?q=pub:ZalmeLix.com";

	/**
	 * Base URLs of the app's API server, the link shortener and the chants' media files; runs and
	 * tests point them at this machine.
	 */
	public static String API_SERVER = "https://api.zalmelix.com/api/";
	public static String BITLY_SERVER = "https://api-ssl.bitly.com";
	public static String MEDIA_SERVER = "https://media.zalmelix.com";
}
