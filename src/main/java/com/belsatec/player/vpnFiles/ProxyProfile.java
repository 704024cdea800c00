/*
 * Immutable holder for one proxy profile: every field is set once in the constructor and read
 * through getters.
 */
package com.belsatec.player.vpnFiles;

/**
 * A proxy profile (http or socks); source is "local" or "remote".
 */
public class ProxyProfile {
    /**
     * Row id; ProxyManagerActivity creates new local profiles with 0.
     */
    private int id;
    private String profileName;
    /**
     * ProxyManagerActivity always stores "http" for the profiles it creates.
     */
    private String proxyType;
    private String host;
    /**
     * The add dialog saves only values greater than zero.
     */
    private int port;
    private String username;
    /**
     * Kept exactly as typed; the add dialog trims the other text fields but not this one.
     */
    private String password;
    private String source;
    private String country;
    private String logo;
    /**
     * ProxyManagerActivity marks the active row from ChooserConfigBuilder, not from this flag.
     */
    private boolean active;
    /**
     * Creation time in epoch milliseconds.
     */
    private long createdAt;

    public ProxyProfile(int id, String profileName, String proxyType, String host, int port, String username, String password, String source, String country, String logo, boolean active, long createdAt) {
        this.id = id;
        this.profileName = profileName;
        this.proxyType = proxyType;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.source = source;
        this.country = country;
        this.logo = logo;
        this.active = active;
        this.createdAt = createdAt;
    }

    public String getCountry() {
        return country;
    }

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProxyType() {
        return proxyType;
    }

    public String getSource() {
        return source;
    }

    public String getUsername() {
        return username;
    }

    public boolean isActive() {
        return active;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
