package com.welleno.wawu;

import com.welleno.stubserver.StubServer;
import com.welleno.wawu.constant.Constants;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * The stand-in server for tests of the older version. Constants.ServerURL fixes its addresses
 * when first read, so these tests run in a sandbox of their own, with
 * {@code @Config(instrumentedPackages = "com.welleno.wawu.constant")}, and call get() before
 * anything reads it; one server serves that sandbox.
 */
public final class OlderApiServer {

    private static StubServer server;

    private OlderApiServer() {
    }

    /** The server, started on first use with the sample data (and reset to it). */
    public static synchronized StubServer get() throws IOException {
        if (server == null) {
            server = StubServer.start(0, Paths.get("stubs/server/data.json"));
            Constants.Base = "http://" + server.address();
            Constants.BaseUrl = Constants.Base + "/api";
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        server.reset();
        return server;
    }
}
