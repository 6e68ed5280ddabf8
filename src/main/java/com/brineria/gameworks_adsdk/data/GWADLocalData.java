package com.brineria.gameworks_adsdk.data;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugin settings, kept in memory: the host writes them at start-up and the plugins read them.
 */
public class GWADLocalData {

    private static final GWADLocalData instance = new GWADLocalData();

    /**
     * ConcurrentHashMap rejects nulls, so a null key (on write or read) or a null value throws
     * NullPointerException.
     */
    private final ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<>();

    public static GWADLocalData GetInstance() {
        return instance;
    }

    public void writeProperty(String key, String value) {
        properties.put(key, value);
    }

    // Returns the stored value, or def when there is none.
    public String readProperty(String key, String def) {
        return properties.getOrDefault(key, def);
    }
}
