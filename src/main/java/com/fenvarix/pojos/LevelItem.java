package com.fenvarix.pojos;

/**
 * A name and value pair of a summit level.
 */
public class LevelItem {

    private final String name;
    private final String value;

    public LevelItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
