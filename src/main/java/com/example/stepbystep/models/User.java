/*
 * Holds a user: the username and logged_in value are fixed at construction. Name, surname and
 * profile picture are set later and stay null until then.
 */
package com.example.stepbystep.models;

public class User {

    private String username;
    /**
     * Kept as an int with no setter, so only a new User can change it.
     */
    private int logged_in;
    private String name;
    private String surname;
    private String profile_picture;

    public User(String username, int logged_in) {
        this.username = username;
        this.logged_in = logged_in;
    }

    public String getUsername() {
        return username;
    }

    public int getLogged_in() {
        return logged_in;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }
}
