/*
 * Pairs an int id with a name string, both fixed by the constructor; getName returns the name.
 */
package com.torteren.nightchat.bean;

public class MainTabRoomType {
    private int id;
    private String name;

    public MainTabRoomType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
