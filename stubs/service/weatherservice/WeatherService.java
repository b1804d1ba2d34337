// A small working replacement of the weather service that the app's JsonApi asks
// (GET data/2.5/onecall with lat, lon, exclude, units, lang, appid), for runs and tests on this
// machine. It computes every answer from the request and the clock: the current weather, 48 hours
// and 8 days for the given place, in the asked units and language (English, or Arabic for "ar").
// Run it on its own with: java stubs/service/weatherservice/WeatherService.java PORT
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherService {

    // Icon ids by rising cloudiness, with their descriptions in English and Arabic.
    static final String[][] CONDITIONS = {
            {"01", "clear sky", "سماء صافية"},
            {"02", "few clouds", "غيوم قليلة"},
            {"03", "scattered clouds", "غيوم متفرقة"},
            {"04", "broken clouds", "غيوم متقطعة"},
            {"50", "mist", "ضباب"},
            {"10", "rain", "مطر"},
            {"09", "shower rain", "زخات مطر"},
            {"11", "thunderstorm", "عاصفة رعدية"},
            {"13", "snow", "ثلج"},
    };
    static final double[] CLOUDINESS_LIMITS = {0.25, 0.4, 0.55, 0.7, 0.8, 0.88, 0.95, 1.01};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WeatherService::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("weather service on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        if (!exchange.getRequestMethod().equals("GET") || !path.equals("/data/2.5/onecall")) {
            status = 404;
            body = error(status, "no such endpoint");
        } else {
            try {
                body = answer(query(exchange.getRequestURI().getRawQuery()), System.currentTimeMillis() / 1000);
            } catch (IllegalArgumentException e) {
                status = 400;
                body = error(status, e.getMessage());
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static String error(int code, String message) {
        return "{\"cod\":" + code + ",\"message\":\"" + message + "\"}";
    }

    static double coordinate(Map<String, String> query, String name, double limit) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(name + " is missing");
        double number;
        try {
            number = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a number");
        }
        if (!(Math.abs(number) <= limit)) throw new IllegalArgumentException(name + " is out of range");
        return number;
    }

    /**
     * appid is never read, so any key or none gets an answer, while the real service refuses a
     * request without a valid key.
     */
    static String answer(Map<String, String> query, long now) {
        double lat = coordinate(query, "lat", 90), lon = coordinate(query, "lon", 180);
        String units = query.getOrDefault("units", "standard");
        boolean arabic = "ar".equals(query.get("lang"));
        List<String> exclude = Arrays.asList(query.getOrDefault("exclude", "").split(","));
        // The offset is whole hours from longitude: 47.79747 / 15 rounds to 3, giving 10800 and
        // "UTC+3", where the real service gives the place's real zone name and offset.
        int offset = (int) Math.round(lon / 15) * 3600;

        StringBuilder json = new StringBuilder("{");
        json.append(String.format(Locale.ROOT, "\"lat\":%.4f,\"lon\":%.4f,\"timezone\":\"UTC%+d\",\"timezone_offset\":%d",
                lat, lon, offset / 3600, offset));
        if (!exclude.contains("current")) {
            double c = cloudiness(lat, lon, now), tempC = celsius(lat, lon, now + offset);
            double humidity = Math.round(30 + 60 * c);
            json.append(",\"current\":{\"dt\":").append(now)
                    .append(",\"temp\":").append(temperature(tempC, units))
                    .append(",\"pressure\":").append(Math.round(1013 - 20 * (c - 0.5)))
                    .append(",\"humidity\":").append(humidity)
                    .append(",\"dew_point\":").append(temperature(tempC - (100 - humidity) / 5, units))
                    .append(",\"clouds\":").append(Math.round(100 * c))
                    .append(",\"visibility\":").append(Math.round(10000 * Math.min(1, 2.5 * (1 - c))))
                    .append(",\"wind_speed\":").append(round2((2 + 8 * c) * (units.equals("imperial") ? 2.23694 : 1)))
                    .append(",\"wind_deg\":").append(Math.floorMod(Math.round((lat + lon) * 7 + now / 3600 * 5), 360))
                    .append(",\"weather\":").append(weather(c, tempC, now + offset, arabic)).append('}');
        }
        if (!exclude.contains("hourly")) {
            json.append(",\"hourly\":[");
            for (int i = 0; i < 48; i++) {
                long dt = now - now % 3600 + i * 3600L;
                double c = cloudiness(lat, lon, dt), tempC = celsius(lat, lon, dt + offset);
                // Hourly entries carry only dt, temp and weather, fewer fields than the real
                // service sends.
                json.append(i == 0 ? "" : ",").append("{\"dt\":").append(dt)
                        .append(",\"temp\":").append(temperature(tempC, units))
                        .append(",\"weather\":").append(weather(c, tempC, dt + offset, arabic)).append('}');
            }
            json.append(']');
        }
        if (!exclude.contains("daily")) {
            json.append(",\"daily\":[");
            long localMidnight = Math.floorDiv(now + offset, 86400) * 86400;
            for (int i = 0; i < 8; i++) {
                long noon = localMidnight + i * 86400L + 12 * 3600 - offset;
                double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
                for (int hour = 0; hour < 24; hour++) {
                    double tempC = celsius(lat, lon, localMidnight + i * 86400L + hour * 3600L);
                    min = Math.min(min, tempC);
                    max = Math.max(max, tempC);
                }
                double c = cloudiness(lat, lon, noon);
                // Daily temp holds only min and max, while the real service also gives day, night,
                // eve and morn.
                json.append(i == 0 ? "" : ",").append("{\"dt\":").append(noon)
                        .append(",\"temp\":{\"min\":").append(temperature(min, units))
                        .append(",\"max\":").append(temperature(max, units))
                        .append("},\"weather\":").append(weather(c, min, noon + offset, arabic)).append('}');
            }
            json.append(']');
        }
        return json.append('}').toString();
    }

    // Warm near the equator, cold near the poles, warmest at 15:00 local time, a little different each day.
    static double celsius(double lat, double lon, long localTime) {
        double hour = Math.floorMod(localTime, 86400) / 3600.0;
        return 30 - 0.5 * Math.abs(lat) + 6 * Math.sin(2 * Math.PI * (hour - 9) / 24) + 3 * Math.sin(localTime / 86400.0 * 1.3 + lon);
    }

    // 0 (clear) to 1 (overcast and stormy), drifting over the hours and from place to place.
    static double cloudiness(double lat, double lon, long time) {
        return (Math.sin(lat * 0.9 + lon * 0.4 + time / (3600 * 7.0)) + 1) / 2;
    }

    static double temperature(double celsius, String units) {
        switch (units) {
            case "metric": return round2(celsius);
            case "imperial": return round2(celsius * 9 / 5 + 32);
            default: return round2(celsius + 273.15);
        }
    }

    static String weather(double cloudiness, double celsius, long localTime, boolean arabic) {
        int i = 0;
        while (cloudiness >= CLOUDINESS_LIMITS[i]) i++;
        // Rain and showers fall as snow at or below freezing.
        if ((i == 5 || i == 6) && celsius <= 0) i = 8;
        long hour = Math.floorMod(localTime, 86400) / 3600;
        String icon = CONDITIONS[i][0] + (hour >= 6 && hour < 18 ? "d" : "n");
        // Each weather entry has only description and icon, without the real service's id and
        // main.
        return "[{\"description\":\"" + CONDITIONS[i][arabic ? 2 : 1] + "\",\"icon\":\"" + icon + "\"}]";
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
