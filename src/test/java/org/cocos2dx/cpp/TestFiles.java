/*
 * Gives the tests one shared GameServer and a way to set the Firebase JSON tree. database writes
 * the given JSON to a fresh temp file and points the firebase.database.file property at it. Every
 * later read then uses that tree until the next call. walletcontent builds the config node with
 * both URLs set to the shared server.
 */
package org.cocos2dx.cpp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import gameserver.GameServer;

/** The stand-ins' settings for the tests: the Firebase JSON tree and one game server. */
final class TestFiles {

    /**
     * Static, so one server serves every test in the JVM and is never stopped; users it registered
     * stay registered across tests.
     */
    private static GameServer server;

    static String serverUrl() throws IOException {
        if (server == null) {
            // Port 0 takes a free port; a bonus of 50 and a percentage of 10 are what
            // ApiServerTest expects back.
            server = new GameServer(0, 50, 10);
        }
        return server.getUrl();
    }

    static void database(String json) throws IOException {
        // Each call makes a new file, deleted when the JVM exits; the property then points reads
        // at the newest one.
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), json);
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** A walletcontent node with every field that getWalletContents reads. */
    static void walletcontent(int liveVersion, String encKey) throws IOException {
        String url = serverUrl();
        // The values are pasted into the JSON without escaping, so the URL and encKey must not
        // contain quotes or backslashes.
        database("{\"walletcontent\":{\"api_url\":\"" + url + "\",\"max_photon_acc\":500,"
                + "\"claim_interval\":24,\"coinbase_referral_url\":\"https://ref.example/\","
                + "\"description_eth\":\"eth\",\"score_multiplier\":1.5,\"share_url_new\":\"" + url + "\","
                + "\"max_ref_bonus\":30,\"max_ref_clicks\":40,\"force_message\":\"Please update\","
                + "\"update_link\":\"https://store.example/app\",\"live_version\":" + liveVersion + ","
                + "\"enc_key\":\"" + encKey + "\",\"gyro_max\":6,\"multiplier_dot\":7}}");
    }
}
