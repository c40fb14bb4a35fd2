/*
 * A HashMap that doubles as a JSON request body. It is filled through a Builder that gathers pairs
 * in its own map and copies them into a new BaseReq on create. Because create copies, put calls
 * made after create don't change requests already built.
 */
package com.pelvatix.supplychain.base.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Request body built as a map and sent as one JSON object, e.g.
 * BaseReq.newBuilder().put("orgID", orgID).put("shopID", shopID).create().
 */
public class BaseReq<K, V> extends HashMap<K, V> {

    public BaseReq() {
    }

    public static <K, V> Builder<K, V> newBuilder() {
        return new Builder<>();
    }

    public static class Builder<K, V> {
        private final Map<K, V> params = new HashMap<>();

        private Builder() {
        }

        /**
         * Duplicate keys keep the last value, as in HashMap, and null keys and values are
         * accepted.
         */
        public Builder<K, V> put(K key, V value) {
            params.put(key, value);
            return this;
        }

        /**
         * The result takes the key and value types the caller expects, so an untyped builder can
         * be passed where a BaseReq<String, Object> (or <String, String>) is wanted.
         */
        @SuppressWarnings("unchecked")
        public <A, B> BaseReq<A, B> create() {
            // A new map on every create, so one builder can produce several independent requests.
            BaseReq<A, B> req = new BaseReq<>();
            // The cast is unchecked, so a key or value of the wrong type surfaces only as
            // ClassCastException where an entry is later read as A or B.
            req.putAll((Map<A, B>) params);
            return req;
        }
    }
}
