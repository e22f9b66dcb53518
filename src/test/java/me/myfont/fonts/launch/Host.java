package me.myfont.fonts.launch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The host's part shared by the launcher and the tests: the API stand-in and the main looper. */
public final class Host {

	private static StubServer server;

	private Host() {}

	/** Starts the API stand-in once per JVM and points the app's HTTP at it. */
	public static synchronized StubServer startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("api.endpoint", server.baseUrl());
			// Hosts fixed in the code (colour-font CDN, downloads) reach the stand-in through Java's proxy.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	/** Runs the main looper until the condition holds or the time is up; true if it held. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Lets background work and the main looper run for the given time. */
	public static void settle(long millis) {
		waitFor(() -> false, millis);
	}
}
