package com.obdalor.doupai.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * The map is stored and returned by reference. Serializing works only if the map and its values
 * are serializable.
 */
public class SerializableMap implements Serializable {
    private Map<String, FabuBean> map;

    public Map<String, FabuBean> getMap() {
        return map;
    }

    public void setMap(Map<String, FabuBean> map) {
        this.map = map;
    }
}
