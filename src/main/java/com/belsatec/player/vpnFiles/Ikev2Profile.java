/*
 * Immutable holder for one IKEv2 profile: the constructor sets every field and the class exposes
 * only getters.
 */
package com.belsatec.player.vpnFiles;

/**
 * An IKEv2 profile; source is "local" or "remote".
 */
public class Ikev2Profile {
    /**
     * Database id; IKEv2ManagerActivity passes 0 when it creates a new local profile.
     */
    private int id;
    private String profileName;
    private String serverAddress;
    private String remoteId;
    private String username;
    /**
     * Stored as entered; the add dialog does not trim it, so leading or trailing spaces are kept.
     */
    private String password;
    /**
     * IKEv2ManagerActivity sets "local" for profiles added by hand.
     */
    private String source;
    private String country;
    private String logo;
    private boolean active;
    /**
     * Creation time in epoch milliseconds, from System.currentTimeMillis when added locally.
     */
    private long createdAt;

    public Ikev2Profile(int id, String profileName, String serverAddress, String remoteId, String username, String password, String source, String country, String logo, boolean active, long createdAt) {
        this.id = id;
        this.profileName = profileName;
        this.serverAddress = serverAddress;
        this.remoteId = remoteId;
        this.username = username;
        this.password = password;
        this.source = source;
        this.country = country;
        this.logo = logo;
        this.active = active;
        this.createdAt = createdAt;
    }

    public String getPassword() {
        return password;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getUsername() {
        return username;
    }

    public int getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getCountry() {
        return country;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isActive() {
        return active;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
