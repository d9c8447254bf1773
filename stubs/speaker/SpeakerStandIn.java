/*
 * Stand-in for the Wi-Fi speaker's JSON-RPC HTTP API, which the app sets up and manages. It serves
 * the calls of FoneraManager ("POST /api/<sid>", sid from "session login") on port 80 of a
 * loopback address, from an in-memory state that the calls change, and registers itself as
 * "<name> HTTPD-RPC" of type _http._tcp through JmDNS on that address. The state at start comes
 * from a properties file (speaker.properties beside this file describes the keys).
 */
package speaker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Run as {@code java speaker.SpeakerStandIn [address [properties file]]} (defaults 127.0.0.1 and
 * stubs/speaker/speaker.properties), or in-process: {@code new SpeakerStandIn(load(file))},
 * {@code start(address)}, {@code stop()}.
 */
public class SpeakerStandIn {
	/** the device serves on port 80, and the app calls the found host on it */
	public static final int PORT = 80;
	private static final String SERVICE_TYPE = "_http._tcp.local.";
	/** anet status codes of the network setups */
	private static final Map<String, String> MODES = Map.of("ethrouted", "0", "ethbridged", "1",
			"wclirouted", "2", "wcliclone", "3");

	private final Properties config;
	private Properties state;
	private final Set<String> sessions = new HashSet<>();
	private HttpServer server;
	private JmDNS jmdns;

	public SpeakerStandIn(Properties config) {
		this.config = config;
		this.state = (Properties) config.clone();
	}

	public static Properties load(String file) throws IOException {
		Properties properties = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			properties.load(reader);
		}
		return properties;
	}

	public static void main(String[] args) throws IOException {
		SpeakerStandIn speaker = new SpeakerStandIn(load(args.length > 1 ? args[1] : "stubs/speaker/speaker.properties"));
		speaker.start(args.length > 0 ? args[0] : "127.0.0.1");
		Runtime.getRuntime().addShutdownHook(new Thread(speaker::stop));
	}

	public void start(String address) throws IOException {
		InetAddress inetAddress = InetAddress.getByName(address);
		server = HttpServer.create(new InetSocketAddress(inetAddress, PORT), 0);
		server.createContext("/api/", this::handle);
		server.start();
		jmdns = JmDNS.create(inetAddress, state.getProperty("hostname"));
		register();
	}

	public void stop() {
		server.stop(0);
		try {
			jmdns.close();
		} catch (IOException e) {
			// it is closed either way
		}
	}

	private void register() throws IOException {
		jmdns.unregisterAllServices();
		jmdns.registerService(ServiceInfo.create(SERVICE_TYPE, state.getProperty("name") + " HTTPD-RPC", PORT, ""));
	}

	/**
	 * Requests are {"jsonrpc":"2.0","id":1,"method":"call","params":[service, method, {args}]};
	 * answers carry "result":[0, {...}] (or [1, {"message":...}] when the call fails), or an
	 * "error" for a denied login, an unknown session (-32002) or an unknown call.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
				StandardCharsets.UTF_8)).getAsJsonObject();
		JsonArray params = request.getAsJsonArray("params");
		String call = params.get(0).getAsString() + " " + params.get(1).getAsString();
		JsonObject args = params.size() > 2 ? params.get(2).getAsJsonObject() : new JsonObject();
		String sid = exchange.getRequestURI().getPath().substring("/api/".length());

		JsonObject answer = new JsonObject();
		answer.addProperty("jsonrpc", "2.0");
		answer.add("id", request.get("id"));
		JsonArray result = null;
		if (call.equals("session login")) {
			if (args.get("username").getAsString().equals(state.getProperty("username"))
					&& args.get("password").getAsString().equals(state.getProperty("password"))) {
				sid = UUID.randomUUID().toString().replace("-", "");
				sessions.add(sid);
				result = ok(object("sid", sid));
			}
		} else if (sessions.contains(sid)) {
			result = call(call, args);
			if (result == null) {
				answer.add("error", error(-32601, "Method not found"));
			}
		}
		if (result != null) {
			answer.add("result", result);
		} else if (!answer.has("error")) {
			answer.add("error", error(-32002, "Access denied"));
		}

		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * @return the result, or null for a call the speaker does not know
	 */
	private JsonArray call(String call, JsonObject args) throws IOException {
		switch (call) {
			case "anet status":
				JsonObject status = new JsonObject();
				status.add("mode", object("code", Integer.parseInt(state.getProperty("mode"))));
				status.add("reqmode", object("code", Integer.parseInt(state.getProperty("mode"))));
				return ok(status);
			case "anet easy_setup_enabled":
				return ok(object("enabled", !bool("configured")));
			case "anet get_gramofonname":
				JsonObject names = object("mdnsname", state.getProperty("name"));
				names.addProperty("spotifyname", state.getProperty("name"));
				return ok(names);
			case "anet set_gramofonname":
				state.setProperty("name", args.get("mdnsname").getAsString());
				register();
				return ok(new JsonObject());
			case "anet ssid_scan":
			case "wifid reload":
				return ok(new JsonObject());
			case "anet get_ssids":
				return ok(object("results", networks()));
			case "anet doeasysetup":
				return setup(args.get("netmode").getAsString(), args);
			case "anet wcliclone":
			case "anet wclirouted":
			case "anet ethbridged":
			case "anet ethrouted":
				return setup(call.substring("anet ".length()), args);
			case "wifid get_wiface":
				return wiface(args.get("name").getAsString());
			case "wifid set_wiface":
				for (Map.Entry<String, JsonElement> arg : args.entrySet()) {
					String key = arg.getKey().equals("ap_disabled") ? "disabled" : arg.getKey();
					state.setProperty(args.get("name").getAsString() + "." + key, arg.getValue().getAsString());
				}
				return ok(new JsonObject());
			case "mfgd get_fw_version":
				return ok(object("fw_version", state.getProperty("firmware")));
			case "mfgd get_fonmac":
				return ok(object("fonmac", state.getProperty("fonmac")));
			case "mfgd check_upgrades":
				JsonArray images = new JsonArray();
				if (state.containsKey("upgrade.firmware_id")) {
					JsonObject image = object("firmware_id", state.getProperty("upgrade.firmware_id"));
					image.addProperty("user_message", state.getProperty("upgrade.user_message"));
					images.add(image);
				}
				return ok(object("images", images));
			case "mfgd accept_upgrade":
				if (!args.get("firmware_id").getAsString().equals(state.getProperty("upgrade.firmware_id"))) {
					return failed("No such firmware");
				}
				state.setProperty("firmware", state.getProperty("upgrade.version"));
				state.remove("upgrade.firmware_id");
				return ok(new JsonObject());
			case "mfgd reboot":
				sessions.clear();
				return ok(new JsonObject());
			case "mfgd reset_defaults":
				state = (Properties) config.clone();
				register();
				return ok(new JsonObject());
			case "ledd get":
				JsonObject led = object("name", bool("led.on") ? "enabled" : "disabled");
				led.addProperty("color", state.getProperty("led.color"));
				return ok(led);
			case "ledd switch":
				state.setProperty("led.on", String.valueOf(args.get("status").getAsString().equals("enable")));
				return ok(new JsonObject());
			case "hotspotd get":
				String section = args.get("section").getAsString();
				JsonObject options = new JsonObject();
				for (JsonElement option : args.getAsJsonArray("options")) {
					options.addProperty(option.getAsString(), state.getProperty("hotspotd." + section + "." + option.getAsString()));
				}
				return ok(object(section, options));
			default:
				return null;
		}
	}

	/**
	 * Joins the home network over Wi-Fi (netmode wcli*: ssid, bssid, key, encryption) or the cable
	 * (eth*: privssid, privkey, privenc set the access point), then takes the netmode's mode. A
	 * clone (wcliclone) gives the access point the home network's SSID, key and encryption.
	 */
	private JsonArray setup(String netmode, JsonObject args) throws IOException {
		if (netmode.startsWith("eth")) {
			if (!bool("cable")) {
				return ok(object("message", "cable is unplugged"));
			}
			if (args.has("privssid")) {
				state.setProperty("private.ssid", args.get("privssid").getAsString());
				state.setProperty("private.key", args.get("privkey").getAsString());
				state.setProperty("private.encryption", args.get("privenc").getAsString());
			}
		} else {
			String network = network(args.get("ssid").getAsString(), args.has("bssid") ? args.get("bssid").getAsString() : null);
			String key = args.has("key") ? args.get("key").getAsString() : "";
			if (network == null) {
				return failed("Wireless association failed");
			}
			if (!state.getProperty(network + "encryption").equals("none") && !key.equals(state.getProperty(network + "key"))) {
				return failed("Authentication failure, password may be wrong");
			}
			state.setProperty("wcli.ssid", state.getProperty(network + "ssid"));
			state.setProperty("wcli.bssid", state.getProperty(network + "bssid"));
			state.setProperty("wcli.encryption", args.get("encryption").getAsString());
			state.setProperty("wcli.key", key);
			if (netmode.equals("wcliclone")) {
				state.setProperty("private.ssid", state.getProperty("wcli.ssid"));
				state.setProperty("private.key", key);
				state.setProperty("private.encryption", state.getProperty("wcli.encryption"));
			}
		}
		if (args.has("ap_disabled")) {
			state.setProperty("private.disabled", args.get("ap_disabled").getAsString());
		}
		state.setProperty("mode", MODES.get(netmode));
		state.setProperty("configured", "true");
		if (args.has("gramofon_name")) {
			state.setProperty("name", args.get("gramofon_name").getAsString());
			register();
		}
		return ok(new JsonObject());
	}

	/**
	 * @return the key prefix ("network.N.") of the scanned network with this ssid (and bssid when
	 * given), or null
	 */
	private String network(String ssid, String bssid) {
		for (int i = 1; state.containsKey("network." + i + ".ssid"); i++) {
			String network = "network." + i + ".";
			if (state.getProperty(network + "ssid").equals(ssid)
					&& (bssid == null || state.getProperty(network + "bssid").equalsIgnoreCase(bssid))) {
				return network;
			}
		}
		return null;
	}

	private JsonArray networks() {
		JsonArray results = new JsonArray();
		for (int i = 1; state.containsKey("network." + i + ".ssid"); i++) {
			String network = "network." + i + ".";
			JsonObject result = object("ssid", state.getProperty(network + "ssid"));
			result.addProperty("bssid", state.getProperty(network + "bssid"));
			result.addProperty("quality", state.getProperty(network + "quality"));
			result.addProperty("quality_max", state.getProperty("quality_max"));
			// wpa lists the WPA versions: psk 1, psk2 2, psk-mixed both
			String encryption = state.getProperty(network + "encryption");
			JsonObject security = object("enabled", !encryption.equals("none"));
			if (encryption.startsWith("psk")) {
				JsonArray wpa = new JsonArray();
				if (!encryption.equals("psk2"))
					wpa.add(1);
				if (!encryption.equals("psk"))
					wpa.add(2);
				security.add("wpa", wpa);
			}
			result.add("encryption", security);
			results.add(result);
		}
		return results;
	}

	/**
	 * An interface ("private": the access point, "wcli": the Wi-Fi client) is the state's keys
	 * under its name.
	 */
	private JsonArray wiface(String name) {
		JsonObject wiface = new JsonObject();
		for (String key : state.stringPropertyNames()) {
			if (key.startsWith(name + ".")) {
				String option = key.substring(name.length() + 1);
				if (option.equals("disabled")) {
					wiface.addProperty(option, bool(key));
				} else {
					wiface.addProperty(option, state.getProperty(key));
				}
			}
		}
		return wiface.size() == 0 ? failed("No such interface") : ok(wiface);
	}

	private boolean bool(String key) {
		return Boolean.parseBoolean(state.getProperty(key));
	}

	private static JsonObject object(String name, Object value) {
		JsonObject object = new JsonObject();
		if (value instanceof JsonElement) {
			object.add(name, (JsonElement) value);
		} else if (value instanceof Boolean) {
			object.addProperty(name, (Boolean) value);
		} else if (value instanceof Number) {
			object.addProperty(name, (Number) value);
		} else {
			object.addProperty(name, (String) value);
		}
		return object;
	}

	private static JsonArray ok(JsonObject values) {
		JsonArray result = new JsonArray();
		result.add(0);
		result.add(values);
		return result;
	}

	private static JsonArray failed(String message) {
		JsonArray result = new JsonArray();
		result.add(1);
		result.add(object("message", message));
		return result;
	}

	private static JsonObject error(int code, String message) {
		JsonObject error = object("code", code);
		error.addProperty("message", message);
		return error;
	}
}
