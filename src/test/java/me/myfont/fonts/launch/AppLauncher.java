package me.myfont.fonts.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside the tests: Robolectric only runs inside its JUnit runner, so this runs
 * LaunchApp, which plays the host's part. Usage: AppLauncher [screenshot.png]
 */
public final class AppLauncher {
	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("launcher.screenshot", args[0]);
		}
		Result result = new JUnitCore().run(Request.aClass(LaunchApp.class));
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
