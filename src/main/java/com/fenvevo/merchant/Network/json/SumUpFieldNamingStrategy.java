/*
 * Gson field naming that turns a Java field name into the back end's JSON key.
 */
package com.fenvevo.merchant.Network.json;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * The back end's names are snake_case; model fields are camelCase, some with Android's "m"
 * prefix (mPublicKey), which is dropped first.
 */
public class SumUpFieldNamingStrategy implements FieldNamingStrategy {

    @Override
    public String translateName(Field f) {
        String name = f.getName();
        // Only an m followed by an upper-case letter counts as a prefix, so a field named model
        // keeps its m, while mPublicKey becomes publicKey.
        if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = Character.toLowerCase(name.charAt(1)) + name.substring(2);
        }
        StringBuilder out = new StringBuilder();
        // Each upper-case letter becomes an underscore plus its lower-case form: publicKey gives
        // public_key.
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                out.append('_').append(Character.toLowerCase(c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

}
