package com.pelrano.arkaysell.base;

import org.json.JSONObject;

/**
 * The app's JSON config (assets config.json), loaded by MainActivity.
 */
public class Config {
    /**
     * This is null until MainActivity loads it; tests assign it directly before starting the
     * activity.
     */
    public static JSONObject jsonRoot;
}
