/*
 * Stand-in for the weather web server that the app's code names, which can't be had here. It
 * serves the two calls that the app makes, on 127.0.0.1 at the port it is given, computing each
 * answer from the request, the clock and its data file (places.txt beside it):
 *   GET /city/like?source=pc&city=KEYWORD          the places whose names contain KEYWORD
 *   GET /weather/common?...&province=P&city=C&county=X   current, hourly, daily and sunrise data
 * A place that is not in the data file gets status 404. Plain JDK code on a ServerSocket, since
 * the app's URLs carry characters ('|') that the JDK's own HTTP server refuses.
 * Start: java stubs/host/server/WeatherServer.java PORT [DATA_FILE]
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeatherServer {

    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> winds = new HashMap<>();
    public final List<String[]> places = new ArrayList<>();
    public final ServerSocket socket;

    public WeatherServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields[0].equals("code")) {
                codes.put(fields[1], fields[2]);
            } else if (fields[0].equals("wind")) {
                winds.put(fields[1], fields[2]);
            } else if (fields[0].equals("place")) {
                places.add(fields);
            }
        }
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "weather-server");
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        WeatherServer server = new WeatherServer(Integer.parseInt(args[0]),
                Path.of(args.length > 1 ? args[1] : "stubs/host/server/places.txt"));
        System.out.println("Weather server stand-in on http://127.0.0.1:" + server.socket.getLocalPort());
        Thread.currentThread().join();
    }

    public void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String target = in.readLine().split(" ")[1];
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // headers are not needed
                }
                byte[] body = answer(target).getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close() throws IOException {
        socket.close();
    }

    public String answer(String target) {
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        Map<String, String> query = new HashMap<>();
        for (String pair : mark < 0 ? new String[0] : target.substring(mark + 1).split("&")) {
            int equals = pair.indexOf('=');
            query.put(decode(equals < 0 ? pair : pair.substring(0, equals)), equals < 0 ? "" : decode(pair.substring(equals + 1)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (path.equals("/city/like")) {
            String keyword = query.getOrDefault("city", "");
            Map<String, Object> data = new LinkedHashMap<>();
            for (int i = 0; i < places.size(); i++) {
                String name = name(places.get(i));
                if (!keyword.isEmpty() && name.contains(keyword)) {
                    data.put(String.valueOf(i), name);
                }
            }
            answer.put("status", 200);
            answer.put("data", data);
            return json(answer);
        }
        String wanted = name(new String[]{"", query.get("province"), query.get("city"), query.getOrDefault("county", "")});
        for (String[] place : places) {
            if (path.equals("/weather/common") && name(place).equals(wanted)) {
                answer.put("status", 200);
                answer.put("data", weather(place, LocalDateTime.now()));
                return json(answer);
            }
        }
        answer.put("status", 404);
        answer.put("message", "not found: " + target);
        return json(answer);
    }

    /**
     * "province, city" or "province, city, county", as the app splits it.
     */
    public static String name(String[] place) {
        boolean noCounty = place[3] == null || place[3].isEmpty() || place[3].equals("-");
        return place[1] + ", " + place[2] + (noCounty ? "" : ", " + place[3]);
    }

    public Map<String, Object> weather(String[] place, LocalDateTime now) {
        Map<String, Object> observe = new LinkedHashMap<>();
        String code = code(place, now);
        observe.put("degree", String.valueOf(degree(place, now)));
        observe.put("weather", codes.get(code));
        observe.put("weather_code", code);
        observe.put("humidity", place[8]);
        observe.put("pressure", place[9]);
        observe.put("wind_direction", place[10]);
        observe.put("wind_power", place[11]);
        observe.put("update_time", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));

        Map<String, Object> hours = new LinkedHashMap<>();
        LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < 48; i++) {
            LocalDateTime time = hour.plusHours(i);
            String hourCode = code(place, time);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("update_time", time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            entry.put("degree", String.valueOf(degree(place, time)));
            entry.put("weather", codes.get(hourCode));
            entry.put("weather_code", hourCode);
            entry.put("weather_short", codes.get(hourCode));
            entry.put("wind_direction", place[10]);
            entry.put("wind_power", place[11]);
            hours.put(String.valueOf(i), entry);
        }

        Map<String, Object> days = new LinkedHashMap<>();
        Map<String, Object> rises = new LinkedHashMap<>();
        for (int i = 0; i < 8; i++) {
            LocalDate day = now.toLocalDate().plusDays(i - 1);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("time", day.toString());
            entry.put("max_degree", String.valueOf(Integer.parseInt(place[5]) + shift(day)));
            entry.put("min_degree", String.valueOf(Integer.parseInt(place[4]) + shift(day)));
            for (String half : new String[]{"day_", "night_"}) {
                String halfCode = code(place, day.atTime(half.equals("day_") ? 12 : 0, 0));
                entry.put(half + "weather", codes.get(halfCode));
                entry.put(half + "weather_code", halfCode);
                entry.put(half + "weather_short", codes.get(halfCode));
                entry.put(half + "wind_direction", winds.get(place[10]));
                entry.put(half + "wind_direction_code", place[10]);
                entry.put(half + "wind_power", place[11]);
                entry.put(half + "wind_power_code", place[11]);
            }
            days.put(String.valueOf(i), entry);
            if (i < 7) {
                Map<String, Object> rise = new LinkedHashMap<>();
                rise.put("time", day.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
                rise.put("sunrise", place[12]);
                rise.put("sunset", place[13]);
                rises.put(String.valueOf(i), rise);
            }
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("observe", observe);
        data.put("forecast_1h", hours);
        data.put("forecast_24h", days);
        data.put("rise", rises);
        for (String empty : new String[]{"alarm", "index", "limit", "tips"}) {
            data.put(empty, new LinkedHashMap<>());
        }
        return data;
    }

    /**
     * A day's temperatures move from the data file's figures by -2 to 2 degrees with its day of
     * the year.
     */
    public static int shift(LocalDate day) {
        return day.getDayOfYear() % 5 - 2;
    }

    /**
     * The day's code from 06:00 to 18:00, else the night's, each picked by the day of the year.
     */
    public static String code(String[] place, LocalDateTime time) {
        String[] choices = place[time.getHour() >= 6 && time.getHour() < 18 ? 6 : 7].split("/");
        return choices[time.getDayOfYear() % choices.length];
    }

    /**
     * Runs from the day's minimum at 02:00 to its maximum at 14:00 and back.
     */
    public static int degree(String[] place, LocalDateTime time) {
        int min = Integer.parseInt(place[4]) + shift(time.toLocalDate());
        int max = Integer.parseInt(place[5]) + shift(time.toLocalDate());
        return (int) Math.round(min + (max - min) * (1 - Math.cos(2 * Math.PI * (time.getHour() - 2) / 24)) / 2);
    }

    public static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    public static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

}
