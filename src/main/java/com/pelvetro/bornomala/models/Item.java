/*
 * Holds one entry's image and sound resource ids, its display name and a position number, all
 * fixed at construction.
 */
package com.pelvetro.bornomala.models;

public class Item {
    private final int imageResource;
    /**
     * Resource id of the entry's sound, read through getsoundResource.
     */
    private final int soundResource;
    private final String name;
    // The item's place in its section, 0 to n-1 in add order.
    private final int index;

    public Item(int imageResource, int soundResource, String name, int index) {
        this.imageResource = imageResource;
        this.soundResource = soundResource;
        this.name = name;
        this.index = index;
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getsoundResource() {
        return soundResource;
    }

    public String getName() {
        return name;
    }
}
