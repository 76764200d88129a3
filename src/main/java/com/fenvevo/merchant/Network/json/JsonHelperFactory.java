/*
 * Lazily creates one GsonHelper on the first getParser call and returns that same instance on
 * every later call.
 */
package com.fenvevo.merchant.Network.json;

/** Hands out the one JsonHelper of the library (Gson-backed). */
public final class JsonHelperFactory {

    private static JsonHelper sParser;

    private JsonHelperFactory() {
    }

    /**
     * Synchronized so two threads making the first call cannot each build a helper.
     */
    public static synchronized JsonHelper getParser() {
        if (sParser == null) {
            sParser = new GsonHelper();
        }
        return sParser;
    }
}
