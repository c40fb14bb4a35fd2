/*
 * Holds a list of results, where each result pairs a last-update string with a Weather entry
 * holding a numeric code, a temperature and a text. It has plain getters and setters only, with no
 * parsing or checks.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

public class XinZhiResult {
    /**
     * Has no access modifier, so classes in the same package can read and write it directly as
     * well as through the accessors.
     */
    List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public static class Weather {
        /**
         * These are boxed Integers and may be null. Assigning a null getCode() or getTemperature()
         * result to an int throws NullPointerException.
         */
        Integer code;
        Integer temperature;
        String text;

        public Integer getCode() {
            return code;
        }

        public Integer getTemperature() {
            return temperature;
        }

        public String getText() {
            return text;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setTemperature(Integer temperature) {
            this.temperature = temperature;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class Result {
        /**
         * Stored as an unparsed String, and null until set.
         */
        String last_update;
        /**
         * Null until setNow is called, so getNow().getText() throws NullPointerException when no
         * Weather has been set.
         */
        Weather now;

        public String getLast_update() {
            return last_update;
        }

        public Weather getNow() {
            return now;
        }

        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }

        public void setNow(Weather now) {
            this.now = now;
        }
    }

}
