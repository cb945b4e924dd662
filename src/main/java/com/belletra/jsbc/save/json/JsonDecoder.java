/*
 * Wraps Gson to turn a JSON string into an instance of the given class, returned as Object.
 */
package com.belletra.jsbc.save.json;

import com.google.gson.Gson;

public class JsonDecoder {

    private Class type;
    private String json;

    public JsonDecoder(Class type, String json) {
        this.type = type;
        this.json = json;
    }

    public Object decode() {
        return new Gson().fromJson(json, type);
    }
}
