/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFERENCES. setPrf
 * dispatches on the runtime type of the value, and each typed getter returns a fixed default when
 * the key is absent. Values must be read with the getter matching the type they were written with,
 * since SharedPreferences throws ClassCastException on a type mismatch.
 */
package com.drarono.calcularsueldoneto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Final with a private constructor, so only its static methods are used.
 */
public final class Preferences {
    private static String PREFERENCES = "preferencesPajilleitorPlux";

    private Preferences(){

    }

    /**
     * Autoboxed primitives arrive as wrappers, so the instanceof chain picks the matching put
     * method; apply() returns at once and writes to disk in the background.
     */
    public static void setPrf(@NonNull String key, @NonNull Object value, @NonNull Context context) {

        final SharedPreferences application_sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

        if (value instanceof Integer) {
            application_sp.edit().putInt(key, (int) value).apply();
        } else {

            if (value instanceof Long) {
                application_sp.edit().putLong(key, (long) value).apply();
            } else {

                if (value instanceof Float) {
                    application_sp.edit().putFloat(key, (float) value).apply();
                } else {

                    if (value instanceof Boolean) {
                        application_sp.edit().putBoolean(key, (boolean) value).apply();
                    } else {

                        if (value instanceof String) {
                            application_sp.edit().putString(key, (String) value).apply();
                        } else {
                            // Any other type, such as Double, Short or null, ends up here and
                            // throws.
                            throw new UnsupportedOperationException();
                        }
                    }
                }
            }
        }
    }

    public static int getIntPref(@NonNull String key, @NonNull Context context) {
        final SharedPreferences application_sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Returns -1 when the key is missing, so a stored -1 cannot be told apart from no value.
        return application_sp.getInt(key, -1);
    }

    public static long getLongPref(@NonNull String key, @NonNull Context context) {
        final SharedPreferences application_sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return application_sp.getLong(key, -1);
    }

    public static float getFloatPref(@NonNull String key, @NonNull Context context) {
        final SharedPreferences application_sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return application_sp.getFloat(key, -1);
    }

    public static boolean getBoolPref(@NonNull String key, @NonNull Context context) {
        final SharedPreferences application_sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Missing keys read as false, the same as a stored false.
        return application_sp.getBoolean(key, false);
    }

    public static String getStringPref(@NonNull String key, @NonNull Context context) {
        final SharedPreferences application_sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Missing keys read as the empty string.
        return application_sp.getString(key, "");
    }

    public static void removeAllSharedPreferences(@NonNull Context context) {
        SharedPreferences application_sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the clear is on disk before this method returns.
        application_sp.edit().clear().commit();
    }





}
