/*
 * Base class for the app's Robolectric tests. One WeatherServer per test class runs for the whole
 * class, and before each test the weather.server property points HttpService at it. The helpers
 * let a test point the app at a closed port, hold the single-threaded server so answers arrive
 * only after given steps, pump the main looper until a condition holds, and save a CityData row.
 */
package com.xc.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xc.weather.bean.CityData;

import app.weather.core.network.HttpService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.WeatherServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric with the weather server stand-in on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static WeatherServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port. The places file path is relative to the
        // working directory.
        server = new WeatherServer(0, Path.of("stubs/host/server/places.txt"));
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.close();
    }

    @Before
    public void pointAtServer() {
        // The property is process-wide and pointAtNothing overwrites it, so it is reset before
        // every test.
        System.setProperty("weather.server", "http://127.0.0.1:" + server.socket.getLocalPort());
    }

    /**
     * Points the app at a port where nothing listens.
     */
    public static void pointAtNothing() throws IOException {
        // The socket is bound and then closed on leaving the try. The port was free a moment ago
        // and nothing listens on it, so the app's requests cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("weather.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /**
     * Keeps the stand-in server, which answers one request at a time, busy while the steps run, so
     * that the app's requests are answered after them; then runs the main looper over the answers.
     */
    public static void answerAfter(Runnable steps) throws IOException, InterruptedException {
        // This connection occupies the server first, so any request the steps make waits behind
        // it.
        try (Socket hold = new Socket(InetAddress.getLoopbackAddress(), server.socket.getLocalPort())) {
            steps.run();
            // Sending a request and reading until the server closes this connection ends the hold
            // and lets the queued requests through.
            hold.getOutputStream().write("GET / HTTP/1.1\r\n\r\n".getBytes());
            hold.getInputStream().readAllBytes();
        }
        // Zero running calls means every callback has returned. The final idle then runs whatever
        // those callbacks posted to the main thread.
        runUntil(() -> HttpService.client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where the app's HTTP answers land, until the condition holds.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // This allows up to 500 rounds of 20 ms, about ten seconds, before the assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The row is saved through LitePal. defaultIndex decides the order in which the screens list
     * the cities.
     */
    public static CityData saveCity(String province, String city, String county, int defaultIndex) {
        CityData cityData = new CityData();
        cityData.setProvince(province);
        cityData.setCity(city);
        cityData.setCounty(county);
        cityData.setDefaultIndex(defaultIndex);
        cityData.save();
        return cityData;
    }
}
