/*
 * Serializable record of a saved login with derived display strings. displayName picks the trimmed
 * profile name, then the trimmed username, then an empty string; avatarInitials and
 * displaySubtitle both build on that result.
 */
package com.belsatec.player.GetterSetter;

import java.io.Serializable;

public class RecentUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String profileName;
    private String username;
    private String password;
    public RecentUser(String profileName, String username, String password) {
        this.profileName = profileName;
        this.username = username;
        this.password = password;
    }
    /**
     * Examples: "ada lovelace" gives "AL", "ada" gives "A", and an empty display name gives "?".
     * Because displayName trims, the first split part is never empty.
     */
    public String avatarInitials() {
        String name = displayName();
        if (name.isEmpty()) return "?";
        String[] parts = name.split("\\s+");
        if (parts.length >= 2 && !parts[0].isEmpty() && !parts[1].isEmpty()) {
            return (String.valueOf(parts[0].charAt(0)) + parts[1].charAt(0)).toUpperCase();
        }
        return String.valueOf(name.charAt(0)).toUpperCase();
    }
    public String displayName() {
        if (profileName != null && !profileName.trim().isEmpty()) return profileName.trim();
        if (username != null && !username.trim().isEmpty()) return username.trim();
        return "";
    }

    public String displaySubtitle() {
        String u = username == null ? "" : username.trim();
        String dn = displayName();
        // Blank when the username is already what displayName shows, such as when no profile name
        // is set. Otherwise it is the trimmed username, which may itself be empty.
        return u.equals(dn) ? "" : u;
    }

    public String getPassword() {
        return password;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
