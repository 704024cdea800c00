/*
 * Immutable holder for one WireGuard profile row. WgProfileDao.read builds it and
 * WgProfileDao.values turns it back into columns; it has no setters, so changing a profile means
 * building a new instance.
 */
package com.belsatec.player.vpnFiles;

/**
 * A WireGuard profile; source is "local" or "remote".
 */
public class WgProfile {
    /**
     * Row id as read from the database; it is not written on insert, because the DAO leaves it
     * out.
     */
    private int id;
    private String profileName;
    private String config;
    /**
     * WgProfileDao.replaceRemote treats only the exact text "remote" as config-supplied.
     */
    private String source;
    private String country;
    private String logo;
    private String endpoint;
    private boolean active;
    private long createdAt;

    public WgProfile(int id, String profileName, String config, String source, String country, String logo, String endpoint, boolean active, long createdAt) {
        this.id = id;
        this.profileName = profileName;
        this.config = config;
        this.source = source;
        this.country = country;
        this.logo = logo;
        this.endpoint = endpoint;
        this.active = active;
        this.createdAt = createdAt;
    }

    public String getProfileName() {
        return profileName;
    }

    public int getId() {
        return id;
    }

    public String getConfig() {
        return config;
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

    public String getEndpoint() {
        return endpoint;
    }

    public boolean isActive() {
        return active;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
