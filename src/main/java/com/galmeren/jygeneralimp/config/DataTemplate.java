/*
 * Keeps string values in a flat key map and in per-type maps, both created the first time any
 * method needs them. setData ignores null values, so an existing entry cannot be cleared through
 * it. getData returns the default when a key is absent or its value is empty, e.g. a stored ""
 * reads back as the default. setMap(map, type) stores the caller's map itself under the type,
 * while setMap(map) copies entries one by one.
 */
package com.galmeren.jygeneralimp.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataTemplate {

    /**
     * Flat key/value store; stays null until the first get or set creates it.
     */
    protected Map<String, String> map;
    /**
     * Maps each type name to its own key/value map; stays null until createMapArray runs.
     */
    protected Map<String, Map<String, String>> mapArray;
    
    public DataTemplate() {
        map = null;
        mapArray = null;
    }

    public final void setData(String key, String value) {
        createMap();
        // A null value leaves any earlier value for the key in place.
        if (value != null) {
            map.put(key, value);
        }
    }

    public final String getData(String key, String defaultValue){
        createMap();
        String value = defaultValue;
        try {
            value = map.get(key);
        } catch (Exception e) {
            value = defaultValue;
        }
        // Treats a stored empty string like a missing key.
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }
    
    protected final void createMap(){
        if (map != null) {
            return;
        }
        
        map = new HashMap<String, String>();
    }
    
    
    
    public final Map<String, String> getMap(){
        if (map == null) {
            map = new HashMap<String, String>();
        }
        return map;
    }

    public final void setMap(Map<String, String> map){
        // The parameter shadows the field, so a null argument becomes a local empty map, the loop
        // runs zero times, and the stored data is unchanged.
        if (map == null) {
            map = new HashMap<String, String>();
        }
        Set<String> set = map.keySet();
        for (String key : set) {
            setData(key, map.get(key));
        }
    }
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    protected final void createMapArray(String type){
        if (mapArray == null) {
            mapArray = new HashMap<String,Map<String, String>>();
        }
        // A null type only makes sure the outer map exists and adds no entry.
        if (type == null) {
            return;
        }
        if (!mapArray.containsKey(type)) {
            mapArray.put(type, new HashMap<String, String>());
        }
    }
    
    public final void setData(String type, String key, String value) {
        createMapArray(type);
        if (value != null) {
            Map<String, String> map = mapArray.get(type);
            map.put(key, value);
            mapArray.put(type, map);
        }
    }

    /**
     * With a null type, mapArray.get(null) gives null and the chained get throws; the catch then
     * returns the default.
     */
    public final String getData(String type, String key, String defaultValue){
        createMapArray(type);
        String value = defaultValue;
        try {
            value = mapArray.get(type).get(key);
        } catch (Exception e) {
            value = defaultValue;
        }
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }
    
    /**
     * Returns the live inner map, so edits to it change the stored data; a null type returns null.
     */
    public final Map<String, String> getMap(String type){
        createMapArray(type);
        Map<String, String> arrayMap = null;
        try {
            arrayMap = mapArray.get(type);
        } catch (Exception e) {
        }
        return arrayMap;
    }

    public final void setMap(Map<String, String> map, String type){
        createMapArray(type);
        if(map == null || type == null){
            return;
        }
        // Replaces any existing map for the type with the caller's own instance, not a copy.
        mapArray.put(type, map);
    }
    
    public final Map<String, Map<String, String>> getMaps(){
        createMapArray(null);
        return mapArray;
    }

}
