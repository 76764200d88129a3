/*
 * Stand-in for the product's back office (the HTTP API behind the server URL setting,
 * PBLPreferencesUtils.getURLServer / Preferences.getServerUrl). The real service can't be had, so
 * this small server answers the paths the request classes of com.galmelor.poslib.sync.requests
 * call (login, locations, anchoring, table pull/push, cash reports, loyalty cards, NIP look-up,
 * BLIK, call waiter, carts, reservations, geocoding, delivery cost, Deligoo and Stava couriers), from the data it
 * holds (seeded from backoffice-seed.json beside this file) and keeps what the terminal pushes.
 * It also answers "trnRegister", the payment provider's transaction registration that the BLIK
 * flow calls through the "p24.url" setting, and "upmenu/api/v1/orders", the location's UpMenu shop
 * (reached through the "upmenu_url" the anchoring answer gives; the terminal reads that address as https, so the
 * same paths are also served over HTTPS on a second free port, with a self-signed key made by the JDK's keytool:
 * clientContext() trusts it). Plain Java (com.sun.net.httpserver) on 127.0.0.1; the
 * port is the first argument of main (0 = a free one), the seed file the second, the HTTPS port the third (443 for
 * the production login's https://api.backend.example, see LoopbackCertificate; 0 = a free one). It needs org.json
 * on the class path (Android's, e.g. the android-all jar the build uses).
 */
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class BackOfficeServer {

	/** The seed file: stubs/backoffice/backoffice-seed.json of the source tree. */
	public static final Path DEFAULT_SEED = Paths.get("stubs", "backoffice", "backoffice-seed.json");

	private final HttpServer server;
	/** The same paths over HTTPS (the UpMenu shop address the terminal reads as https). */
	private final HttpsServer tls;
	/** Table name → rows (JSON objects keyed by column), each with its "sync_order_column". */
	final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
	/** Accounts that may log in: e-mail → {password, user_id}. */
	final Map<String, JSONObject> accounts = new HashMap<>();
	/** grant key → user id, from logins. */
	final Map<String, String> grants = new HashMap<>();
	/** access token → terminal {terminal_short_id, location_id, client_id}. */
	final Map<String, JSONObject> terminals = new HashMap<>();
	/** Companies by tax id (NIP). */
	final Map<String, JSONObject> companies = new HashMap<>();
	/** BLIK transactions by session id. */
	final Map<String, JSONObject> blik = new HashMap<>();
	/** What the terminals sent to api/logs, and each screenshot's size, in order. */
	public final List<JSONObject> logs = new ArrayList<>();
	final List<JSONObject> snapshots = new ArrayList<>();
	/** Waiter calls from the tables, in order (what the waiters' terminals are told). */
	public final List<JSONObject> waiterCalls = new ArrayList<>();
	private long syncOrder = 0;
	private int nextTerminalNo = 1;
	private boolean down;
	/** Where the "pusher_data" of the anchoring answer points (a Pusher stand-in's port); 0 = this server. */
	public volatile int pusherPort;

	public BackOfficeServer(final JSONObject seed, final int port) throws Exception {
		this(seed, port, 0);
	}

	public BackOfficeServer(final JSONObject seed, final int port, final int httpsPort) throws Exception {
		load(seed);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		SSLContext context = SSLContext.getInstance("TLS");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(LoopbackCertificate.keyStore(), LoopbackCertificate.PASSWORD);
		context.init(kmf.getKeyManagers(), null, null);
		tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(context));
		tls.createContext("/", this::handle);
		tls.setExecutor(Executors.newFixedThreadPool(2));
	}

	/** A TLS context that trusts the HTTPS listener's certificate (what a device trusting the server has). */
	public static SSLContext clientContext() throws Exception {
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[]{trustManager()}, null);
		return context;
	}

	/** The trust manager of clientContext(), for clients that take both (OkHttp). */
	public static X509TrustManager trustManager() throws Exception {
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("backoffice", LoopbackCertificate.keyStore().getCertificate(LoopbackCertificate.ALIAS));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		return (X509TrustManager) tmf.getTrustManagers()[0];
	}

	public static JSONObject readSeed(final Path path) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
	}

	public static void main(final String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
		BackOfficeServer server = new BackOfficeServer(readSeed(seed), port, args.length > 2 ? Integer.parseInt(args[2]) : 0).start();
		System.out.println("back office stand-in at " + server.getUrl() + " and " + server.getHttpsUrl());
	}

	public BackOfficeServer start() throws Exception {
		server.start();
		tls.start();
		return this;
	}

	public void stop() throws Exception {
		server.stop(0);
		tls.stop(0);
	}

	/** While down, every request gets 503 (a server that is there but not working). */
	public void setDown(final boolean down) throws Exception {
		this.down = down;
	}

	public String getUrl() throws Exception {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String getHttpsUrl() throws Exception {
		return "https://127.0.0.1:" + tls.getAddress().getPort();
	}

	public synchronized List<JSONObject> rows(final String table) throws Exception {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	/* ------------------------------------------------------------------ data */

	private synchronized void load(final JSONObject seed) throws Exception {
		JSONArray users = seed.optJSONArray("accounts");
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject account = users.getJSONObject(i);
			accounts.put(account.getString("email"), account);
		}
		JSONArray nips = seed.optJSONArray("companies");
		for (int i = 0; nips != null && i < nips.length(); i++) {
			companies.put(nips.getJSONObject(i).getString("nip"), nips.getJSONObject(i));
		}
		JSONObject seeded = seed.getJSONObject("tables");
		String now = date(new Date());
		for (String table : seeded.keySet()) {
			JSONArray array = seeded.getJSONArray(table);
			for (int i = 0; i < array.length(); i++) {
				JSONObject row = array.getJSONObject(i);
				if (!row.has("created_at")) {
					row.put("created_at", now);
				}
				if (!row.has("updated_at")) {
					row.put("updated_at", now);
				}
				if (!row.has("active")) {
					row.put("active", true);
				}
				if ("upmenu_orders".equals(table) && !row.has("createdDate")) {
					row.put("createdDate", now);
				}
				put(table, row);
			}
		}
	}

	/** Stores (or replaces, by id) a row and gives it the next sync order. */
	synchronized JSONObject put(final String table, final JSONObject row) throws Exception {
		List<JSONObject> rows = rows(table);
		String id = row.optString("id", null);
		if (id != null) {
			rows.removeIf(r -> id.equals(r.optString("id", null)));
		}
		row.put("sync_order_column", ++syncOrder);
		rows.add(row);
		return row;
	}

	synchronized JSONObject find(final String table, final String key, final String value) throws Exception {
		for (JSONObject row : rows(table)) {
			if (value != null && value.equals(row.optString(key, null))) {
				return row;
			}
		}
		return null;
	}

	static String date(final Date date) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/* ------------------------------------------------------------------ HTTP */

	static final class Reply extends Exception {
		final int code;
		final JSONObject body;

		Reply(final int code, final JSONObject body) {
			super("HTTP " + code);
			this.code = code;
			this.body = body;
		}
	}

	private void handle(final HttpExchange exchange) throws IOException {
		try {
			answer(exchange);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private void answer(final HttpExchange exchange) throws Exception {
		int code = 200;
		Object body;
		try {
			if (down) {
				throw new Reply(503, new JSONObject().put("status", false).put("code", "unavailable"));
			}
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(exchange.getRequestMethod())) {
				params.putAll(parse(readBody(exchange.getRequestBody())));
			}
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : params.get("private_token");
			if ("/trnRegister".equals(exchange.getRequestURI().getPath())) {
				byte[] text = trnRegister(params).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
				exchange.sendResponseHeaders(200, text.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(text);
				}
				return;
			}
			if ("/upmenu/api/v1/orders".equals(exchange.getRequestURI().getPath())) {
				body = upMenuOrders(exchange.getRequestHeaders().getFirst("X-Api-Key"), params.getOrDefault("from", ""));
			} else {
				body = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, token);
			}
		} catch (Reply reply) {
			code = reply.code;
			body = reply.body;
		} catch (Exception e) {
			code = 400;
			body = new JSONObject().put("status", false).put("code", "bad_request").put("message", String.valueOf(e));
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String readBody(final InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	static Map<String, String> parse(final String query) throws Exception {
		Map<String, String> params = new LinkedHashMap<>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(key, value);
		}
		return params;
	}

	private static Reply unauthorized() throws Exception {
		return new Reply(401, new JSONObject().put("status", false).put("code", "unauthorized"));
	}

	private static Reply notFound(final String what) throws Exception {
		return new Reply(404, new JSONObject().put("status", false).put("code", "not_found").put("message", what));
	}

	private JSONObject terminal(final String token) throws Exception {
		JSONObject terminal = token == null ? null : terminals.get(token);
		if (terminal == null) {
			throw unauthorized();
		}
		return terminal;
	}

	private static String require(final Map<String, String> params, final String key) throws Exception {
		String value = params.get(key);
		if (value == null || value.isEmpty()) {
			throw new Reply(422, new JSONObject().put("status", false).put("code", "missing_" + key));
		}
		return value;
	}

	synchronized Object route(final String method, final String path, final Map<String, String> p, final String token) throws Exception {
		String[] parts = path.replaceAll("^/+|/+$", "").split("/");
		String route = method + " " + path.replaceAll("/+$", "");
		switch (route) {
			case "POST /api/login":
				return login(p);
			case "GET /api/locations":
				return locations(p);
			case "POST /api/terminals/anchor":
				return anchor(p, token);
			case "POST /api/password/reset":
				return new JSONObject().put("status", accounts.containsKey(p.get("email")));
			case "POST /api/logs":
				terminal(token);
				logs.add(new JSONObject(p));
				return new JSONObject().put("status", true);
			case "POST /api/screenshots":
				terminal(token);
				logs.add(new JSONObject().put("screenshot", p.getOrDefault("image", "").length()));
				return new JSONObject().put("status", true).put("data", new JSONObject().put("preferences", new JSONArray()));
			case "GET /api/sync/pull":
				terminal(token);
				return pull(p);
			case "GET /api/sync/orders":
				terminal(token);
				return changedOrders(Long.parseLong(p.getOrDefault("sync_order", "-1")));
			case "POST /api/sync/push":
				terminal(token);
				return push(p);
			case "POST /api/snapshots":
				terminal(token);
				JSONArray array = new JSONArray(require(p, "snapshots"));
				for (int i = 0; i < array.length(); i++) {
					snapshots.add(array.getJSONObject(i));
				}
				return new JSONObject().put("status", true);
			case "POST /api/cash_reports/find_or_create":
				return cashReportFindOrCreate(p, terminal(token));
			case "GET /api/cash_reports":
				terminal(token);
				return cashReport(p);
			case "POST /api/call_waiter":
				terminal(token);
				waiterCalls.add(new JSONObject().put("table_id", require(p, "table_id")).put("type", p.getOrDefault("type", "call"))
						.put("at", date(new Date())));
				return new JSONObject().put("status", true);
			case "POST /api/carts":
				return cartsCreate(p, terminal(token));
			case "GET /api/carts":
				terminal(token);
				return cartsList(p);
			case "POST /api/reservations":
				terminal(token);
				put("public_reservations", new JSONObject(require(p, "reservation")));
				return new JSONObject().put("status", true);
			case "GET /api/geocode":
				terminal(token);
				return geocode(p);
			case "GET /api/delivery_cost":
				terminal(token);
				return deliveryCost(p);
			case "POST /api/payments/blik":
				terminal(token);
				return blikCreate(p);
			case "GET /api/loyalty_cards/find":
				terminal(token);
				return loyaltyCard(find("loyalty_cards", "number", require(p, "number")));
			default:
				if (parts.length == 3 && "GET".equals(method) && "loyalty_cards".equals(parts[1])) {
					terminal(token);
					return loyaltyCard(find("loyalty_cards", "id", parts[2]));
				}
				if (parts.length == 4 && "POST".equals(method) && "loyalty_cards".equals(parts[1]) && "charge".equals(parts[3])) {
					terminal(token);
					return loyaltyCharge(parts[2], p);
				}
				if (parts.length == 3 && "GET".equals(method) && "companies".equals(parts[1])) {
					terminal(token);
					return company(parts[2]);
				}
				if (parts.length == 4 && "GET".equals(method) && "payments".equals(parts[1]) && "blik".equals(parts[2])) {
					terminal(token);
					return blikStatus(parts[3]);
				}
				if (parts.length == 4 && "POST".equals(method) && "carts".equals(parts[1])) {
					terminal(token);
					return cartAction(parts[2], parts[3], p);
				}
				if (parts.length >= 4 && "deligoo".equals(parts[1]) && "order".equals(parts[2])) {
					terminal(token);
					return deligoo(method, parts, p);
				}
				if (parts.length == 4 && "stava".equals(parts[1]) && "order".equals(parts[2])) {
					terminal(token);
					return stava(method, parts[3], p);
				}
				throw notFound(route);
		}
	}

	/* ------------------------------------------------------------------ login */

	private JSONObject login(final Map<String, String> p) throws Exception {
		JSONObject account = accounts.get(p.get("email"));
		if (account == null || !account.getString("password").equals(p.get("password"))) {
			throw unauthorized();
		}
		String grant = UUID.randomUUID().toString();
		grants.put(grant, account.getString("user_id"));
		return new JSONObject().put("grant_key", grant).put("user_id", account.getString("user_id"));
	}

	private JSONObject locations(final Map<String, String> p) throws Exception {
		String userId = grants.get(p.get("grant_key"));
		if (userId == null || !userId.equals(p.get("user_id"))) {
			throw unauthorized();
		}
		require(p, "client_id");
		require(p, "client_secret");
		return new JSONObject().put("results", new JSONArray(rows("locations")));
	}

	private JSONObject anchor(final Map<String, String> p, final String token) throws Exception {
		String grant = token != null ? token : p.get("grant_key");
		if (grant == null || grants.get(grant) == null) {
			throw unauthorized();
		}
		JSONObject location = find("locations", "id", p.get("location_id"));
		if (location == null) {
			throw notFound("location " + p.get("location_id"));
		}
		String shortId = String.valueOf(100 + nextTerminalNo++);
		String access = UUID.randomUUID().toString();
		JSONObject terminal = new JSONObject().put("terminal_short_id", shortId).put("location_id", location.getString("id"))
				.put("client_id", require(p, "client_id")).put("source", p.getOrDefault("source", "terminal"));
		terminals.put(access, terminal);
		return new JSONObject()
				.put("terminal_short_id", shortId)
				.put("assets_url", getUrl() + "/assets")
				.put("private_token", access)
				.put("access_token", access)
				.put("upmenu_url", getHttpsUrl() + "/upmenu")
				.put("server_url", getUrl())
				.put("min_date", System.currentTimeMillis() - 24L * 3600 * 1000)
				// the push channel: a Pusher stand-in at pusherPort (stubs/pusherpeer); unset, the options
				// point at this server, which refuses the web-socket upgrade, so the terminal only pulls
				.put("pusher_data", new JSONObject().put("key", "backoffice-stand-in").put("host", "127.0.0.1")
						.put("client_port", pusherPort > 0 ? pusherPort : server.getAddress().getPort()).put("ssl", false));
	}

	/* ------------------------------------------------------------------ sync */

	private JSONObject pull(final Map<String, String> p) throws Exception {
		JSONObject results = new JSONObject();
		JSONObject counts = new JSONObject();
		if (p.containsKey("tables") && p.containsKey("uuids")) {
			List<String> ids = java.util.Arrays.asList(p.get("uuids").split(","));
			JSONArray orders = new JSONArray();
			for (JSONObject row : rows("orders")) {
				if (ids.contains(row.optString("id"))) {
					orders.put(row);
				}
			}
			results.put("orders", orders);
		} else if (p.containsKey("tables")) {
			int limit = Integer.parseInt(p.getOrDefault("limit", "200"));
			for (String table : p.get("tables").split(",")) {
				if (table.isEmpty()) {
					continue;
				}
				List<JSONObject> rows = rows(table);
				int offset = Integer.parseInt(p.getOrDefault(table + "_offset", "0"));
				JSONArray page = new JSONArray();
				for (int i = offset; i < rows.size() && i < offset + limit; i++) {
					page.put(rows.get(i));
				}
				results.put(table, page);
				counts.put(table, rows.size());
			}
		} else {
			long since = Long.parseLong(p.getOrDefault("since", "-1"));
			for (Map.Entry<String, List<JSONObject>> table : tables.entrySet()) {
				if ("orders".equals(table.getKey())) {
					continue;
				}
				JSONArray changed = new JSONArray();
				for (JSONObject row : table.getValue()) {
					if (row.optLong("sync_order_column") > since) {
						changed.put(row);
					}
				}
				if (changed.length() > 0) {
					results.put(table.getKey(), changed);
				}
			}
			JSONArray payload = new JSONArray();
			for (JSONObject row : rows("orders")) {
				if (row.optLong("sync_order_column") > since) {
					payload.put(row.optString("id"));
				}
			}
			return new JSONObject().put("results", results).put("payload", payload).put("sync_order", syncOrder);
		}
		return new JSONObject().put("results", results).put("counts", counts).put("sync_order", syncOrder);
	}

	private JSONObject changedOrders(final long since) throws Exception {
		JSONArray uuids = new JSONArray();
		for (JSONObject row : rows("orders")) {
			if (row.optLong("sync_order_column") > since) {
				uuids.put(row.optString("id"));
			}
		}
		return new JSONObject().put("uuids", uuids).put("sync_order", syncOrder);
	}

	/** Keeps rows pushed in the nested form (table_name, attributes, data[key,row,relations]). */
	private JSONObject push(final Map<String, String> p) throws Exception {
		storeNested(new JSONObject(require(p, "data")));
		return new JSONObject().put("status", true);
	}

	private void storeNested(final JSONObject nested) throws Exception {
		String table = nested.getString("table_name");
		JSONArray attributes = nested.optJSONArray("attributes");
		JSONArray data = nested.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject entry = data.getJSONObject(i);
			JSONArray values = entry.getJSONArray("row");
			JSONObject row = new JSONObject();
			for (int c = 0; attributes != null && c < attributes.length() && c < values.length(); c++) {
				row.put(attributes.getString(c), values.get(c));
			}
			row.put("id", entry.get("key"));
			put(table, row);
			JSONArray relations = entry.optJSONArray("relations");
			for (int r = 0; relations != null && r < relations.length(); r++) {
				storeNested(relations.getJSONObject(r));
			}
		}
	}

	/* ------------------------------------------------------------------ cash reports */

	private JSONObject cashReportFindOrCreate(final Map<String, String> p, final JSONObject terminal) throws Exception {
		String type = require(p, "type");
		String cashierId = p.get("cashier_id");
		for (JSONObject report : rows("cash_reports")) {
			if (type.equals(report.optString("type")) && !report.optBoolean("finished")
					&& (cashierId == null || cashierId.equals(report.optString("cashier_id")))
					&& terminal.getString("terminal_short_id").equals(report.optString("terminal_short_id"))) {
				return new JSONObject().put("status", true).put("data", report);
			}
		}
		JSONObject report = new JSONObject()
				.put("id", UUID.randomUUID().toString())
				.put("type", type)
				.put("cashier_id", cashierId == null ? JSONObject.NULL : cashierId)
				.put("cashier_name", p.getOrDefault("cashier_name", ""))
				.put("starts_at", p.getOrDefault("starts_at", date(new Date())))
				.put("terminal_short_id", terminal.getString("terminal_short_id"))
				.put("finished", false)
				.put("initial_value", 0.0)
				.put("active", true)
				.put("created_at", date(new Date()))
				.put("updated_at", date(new Date()));
		put("cash_reports", report);
		return new JSONObject().put("status", true).put("data", report);
	}

	/**
	 * The report's figures from what the terminals pushed: payments (with tips) by payment method
	 * and the number of orders and guests, for the report's terminal and time range.
	 */
	private JSONObject cashReport(final Map<String, String> p) throws Exception {
		JSONObject report = find("cash_reports", "id", require(p, "id"));
		if (report == null) {
			throw notFound("cash report");
		}
		String from = p.getOrDefault("from", "");
		String to = p.getOrDefault("to", "9999");
		String terminal = p.get("terminal_short_id");
		Map<String, double[]> byMethod = new LinkedHashMap<>();
		Map<String, String> receiptTypes = new HashMap<>();
		for (JSONObject payment : rows("payments")) {
			if (!inRange(payment, from, to, terminal)) {
				continue;
			}
			String method = payment.optString("method_name", payment.optString("payment_type", "cash"));
			double[] sums = byMethod.computeIfAbsent(method, m -> new double[4]);
			sums[0] += payment.optDouble("amount", 0);
			sums[1] += 1;
			double tip = payment.optDouble("tip_amount", 0);
			if (tip > 0) {
				sums[2] += tip;
				sums[3] += 1;
			}
			receiptTypes.put(method, payment.optString("receipt_type", "cash"));
		}
		JSONArray payments = new JSONArray();
		for (Map.Entry<String, double[]> e : byMethod.entrySet()) {
			payments.put(new JSONObject().put("payment_method_name", e.getKey()).put("payment_sum", e.getValue()[0])
					.put("payment_count", (int) e.getValue()[1]).put("tip_sum", e.getValue()[2])
					.put("tip_count", (int) e.getValue()[3]).put("receipt_type", receiptTypes.get(e.getKey())));
		}
		int orders = 0;
		int guests = 0;
		for (JSONObject order : rows("orders")) {
			if (inRange(order, from, to, terminal)) {
				orders++;
				guests += order.optInt("guests_count", 0);
			}
		}
		JSONObject data = new JSONObject(report.toString()).put("payments", payments).put("order_count", orders)
				.put("guests_count", guests);
		return new JSONObject().put("status", true).put("data", data);
	}

	/** Created within [from, to] (ISO texts compare in time order) and, if given, by the terminal. */
	private static boolean inRange(final JSONObject row, final String from, final String to, final String terminal) {
		String created = row.optString("created_at", "");
		if (terminal != null && row.has("terminal_short_id") && !terminal.equals(row.optString("terminal_short_id"))) {
			return false;
		}
		return created.compareTo(from) >= 0 && created.compareTo(to) <= 0;
	}

	/* ------------------------------------------------------------------ loyalty cards */

	private JSONObject loyaltyCard(final JSONObject card) throws Exception {
		if (card == null) {
			return new JSONObject().put("status", false).put("code", "card_not_found");
		}
		return new JSONObject().put("status", true).put("data", card);
	}

	/* ------------------------------------------------------------------ loyalty cards (charge) */

	/** Takes points off the card once per transaction id; refuses when the card has too few. */
	private JSONObject loyaltyCharge(final String cardId, final Map<String, String> p) throws Exception {
		JSONObject card = find("loyalty_cards", "id", cardId);
		if (card == null) {
			return new JSONObject().put("status", false).put("code", "card_not_found");
		}
		String transaction = require(p, "transaction_id");
		JSONArray done = card.optJSONArray("_transactions");
		if (done == null) {
			done = new JSONArray();
		}
		for (int i = 0; i < done.length(); i++) {
			if (transaction.equals(done.getString(i))) {
				return new JSONObject().put("status", true).put("data", publicCard(card));
			}
		}
		double points = Double.parseDouble(require(p, "points"));
		double available = card.optDouble("points", 0);
		if (points > available) {
			return new JSONObject().put("status", false).put("code", "not_enough_points").put("sum", available);
		}
		JSONObject charged = new JSONObject(card.toString());
		charged.put("points", Math.round((available - points) * 100) / 100.0);
		charged.put("updated_at", date(new Date()));
		charged.put("_transactions", done.put(transaction));
		put("loyalty_cards", charged);
		return new JSONObject().put("status", true).put("data", publicCard(charged));
	}

	/** The card as the terminal reads it (LoyaltyCardFindParser): with its client embedded. */
	private JSONObject publicCard(final JSONObject card) throws Exception {
		JSONObject out = new JSONObject(card.toString());
		out.remove("_transactions");
		JSONObject client = find("clients", "id", card.optString("client_id"));
		if (client != null) {
			out.put("client", client);
		}
		if (!out.has("orders_count")) {
			out.put("orders_count", 0);
		}
		return out;
	}

	/* ------------------------------------------------------------------ companies (NIP) */

	private JSONObject company(final String nip) throws Exception {
		JSONObject company = companies.get(nip.trim());
		if (company == null) {
			return new JSONObject().put("status", false).put("code", "not_found");
		}
		if (company.has("suspended_at")) {
			return new JSONObject().put("status", false).put("code", "suspended")
					.put("data", new JSONObject().put("suspended_at", company.getString("suspended_at")));
		}
		return new JSONObject().put("status", true).put("data", new JSONObject()
				.put("name", company.optString("name"))
				.put("street", company.optString("street"))
				.put("building_number", company.opt("building_number") == null ? JSONObject.NULL : company.get("building_number"))
				.put("apartment_number", company.opt("apartment_number") == null ? JSONObject.NULL : company.get("apartment_number"))
				.put("postcode", company.optString("post_code"))
				.put("city", company.optString("city"))
				.put("regon", company.opt("regon") == null ? JSONObject.NULL : company.get("regon")));
	}

	/* ------------------------------------------------------------------ BLIK */

	/** The provider's registration: a token for a well-formed, signed transfer form. */
	synchronized String trnRegister(final Map<String, String> p) throws Exception {
		// This stub checks only that the session id, amount and sign are present. The provider's
		// real registration also requires the merchant and the other transfer fields, and it
		// rejects a sign that does not match them. Here, any request that carries these three
		// fields gets a token.
		if (p.get("p24_session_id") == null || p.get("p24_amount") == null || p.get("p24_sign") == null) {
			return "error=err00&errorMessage=missing+fields";
		}
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
		blik.put("token:" + token, new JSONObject().put("session_id", p.get("p24_session_id")).put("amount", p.get("p24_amount")));
		return "error=0&token=" + token;
	}

	/**
	 * A BLIK code for a registered transfer: six digits start a transaction that is "open" on the
	 * first status check and "completed" after; the code 000000 is declined.
	 */
	private JSONObject blikCreate(final Map<String, String> p) throws Exception {
		JSONObject registered = blik.get("token:" + require(p, "token"));
		if (registered == null) {
			return new JSONObject().put("status", false).put("message", "unknown transaction token");
		}
		String code = require(p, "blik_code");
		if (!code.matches("\\d{6}")) {
			return new JSONObject().put("status", false).put("message", "BLIK code must have 6 digits");
		}
		String session = registered.getString("session_id");
		blik.put(session, new JSONObject().put("session_id", session).put("code", code).put("checks", 0)
				.put("amount", registered.get("amount")));
		return new JSONObject().put("status", true);
	}

	private JSONObject blikStatus(final String session) throws Exception {
		JSONObject transaction = blik.get(session);
		if (transaction == null) {
			throw notFound("transaction " + session);
		}
		int checks = transaction.getInt("checks") + 1;
		transaction.put("checks", checks);
		String status = "000000".equals(transaction.getString("code")) ? "rejected" : checks < 2 ? "open" : "completed";
		return new JSONObject().put("status", true).put("data", new JSONObject().put("status", status).put("session_id", session));
	}

	/* ------------------------------------------------------------------ carts */

	private JSONObject cartsCreate(final Map<String, String> p, final JSONObject terminal) throws Exception {
		JSONArray carts = new JSONArray(require(p, "carts"));
		JSONObject numbers = new JSONObject();
		for (int i = 0; i < carts.length(); i++) {
			JSONObject cart = carts.getJSONObject(i);
			int number = rows("carts").size() + 1;
			cart.put("cart_no", number).put("terminal_short_id", terminal.getString("terminal_short_id"));
			if (!cart.has("status")) {
				cart.put("status", "pending");
			}
			put("carts", cart);
			numbers.put(cart.getString("id"), number);
		}
		return new JSONObject().put("status", true).put("data", numbers);
	}

	private JSONObject cartsList(final Map<String, String> p) throws Exception {
		String status = p.get("status");
		int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
		int limit = Integer.parseInt(p.getOrDefault("limit", "20"));
		List<JSONObject> matching = new ArrayList<>();
		for (JSONObject cart : rows("carts")) {
			if (status == null || status.equals(cart.optString("status"))) {
				matching.add(cart);
			}
		}
		JSONArray page = new JSONArray();
		for (int i = matching.size() - 1 - offset; i >= 0 && page.length() < limit; i--) {
			page.put(matching.get(i));
		}
		return new JSONObject().put("status", true).put("data", page);
	}

	/** submit (accept / reject by a user) and confirm (this terminal took it) of one cart. */
	private JSONObject cartAction(final String id, final String action, final Map<String, String> p) throws Exception {
		JSONObject cart = find("carts", "id", id);
		if (cart == null) {
			return new JSONObject().put("status", false).put("code", "cart_not_found");
		}
		JSONObject changed = new JSONObject(cart.toString());
		if ("submit".equals(action)) {
			if (!"pending".equals(cart.optString("status"))) {
				return new JSONObject().put("status", false).put("code", "cart_already_" + cart.optString("status"));
			}
			changed.put("status", require(p, "status")).put("submitted_by_id", require(p, "user_id"));
		} else if ("confirm".equals(action)) {
			if (!"accepted".equals(cart.optString("status"))) {
				return new JSONObject().put("status", false).put("code", "cart_not_accepted");
			}
			changed.put("confirmed_by_terminal", p.getOrDefault("terminal_short_id", ""));
		} else {
			throw notFound("cart action " + action);
		}
		put("carts", changed);
		return new JSONObject().put("status", true).put("data", changed);
	}

	/* ------------------------------------------------------------------ addresses and delivery */

	private JSONObject geocode(final Map<String, String> p) throws Exception {
		for (JSONObject address : rows("addresses")) {
			if (address.optString("street").equalsIgnoreCase(p.getOrDefault("street", "").trim())
					&& address.optString("city").equalsIgnoreCase(p.getOrDefault("city", "").trim())) {
				return new JSONObject().put("status", true).put("data", new JSONObject()
						.put("latitude", address.getDouble("latitude")).put("longitude", address.getDouble("longitude")));
			}
		}
		return new JSONObject().put("status", false).put("code", "address_not_found");
	}

	/** Price of the cheapest delivery zone that reaches the point (distance from the location). */
	private JSONObject deliveryCost(final Map<String, String> p) throws Exception {
		List<JSONObject> locations = rows("locations");
		if (locations.isEmpty() || !locations.get(0).has("latitude")) {
			return new JSONObject().put("status", false).put("code", "location_without_coordinates");
		}
		double distance = distanceMeters(locations.get(0).getDouble("latitude"), locations.get(0).getDouble("longitude"),
				Double.parseDouble(require(p, "latitude")), Double.parseDouble(require(p, "longitude")));
		JSONObject best = null;
		for (JSONObject zone : rows("delivery_zones")) {
			if (distance <= zone.getDouble("max_distance") && (best == null || zone.getDouble("max_distance") < best.getDouble("max_distance"))) {
				best = zone;
			}
		}
		if (best == null) {
			return new JSONObject().put("status", false).put("code", "address_out_of_range");
		}
		return new JSONObject().put("status", true).put("data", new JSONObject()
				.put("distance", (int) Math.round(distance))
				.put("price", best.getDouble("price"))
				.put("min_delivery_order_price", best.getDouble("min_delivery_order_price"))
				.put("threshold", best.optString("threshold", "0"))
				.put("meal_size_id", best.getString("meal_size_id")));
	}

	static double distanceMeters(final double lat1, final double lon1, final double lat2, final double lon2) throws Exception {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/* ------------------------------------------------------------------ Deligoo */

	/** Courier orders kept per order id: ordered once (again only after a return), read, their status changes listed, returned once. */
	private JSONObject deligoo(final String method, final String[] parts, final Map<String, String> p) throws Exception {
		String orderId = parts[3];
		JSONObject delivery = find("deligoo_orders", "order_id", orderId);
		String action = parts.length > 4 ? parts[4] : "";
		if ("POST".equals(method) && action.isEmpty() && delivery != null && !"returned".equals(delivery.optString("status"))) {
			return new JSONObject().put("status", false).put("code", "order_already_sent");
		}
		if ("POST".equals(method) && action.isEmpty()) {
			JSONObject created = new JSONObject().put("id", UUID.randomUUID().toString()).put("order_id", orderId)
					.put("status", "created").put("order", new JSONObject(require(p, "order")))
					.put("created_at", date(new Date())).put("updated_at", date(new Date())).put("_hooks", new JSONArray());
			addHook(created, "created");
			put("deligoo_orders", created);
			return new JSONObject().put("status", true).put("data", strip(created));
		}
		if (delivery == null) {
			return new JSONObject().put("status", false).put("code", "order_not_exist"); // the code DeligooHooksTask/DeligooReturnTask read
		}
		if ("GET".equals(method) && action.isEmpty()) {
			return new JSONObject().put("status", true).put("data", strip(delivery));
		}
		if ("GET".equals(method) && "hooks".equals(action)) {
			return new JSONObject().put("status", true).put("data", delivery.getJSONArray("_hooks"));
		}
		if ("POST".equals(method) && "return".equals(action) && "returned".equals(delivery.optString("status"))) {
			return new JSONObject().put("status", false).put("code", "order_already_canceled");
		}
		if ("POST".equals(method) && "return".equals(action)) {
			JSONObject changed = new JSONObject(delivery.toString()).put("status", "returned");
			addHook(changed, "returned");
			put("deligoo_orders", changed);
			return new JSONObject().put("status", true).put("data", strip(changed));
		}
		throw notFound("deligoo " + action);
	}

	private void addHook(final JSONObject delivery, final String status) throws Exception {
		String now = date(new Date());
		delivery.getJSONArray("_hooks").put(new JSONObject().put("id", UUID.randomUUID().toString())
				.put("deligoo_order_id", delivery.getString("id")).put("status", status).put("order_status", status)
				.put("created_at", now).put("updated_at", now));
	}

	private static JSONObject strip(final JSONObject delivery) throws Exception {
		JSONObject out = new JSONObject(delivery.toString());
		out.remove("_hooks");
		return out;
	}

	/* ------------------------------------------------------------------ Stava */

	/**
	 * Stava courier orders (StavaCreateRequest / StavaHooksRequest), kept per order id: a POST
	 * orders the courier (a second one while the first is on is refused), a GET lists the status
	 * changes (StavaWebhook rows).
	 */
	private JSONObject stava(final String method, final String orderId, final Map<String, String> p) throws Exception {
		JSONObject delivery = find("stava_orders", "order_id", orderId);
		if ("POST".equals(method)) {
			if (delivery != null) {
				return new JSONObject().put("status", false).put("code", "order_already_sent");
			}
			String now = date(new Date());
			JSONObject created = new JSONObject().put("id", UUID.randomUUID().toString()).put("order_id", orderId)
					.put("stava_id", "STV-" + (rows("stava_orders").size() + 1)).put("order", new JSONObject(require(p, "order")));
			created.put("_hooks", new JSONArray().put(new JSONObject().put("id", UUID.randomUUID().toString())
					.put("order_id", orderId).put("stava_id", created.getString("stava_id")).put("status", "created")
					.put("created_at", now).put("updated_at", now)));
			put("stava_orders", created);
			return new JSONObject().put("status", true).put("data", strip(created));
		}
		if (delivery == null) {
			return new JSONObject().put("status", false).put("code", "order_not_exist");
		}
		return new JSONObject().put("status", true).put("data", delivery.getJSONArray("_hooks"));
	}

	/* ------------------------------------------------------------------ UpMenu shop */

	/**
	 * The location's UpMenu shop (reached through the "upmenu_url" of the anchoring answer): the
	 * orders placed since a time, for the shop's API key (the one in upmenu_settings).
	 */
	private JSONArray upMenuOrders(final String apiKey, final String from) throws Exception {
		boolean known = false;
		for (JSONObject settings : rows("upmenu_settings")) {
			known |= settings.optString("api_key").equals(apiKey);
		}
		if (!known) {
			throw unauthorized();
		}
		JSONArray orders = new JSONArray();
		for (JSONObject order : rows("upmenu_orders")) {
			if (order.optString("createdDate", "").compareTo(from) >= 0) {
				JSONObject copy = new JSONObject(order.toString());
				copy.remove("sync_order_column");
				orders.put(copy);
			}
		}
		return orders;
	}
}
