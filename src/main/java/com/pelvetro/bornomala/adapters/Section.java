/*
 * Names one group of items, shown as a full-width header row.
 */
package com.pelvetro.bornomala.adapters;

public class Section {
    private final String name;

    public Section(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
