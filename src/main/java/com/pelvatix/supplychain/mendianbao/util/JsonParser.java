/*
 * Parses speech recognition JSON whose top-level "ws" array holds word slots, each with a "cw"
 * array of candidates carrying "w" text. parseVoiceResult builds a map under the keys "结果" and
 * "置信度"; parseTextFromJson joins the first candidate of each slot. Both catch and print every
 * exception, so malformed input yields whatever was gathered before the failure.
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.support.v4.util.ArrayMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser {



    /**
     * Only "cloud" and "local" are handled; any other type returns an empty map. A candidate whose
     * text contains "nomatch" returns the map as built so far at once.
     */
    public static ArrayMap<String,Object> parseVoiceResult(String json,String type) {

        ArrayMap<String,Object> resultMap = new ArrayMap<>();

        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            // Each candidate overwrites both keys, so the map ends with the text and string "sc"
            // of the last candidate in the last slot.
            if ("cloud".equals(type)){
                for (int i = 0; i < words.length(); i++) {
                    JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject wobj = items.getJSONObject(j);
                        String word = wobj.getString("w");
                        if (word.contains("nomatch")){
                            return resultMap;
                        }
                        String sc = wobj.getString("sc");
                        resultMap.put("结果",word);
                        resultMap.put("置信度",sc);
                    }
                }
            }else if ("local".equals(type)){
                // One builder is shared across all slots, so each slot stores the text accumulated
                // so far, and slots "a" then "b" leave "结果" as "ab"; a "<contact>" slot appends
                // every candidate followed by "|", while other slots take only their first
                // candidate.
                StringBuilder results = new StringBuilder();
                for (int i = 0; i < words.length(); i++) {
                    JSONObject wsItem = words.getJSONObject(i);
                    JSONArray items = wsItem.getJSONArray("cw");
                    String word = "";
                    if ("<contact>".equals(wsItem.getString("slot"))){
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject wobj = items.getJSONObject(j);
                            String str = wobj.getString("w");
                            if(str.contains("nomatch") ){
                                return resultMap;
                            }
                            results.append(str).append("|");
                        }
                        word = results.toString();
                    }else {
                        JSONObject wobj = items.getJSONObject(0);
                        String str = wobj.getString("w");
                        if(str.contains("nomatch") ){
                            return resultMap;
                        }
                        results.append(str);
                        word = results.toString();
                    }

                    resultMap.put("结果",word);
                }
                // Confidence comes from the top-level integer "sc"; if it is missing, the
                // exception is caught and the map keeps "结果" without a confidence entry.
                int sc = joResult.getInt("sc");
                resultMap.put("置信度",sc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    public static String parseTextFromJson(String json){
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            // If a slot has no candidates or no "w", the exception stops the loop and the text
            // joined so far is returned.
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
