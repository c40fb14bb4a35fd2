/*
 * Serializes and parses JSON through one static Jackson ObjectMapper that every caller shares. The
 * returning methods log the failure through LogUtil, and the throwing ones put the class name and
 * the full input text into the exception message, so either way the offending JSON is visible.
 * parseArray is only another name for parseList.
 */
package com.pelvatix.supplychain.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.List;

/**
 * JSON through one shared Jackson ObjectMapper, which Retrofit uses too. Properties the models do
 * not know are skipped, and a model without properties still serializes.
 * fromJson gives null for text it cannot read; the parse methods throw instead.
 */
public class JsonUtils {

    /**
     * Configured once at class load and never changed here. Reconfiguring the instance that
     * getObjectMapper returns changes the behaviour of every caller, Retrofit included.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JsonUtils() {
    }

    /**
     * Returns the shared instance itself, not a copy.
     */
    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }

    /**
     * The object as JSON; null when it cannot be written.
     */
    public static String toJson(Object obj) {
        try {
            // Jackson's processing exceptions are IOExceptions, so this catch covers
            // unserializable values as well.
            return MAPPER.writeValueAsString(obj);
        } catch (IOException e) {
            LogUtil.error("JsonUtils", "toJson failed", e);
            return null;
        }
    }

    /**
     * The JSON read as the class; null when the text is null or not readable as it.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) return null;
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            // The whole input text goes into the log, whatever its size.
            LogUtil.error("JsonUtils", "fromJson failed: " + json, e);
            return null;
        }
    }

    /**
     * The JSON read as the class.
     *
     * @throws IllegalArgumentException when the text is null or not readable as the class
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null) throw new IllegalArgumentException("json is null");
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            // The cause is kept, so Jackson's position and detail stay in the stack trace.
            throw new IllegalArgumentException("cannot read " + clazz.getSimpleName() + " from: " + json, e);
        }
    }

    /**
     * A JSON array read as a list of the class.
     *
     * @throws IllegalArgumentException when the text is null or not such an array
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (json == null) throw new IllegalArgumentException("json is null");
        // Building the collection type gives elements of the class, not generic maps; a JSON value
        // that is not an array fails the read.
        JavaType type = MAPPER.getTypeFactory().constructCollectionType(List.class, clazz);
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read a list of " + clazz.getSimpleName() + " from: " + json, e);
        }
    }

    /**
     * Behaves exactly as parseList, exceptions included.
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }
}
