package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for UTDID's UTDevice, which no registry here serves: a random id made on first use and
 * kept in the app's SharedPreferences.
 */
public final class UTDevice {

    private UTDevice() {
    }

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
