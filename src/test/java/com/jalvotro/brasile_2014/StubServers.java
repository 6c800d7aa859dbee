package com.jalvotro.brasile_2014;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts stubs/server/StubServer.java (the stand-in for the app's outside servers) in its own JVM
 * and stops it; e.g. start() in @BeforeClass, stop() in @AfterClass. The options are the server's
 * (--files DIR, --rounds DIR). Its output goes to target/stub-server.log.
 */
public class StubServers {

    private static Process server;

    public static void start(String... options) throws Exception {
        // If the ports are already taken, an old server would answer the readiness loop below as
        // if the new one had started.
        if (answers(443) || answers(80)) {
            throw new IllegalStateException("ports 443 or 80 are taken: is a stub server still running?");
        }
        List<String> command = new ArrayList<>();
        // The same Java as the tests runs the single source file directly.
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.add("stubs/server/StubServer.java");
        command.addAll(Arrays.asList(options));
        // stderr is merged into the log. The log path is relative to the working directory.
        server = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log")).start();
        // The loop polls every 100 ms for up to 30 s, until both ports accept connections.
        long deadline = System.currentTimeMillis() + 30000;
        while (!(answers(443) && answers(80))) {
            // A server that has exited will never answer, so waiting stops at once.
            if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                // The process is stopped before throwing, so it does not keep the ports for the
                // next start.
                stop();
                throw new IllegalStateException("the stub server did not start; see target/stub-server.log");
            }
            Thread.sleep(100);
        }
    }

    public static void stop() throws InterruptedException {
        // server is null when the server was never started or was already stopped; a second call
        // does nothing.
        if (server != null) {
            server.destroy();
            // This waits for the process to end, so the ports are free before the next start
            // checks them.
            server.waitFor();
            server = null;
        }
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket()) {
            // Connections time out after 500 ms, and any failure counts as the port not answering.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
