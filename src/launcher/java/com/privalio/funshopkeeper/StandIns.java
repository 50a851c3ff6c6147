package com.privalio.funshopkeeper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Starts the call-center and backend stand-ins (stubs/, on node) on the ports the address settings
 * name, once per process, and sends the call-center stand-in what the phone network starts. Their
 * lines go to the file named by -Dstandins.log, else to this process's output.
 */
public class StandIns {
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        URI callCenter = URI.create(System.getProperty("AGENT_PROXY"));
        URI backend = URI.create(System.getProperty("BASE_SERVER_URL"));
        String sipPort = System.getProperty("SIP_DOMAIN").split(":")[1];
        run("stubs/callcenter", callCenter.getPort(), "SIP_PORT", sipPort);
        run("stubs/backend", backend.getPort(), "API", backend.getPath());
    }

    private static void run(String dir, int port, String name, String value) {
        if (listening(port)) {
            return;
        }
        ProcessBuilder builder = new ProcessBuilder("node", "server.js").directory(new File(dir)).redirectErrorStream(true);
        builder.environment().put("PORT", String.valueOf(port));
        builder.environment().put(name, value);
        String log = System.getProperty("standins.log");
        builder.redirectOutput(log == null ? ProcessBuilder.Redirect.INHERIT : ProcessBuilder.Redirect.appendTo(new File(log)));
        try {
            Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int i = 0; i < 100 && !listening(port); i++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot start " + dir, e);
        }
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** GET on the call-center stand-in's control route, e.g. control("inbound?from=13900000000"). */
    public static String control(String command) {
        return get(System.getProperty("AGENT_PROXY") + "/control/" + command);
    }

    public static String get(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try (Scanner scanner = new Scanner(connection.getInputStream(), StandardCharsets.UTF_8.name())) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            throw new IllegalStateException(address, e);
        }
    }
}
