/*
 * Keeps per-install client settings in a private SharedPreferences file named
 * "connect_client_preferences", all stored as strings. A stored empty string is treated as absent,
 * both when creating the client id and in contains().
 */
package com.yahoo.video.connect.sdk.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.UUID;

public final class ClientPreferences {

    public SharedPreferences prefs;

    public ClientPreferences(Context context) {
        prefs = context.getSharedPreferences("connect_client_preferences", Context.MODE_PRIVATE);
    }

    public final UUID getClientUuid() {
        // An empty default lets a missing key and an empty stored value take the same branch.
        String clientUuid = prefs.getString("client_uuid","");
        if (clientUuid.isEmpty()) {
            clientUuid = UUID.randomUUID().toString();
            // The id is saved on first use, so later calls return the same UUID; apply() writes in
            // the background, but the value is visible to reads at once.
            prefs.edit().putString("client_uuid", clientUuid).apply();
        }
        // Throws if the stored text is not in UUID form.
        return UUID.fromString(clientUuid);
    }

    public final byte[] getBytes(String name) {
        // Stored byte values are expected as Base64 text without line breaks; callers can check
        // contains() first to tell a missing key apart.
        return Base64.decode(prefs.getString(name, ""), Base64.NO_WRAP);
    }

    public final boolean contains(String name) {
        return !prefs.getString(name,"").isEmpty();
    }

}
