package com.welbevia.wastickers3;

import com.welbevia.wastickers3.network.ApiClient;

import java.io.IOException;

import standin.server.StandInServer;

/**
 * One stand-in web API server for the whole test run, so that the Retrofit instance ApiClient caches keeps pointing at it.
 */
public final class StandIns {
    private static StandInServer server;

    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = new StandInServer(0);
            server.start();
        }
        ApiClient.baseUrl = server.getBaseUrl();
        return server;
    }
}
