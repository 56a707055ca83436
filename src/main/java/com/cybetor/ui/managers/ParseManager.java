/*
 * Wraps a single Gson instance in a singleton so the rest of the code can convert JSON through
 * static helpers. initialize must run before any static helper, because parse, parseLoginResponse
 * and toJson all use the static instance without checking it.
 */
package com.cybetor.ui.managers;

import com.cybetor.models.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class ParseManager {
    private static ParseManager parseManager;
    Gson gson;

    private ParseManager() {
        gson = new Gson();
    }

    public static ParseManager getParseManager() {
        return parseManager;
    }

    /**
     * Repeated calls keep the first instance, so only the first call creates the Gson object.
     */
    public static void initialize() {
        if (parseManager == null) {
            parseManager = new ParseManager();
        }
    }

    /**
     * Use this overload for plain classes; the Type overload below is needed for generic types
     * such as lists described with a TypeToken.
     */
    public <T> T fromJson(String json, Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static LoginResponse parseLoginResponse(String json) {
        return parseManager.fromJson(json, LoginResponse.class);
    }

    public static <T> T parse(String json, Class<T> type) {
        return parseManager.fromJson(json, type);
    }

    public static <T> T parse(String json, Type typeOfT) {
        return parseManager.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return parseManager.gson.toJson(src);
    }
}
