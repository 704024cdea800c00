/*
 * Immutable holder for one OpenVPN server entry, built once through the constructor and read
 * through getters.
 */
package com.belsatec.player.vpnFiles;

/**
 * An OpenVPN server entry; config holds the .ovpn file as Base64.
 */
public class ServerFile {
    private int id;
    /**
     * Also the name that VpnConnectionActivity saves as the connected server and compares when it
     * starts.
     */
    private String name;
    private String username;
    private String password;
    /**
     * VpnActivity passes this string unchanged to VpnConnectionActivity, which decodes it and
     * treats an invalid value as an empty profile.
     */
    private String config;
    private boolean remote;
    private String countryName;
    private String logo;

    public ServerFile(int id, String name, String username, String password, String config, boolean remote, String countryName, String logo) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.password = password;
        this.config = config;
        this.remote = remote;
        this.countryName = countryName;
        this.logo = logo;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getLogo() {
        return logo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getConfig() {
        return config;
    }

    public boolean isRemote() {
        return remote;
    }
}
