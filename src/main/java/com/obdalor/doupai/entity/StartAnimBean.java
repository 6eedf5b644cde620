/*
 * Pairs a name with an integer id, both public and each also reachable through a getter and a
 * setter.
 */
package com.obdalor.doupai.entity;

public class StartAnimBean {

    public String name;
    public int id;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
