/*
 * Stand-in for the app's server (not available here), for the bitly link shortener and for the media
 * server: one HTTP server on localhost that serves the zalmelix API (pull, team chants, chant upload,
 * device registration, hail), bitly's /v3/shorten and the chants' mp3 files. Teams, chants and the
 * other items come from a data file (stubs/server/data.json); uploads, devices and short links are
 * kept in memory. Point Config.API_SERVER at url("/api/"), and Config.BITLY_SERVER and
 * Config.MEDIA_SERVER at url("").
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChantServer {

	public static final String DATA_FILE = "stubs/server/data.json";

	private final Gson gson = new Gson();
	private final JsonObject data;
	private final JsonArray chants;
	private final Map<String, Object[]> uploads = new HashMap<>();
	private final Map<String, String> links = new HashMap<>();
	private final Map<String, String> devices = new HashMap<>();
	private final List<String> hails = new ArrayList<>();
	private final int requestedPort;
	private long nextChantId;
	private HttpServer server;
	private ExecutorService executor;

	/**
	 * Serves DATA_FILE (relative to the working directory, the project root) on any free port.
	 */
	public ChantServer() throws IOException {
		this(DATA_FILE, 0);
	}

	public ChantServer(String dataFile, int port) throws IOException {
		data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class);
		chants = data.getAsJsonArray("chants");
		for (JsonElement c : chants) {
			nextChantId = Math.max(nextChantId, c.getAsJsonObject().get("id").getAsLong() + 1);
		}
		requestedPort = port;
	}

	public synchronized ChantServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/**
	 * Absolute URL of a path on this server, e.g. url("/api/") is http://localhost:PORT/api/.
	 */
	public String url(String path) {
		return "http://localhost:" + port() + path;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			boolean get = ex.getRequestMethod().equals("GET"), post = ex.getRequestMethod().equals("POST");
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			synchronized (this) {
				if (get && path.equals("/api/pull/")) {
					json(ex, 200, pull(since(q)));
				} else if (get && path.equals("/api/chants/")) {
					json(ex, 200, teamChants(Integer.parseInt(required(q, "team")), since(q)));
				} else if (post && path.equals("/api/chants/")) {
					json(ex, 201, upload(ex));
				} else if (post && path.equals("/api/devices/")) {
					json(ex, 201, device(gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)));
				} else if (get && path.equals("/api/hail/")) {
					// No push service here: the hail is recorded and acknowledged.
					hails.add(required(q, "device_id"));
					send(ex, 200, null, new byte[0]);
				} else if (get && path.equals("/v3/shorten")) {
					json(ex, 200, shorten(q));
				} else if (get && path.startsWith("/s/") && links.containsKey(path.substring(3))) {
					ex.getResponseHeaders().set("Location", links.get(path.substring(3)));
					send(ex, 301, null, new byte[0]);
				} else if (get && path.startsWith("/media/chants/") && path.endsWith(".mp3") && media(ex, path)) {
					return;
				} else {
					send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (IllegalArgumentException | IllegalStateException | com.google.gson.JsonParseException e) {
			send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/**
	 * Teams, colours, leagues and countries have no date and are always sent; every other list holds
	 * only the items whose own date (epoch seconds) is after since.
	 */
	private JsonObject pull(long since) {
		JsonObject out = new JsonObject();
		for (String key : new String[] {"teams", "teamcolour", "leagues", "countries"}) {
			out.add(key, data.get(key));
		}
		out.add("blog", newer(data.getAsJsonArray("blog"), "publish", since));
		out.add("news", newer(data.getAsJsonArray("news"), "publish", since));
		out.add("instagram", newer(data.getAsJsonArray("instagram"), "publish_date", since));
		JsonArray cod = new JsonArray();
		for (JsonElement e : newer(data.getAsJsonArray("cod"), "release_date", since)) {
			JsonObject c = copy(e.getAsJsonObject());
			c.add("chant", find(chants, c.get("chant").getAsLong()));
			cod.add(c);
		}
		out.add("cod", cod);
		// Latest and top chants are the chants of the served teams, by release and top-chant date.
		JsonArray served = new JsonArray();
		Set<Long> teams = new HashSet<>();
		for (JsonElement t : data.getAsJsonArray("teams")) {
			teams.add(t.getAsJsonObject().get("id").getAsLong());
		}
		for (JsonElement c : chants) {
			if (teams.contains(c.getAsJsonObject().get("team").getAsLong())) {
				served.add(c);
			}
		}
		out.add("latestchants", newer(served, "release_date", since));
		out.add("topchants", newer(served, "topchant_date", since));
		for (String key : new String[] {"teamsdeactivated", "chantsdeactivated"}) {
			JsonArray ids = new JsonArray();
			for (JsonElement d : newer(data.getAsJsonArray(key), "date", since)) {
				ids.add(d.getAsJsonObject().get("id"));
			}
			out.add(key, ids);
		}
		return out;
	}

	private JsonArray teamChants(int team, long since) {
		JsonArray out = new JsonArray();
		for (JsonElement c : newer(chants, "release_date", since)) {
			if (c.getAsJsonObject().get("team").getAsInt() == team) {
				out.add(c);
			}
		}
		return out;
	}

	/**
	 * Items whose dateKey is after since, newest first; items without that date are left out.
	 */
	private static JsonArray newer(JsonArray items, String dateKey, long since) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : items) {
			JsonElement date = e.getAsJsonObject().get(dateKey);
			if (date != null && !date.isJsonNull() && date.getAsLong() > since) {
				found.add(e.getAsJsonObject());
			}
		}
		found.sort((a, b) -> Long.compare(b.get(dateKey).getAsLong(), a.get(dateKey).getAsLong()));
		JsonArray out = new JsonArray();
		for (JsonObject o : found) {
			out.add(o);
		}
		return out;
	}

	private static JsonObject find(JsonArray items, long id) {
		for (JsonElement e : items) {
			if (e.getAsJsonObject().get("id").getAsLong() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Multipart chant form: each field is a part holding its text as it is, and the audio
	 * comes in user_submitted_audio with its file name. The new chant is stored with its audio and
	 * answered as the app's Chant JSON.
	 */
	private JsonObject upload(HttpExchange ex) throws IOException {
		Map<String, Object[]> parts = multipart(ex);
		Object[] audio = parts.get("user_submitted_audio");
		if (audio == null || audio[0] == null || ((byte[]) audio[1]).length == 0) {
			throw new IllegalArgumentException("user_submitted_audio: a file is required");
		}
		String name = parts.containsKey("name") ? text(parts.get("name")).trim() : "";
		if (name.isEmpty()) {
			throw new IllegalArgumentException("name: this field is required");
		}
		int team = Integer.parseInt(text(required(parts, "team")).trim()), type = Integer.parseInt(text(required(parts, "type")).trim());
		if (find(data.getAsJsonArray("teams"), team) == null || !data.getAsJsonArray("chant_types").contains(new JsonPrimitive(type))) {
			throw new IllegalArgumentException("team " + team + " or type " + type + ": no such choice");
		}
		int index = 1;
		for (JsonElement e : chants) {
			JsonObject o = e.getAsJsonObject();
			index += o.get("team").getAsInt() == team && o.get("type").getAsInt() == type ? 1 : 0;
		}
		JsonObject c = new JsonObject();
		long id = nextChantId++;
		c.addProperty("id", id);
		for (String key : new String[] {"name", "name_tr", "blurb", "blurb_tr", "lyrics", "lyrics_tr", "language_code", "submitform_notes"}) {
			if (parts.containsKey(key)) {
				c.addProperty(key, text(parts.get(key)));
			}
		}
		String slug = name.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "") + "-" + id;
		c.addProperty("slug", slug);
		c.addProperty("team", team);
		c.addProperty("type", type);
		c.addProperty("fc_index", index);
		c.addProperty("app_freeplay", false);
		c.addProperty("release_date", System.currentTimeMillis() / 1000);
		c.addProperty("mp3_file", (String) audio[0]);
		chants.add(c);
		uploads.put(slug, audio);
		return c;
	}

	private JsonObject device(JsonObject body) {
		if (body == null || !body.has("device_id")) {
			throw new IllegalArgumentException("device_id: this field is required");
		}
		String token = body.get("device_id").getAsString();
		devices.putIfAbsent(token, UUID.randomUUID().toString());
		JsonObject out = new JsonObject();
		out.addProperty("id", devices.get(token));
		return out;
	}

	/**
	 * bitly's reply: status 200 with the short link (this server's /s/HASH, which redirects to the
	 * long URL), or an error status without data.
	 */
	private JsonObject shorten(Map<String, String> q) {
		JsonObject out = new JsonObject();
		String longUrl = q.get("longUrl");
		if (q.get("access_token") == null || q.get("access_token").isEmpty()) {
			out.addProperty("status_code", 500);
			out.addProperty("status_txt", "MISSING_ARG_ACCESS_TOKEN");
		} else if (longUrl == null || !longUrl.matches("(?i)https?://.+")) {
			out.addProperty("status_code", 500);
			out.addProperty("status_txt", longUrl == null ? "MISSING_ARG_URI" : "INVALID_URI");
		} else {
			String hash;
			try {
				hash = new BigInteger(1, Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(longUrl.getBytes(StandardCharsets.UTF_8)), 5)).toString(36);
			} catch (java.security.NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
			JsonObject d = new JsonObject();
			d.addProperty("long_url", longUrl);
			d.addProperty("url", url("/s/" + hash));
			d.addProperty("hash", hash);
			d.addProperty("global_hash", hash);
			d.addProperty("new_hash", links.put(hash, longUrl) == null ? 1 : 0);
			out.addProperty("status_code", 200);
			out.addProperty("status_txt", "OK");
			out.add("data", d);
		}
		return out;
	}

	/**
	 * The file name is the chant's slug, then "-" and a suffix, or ".mp3": an uploaded chant gets its
	 * own audio; a chant of the data file a silent MP3 (2 s under short/, 5 s for full).
	 */
	private boolean media(HttpExchange ex, String path) throws IOException {
		String file = path.substring(path.lastIndexOf('/') + 1), slug = null;
		for (JsonElement c : chants) {
			String s = c.getAsJsonObject().get("slug").getAsString();
			if ((file.equals(s + ".mp3") || file.startsWith(s + "-")) && (slug == null || s.length() > slug.length())) {
				slug = s;
			}
		}
		if (slug == null) {
			return false;
		}
		Object[] audio = uploads.get(slug);
		if (audio != null) {
			String type = URLConnection.guessContentTypeFromName((String) audio[0]);
			send(ex, 200, type == null ? "application/octet-stream" : type, (byte[]) audio[1]);
		} else {
			send(ex, 200, "audio/mpeg", silentMp3(path.contains("/short/") ? 2 : 5));
		}
		return true;
	}

	/**
	 * MPEG-1 Layer III frames, 32 kbit/s, 44.1 kHz, mono: a 4-byte header and zeroed side info and
	 * main data (no granule data, so silence), 104 bytes each, 1152 samples a frame.
	 */
	static byte[] silentMp3(int seconds) {
		int frames = seconds * 44100 / 1152 + 1;
		byte[] mp3 = new byte[frames * 104];
		for (int i = 0; i < mp3.length; i += 104) {
			mp3[i] = (byte) 0xFF;
			mp3[i + 1] = (byte) 0xFB;
			mp3[i + 2] = (byte) 0x10;
			mp3[i + 3] = (byte) 0xC4;
		}
		return mp3;
	}

	/**
	 * Parts by name, each {file name or null, bytes}.
	 */
	private static Map<String, Object[]> multipart(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (!m.find()) {
			throw new IllegalArgumentException("multipart/form-data body expected");
		}
		byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = ex.getRequestBody().readAllBytes(), all = new byte[body.length + 2];
		all[0] = '\r';
		all[1] = '\n';
		System.arraycopy(body, 0, all, 2, body.length);
		Map<String, Object[]> parts = new HashMap<>();
		int at = indexOf(all, delimiter, 0);
		while (at >= 0 && at + delimiter.length + 2 <= all.length && all[at + delimiter.length] != '-') {
			int start = at + delimiter.length + 2, next = indexOf(all, delimiter, start);
			int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				throw new IllegalArgumentException("malformed multipart body");
			}
			String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
			parts.put(attribute(head, "name"), new Object[] {attribute(head, "filename"), Arrays.copyOfRange(all, headEnd + 4, next)});
			at = next;
		}
		return parts;
	}

	private static String attribute(String head, String key) {
		Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A part's value, taken as plain text, as a form parser does. */
	private String text(Object[] part) {
		return new String((byte[]) part[1], StandardCharsets.UTF_8);
	}

	private static <T> T required(Map<String, T> values, String key) {
		if (values.get(key) == null) {
			throw new IllegalArgumentException(key + ": this field is required");
		}
		return values.get(key);
	}

	private static long since(Map<String, String> q) {
		return q.containsKey("since") ? Long.parseLong(q.get("since")) : 0;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				q.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static JsonObject copy(JsonObject o) {
		JsonObject c = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			c.add(e.getKey(), e.getValue());
		}
		return c;
	}

	private void json(HttpExchange ex, int status, JsonElement body) throws IOException {
		send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			ex.getResponseBody().write(body);
		}
	}
}
