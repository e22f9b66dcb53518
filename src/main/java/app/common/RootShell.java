package app.common;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One shell process fed command by command; a "su" command inside it makes the rest run as root.
 */
public class RootShell {

    private static final RootShell INSTANCE = new RootShell();

    private Process process;
    private DataOutputStream stdin;
    private int depth;

    public static RootShell getInstance() {
        return INSTANCE;
    }

    public synchronized void start() throws IOException {
        process = Runtime.getRuntime().exec("sh");
        stdin = new DataOutputStream(process.getOutputStream());
        depth = 1;
    }

    public synchronized void runCommand(String command) throws IOException, InterruptedException {
        stdin.writeBytes(command + "\n");
        stdin.flush();
        if ("su".equals(command.trim())) {
            depth++;
        }
    }

    /** Leaves every shell opened and waits for the process to end. */
    public synchronized void finish() throws IOException, InterruptedException {
        if (process == null) {
            return;
        }
        for (; depth > 0; depth--) {
            stdin.writeBytes("exit\n");
        }
        stdin.flush();
        process.waitFor();
        process = null;
    }
}
