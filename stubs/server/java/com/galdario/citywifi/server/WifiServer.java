/*
 * Stand-in for the app's WiFi web service (api.wifiserver.example) and for the
 * directions service (maps.googleapis.com), for tests and the start, serving the
 * data set in stubs/server/data. Spot for area checks: 37.3875,-5.9945 (Seville);
 * within 500 m of it lie "Plaza Nueva" and "Catedral" only.
 */
package com.galdario.citywifi.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * HTTP server answering, by host and path, the WiFi endpoints of {@value #WIFI} and the
 * directions endpoint of {@value #MAPS}. As a JUnit {@link RunListener} it starts on
 * port {@code http.proxyPort}, so the app under test reaches it as its HTTP proxy.
 */
public class WifiServer extends RunListener {
    static final String WIFI = "api.wifiserver.example";
    static final String MAPS = "maps.googleapis.com";
    static final Path DATA = Path.of("stubs/server/data");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static List<City> cities;
    static Map<String, List<District>> districts;
    static List<Point> points;
    static HttpServer server;

    record City(int Id, int CodigoPais, String Direcciones, String Barrios, String Nombre_ES,
            String Nombre_EN, String Nombre_FR, String InfoCiudad, String InfoCiudadHtml) { }

    record District(String Id, String Nombre, String Nombre_ES) { }

    static class Point {
        String Nombre, Calle, Barrio, CP, Distancia = "";
        double Latitud, Longitud;
        int Ciudad;
        String IdBarrio;
    }

    record Line(String points) { }

    record Route(Line overview_polyline) { }

    record Directions(String status, List<Route> routes) { }

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (server == null) {
            server = create(Integer.getInteger("http.proxyPort"));
            Thread t = new Thread(server::start);
            t.setDaemon(true); // the dispatcher thread inherits this, so the JVM can exit
            t.start();
            t.join();
        }
    }

    /** Starts the server alone on the port given as the first argument. */
    public static void main(String[] args) throws IOException {
        create(Integer.parseInt(args[0])).start();
        System.out.println("WifiServer listening on 127.0.0.1:" + args[0]);
    }

    /** Loads the data set and makes the (not yet started) server on 127.0.0.1:port. */
    static HttpServer create(int port) throws IOException {
        cities = List.of(read("cities.json", City[].class));
        districts = read("districts.json", new TypeToken<Map<String, List<District>>>() { }.getType());
        points = List.of(read("points.json", Point[].class));
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", WifiServer::handle);
        return s;
    }

    static <T> T read(String file, Type type) throws IOException {
        return GSON.fromJson(Files.readString(DATA.resolve(file)), type);
    }

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String host = Objects.requireNonNullElse(uri.getHost(),
                    String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d*$", ""));
            Object r = 400;
            try {
                r = route(host.toLowerCase(Locale.ROOT), uri.getPath(), query(uri.getRawQuery()));
            } catch (IllegalArgumentException | NullPointerException e) {
                // missing or malformed parameter: 400
            }
            int code = r == null ? 404 : r instanceof Integer c ? c : 200;
            String type = r instanceof byte[] ? "image/png" : (code != 200 ? "text/plain"
                    : r instanceof String ? "text/html" : "application/json") + "; charset=utf-8";
            byte[] body = r instanceof byte[] b ? b : (code != 200 ? "HTTP " + code
                    : r instanceof String s ? s : GSON.toJson(r)).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(code, head ? -1 : body.length);
            ex.getResponseBody().write(body, 0, head ? 0 : body.length);
        }
    }

    /** The answer: an object for JSON, byte[] (PNG), String (HTML), or null (404). */
    static Object route(String host, String path, Map<String, String> q) throws IOException {
        if (host.equals(MAPS)) {
            return path.equals("/maps/api/directions/json") ? directions(q) : null;
        }
        if (!host.equals(WIFI)) {
            return null;
        }
        return switch (path.toLowerCase(Locale.ROOT)) {
            case "/city/getcities" -> cities;
            case "/city/image" -> image(integer(q, "id"));
            case "/city/getinfohtml" -> {
                int id = integer(q, "city");
                yield cities.stream().filter(c -> c.Id() == id && !c.InfoCiudadHtml().isEmpty())
                        .map(City::InfoCiudadHtml).findFirst().orElse(null);
            }
            case "/city/getdistricts" -> districts.getOrDefault(String.valueOf(integer(q, "id")), List.of());
            case "/newwifi/getwifipointsbycity" -> points(integer(q, "ciudad"), p -> true);
            case "/newwifi/getwifipointsbydistrict" -> {
                String d = Objects.requireNonNull(q.get("distrito"));
                yield points(integer(q, "ciudad"), p -> p.IdBarrio.equals(d));
            }
            case "/newwifi/getwifipointsinarea" -> {
                int city = integer(q, "ciudad");
                double lat = number(q.get("lat")), lon = number(q.get("lon")), range = number(q.get("rango"));
                yield points(city, p -> distance(lat, lon, p) <= range).stream().map(p -> {
                    Point c = GSON.fromJson(GSON.toJsonTree(p), Point.class);
                    c.Distancia = Math.round(distance(lat, lon, p)) + " m";
                    return c;
                }).sorted(Comparator.comparingDouble(p -> distance(lat, lon, p))).toList();
            }
            default -> null;
        };
    }

    static byte[] image(int id) throws IOException {
        Path f = DATA.resolve("images/" + id + ".png");
        return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    static List<Point> points(int city, Predicate<Point> filter) {
        return points.stream().filter(p -> p.Ciudad == city && filter.test(p)).toList();
    }

    /** Great-circle (haversine) distance in metres from (lat, lon) to the point. */
    static double distance(double lat, double lon, Point p) {
        double a = Math.pow(Math.sin(Math.toRadians(p.Latitud - lat) / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.Latitud))
                * Math.pow(Math.sin(Math.toRadians(p.Longitud - lon) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, a)));
    }

    /** The route origin, corner (origin's lat, destination's lng), destination as an encoded polyline. */
    static Directions directions(Map<String, String> q) {
        // The real Directions API also takes addresses and place IDs, needs a key and follows
        // roads; here origin and destination must each be "lat,lng", any key is ignored, and the
        // route is three points joined by straight lines.
        double[] o = latLng(q.get("origin")), d = latLng(q.get("destination"));
        StringBuilder sb = new StringBuilder();
        long[] prev = new long[2];
        for (double[] p : new double[][] {o, {o[0], d[1]}, d}) {
            for (int i = 0; i < 2; i++) {
                long v = Math.round(p[i] * 1e5), delta = v - prev[i];
                prev[i] = v;
                for (delta = delta < 0 ? ~(delta << 1) : delta << 1; delta >= 0x20; delta >>= 5) {
                    sb.append((char) ((0x20 | (delta & 0x1f)) + 63));
                }
                sb.append((char) (delta + 63));
            }
        }
        // The real reply also carries legs, bounds and more; only a status and one route's
        // overview polyline are sent.
        return new Directions("OK", List.of(new Route(new Line(sb.toString()))));
    }

    static double[] latLng(String s) {
        String[] p = s.split(",", -1);
        return new double[] {number(p[0]), number(p.length == 2 ? p[1] : null)};
    }

    static double number(String s) {
        double v = Double.parseDouble(s);
        if (!Double.isFinite(v)) {
            throw new IllegalArgumentException(s);
        }
        return v;
    }

    static int integer(Map<String, String> q, String name) {
        return Integer.parseInt(q.get(name));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String kv : Objects.toString(raw, "").split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8).toLowerCase(Locale.ROOT);
            m.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }
}
