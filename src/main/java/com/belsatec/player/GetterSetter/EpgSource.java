/*
 * Describes an EPG source by name, URL and a lastUpdated string. getKey derives a lookup key from
 * the name, and toString prints all three fields.
 */
package com.belsatec.player.GetterSetter;

public class EpgSource {
    private String name;
    private String url;
    private String lastUpdated;

    public EpgSource() {
    }

    /**
     * Lowercases the name and strips all whitespace; for example, "My EPG Feed" gives "myepgfeed".
     * A null or empty name gives "". Two names that differ only in case or spacing share a key.
     */
    public String getKey() {
        if (name == null || name.isEmpty()) return "";
        return name.toLowerCase().replaceAll("\\s+", "");
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "EpgSource{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", lastUpdated='" + lastUpdated + '\'' +
                '}';
    }

    public EpgSource(String name, String url, String lastUpdated) {
        this.name = name;
        this.url = url;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Sets lastUpdated to "" rather than leaving it null, unlike the no-arg constructor.
     */
    public EpgSource(String name, String url) {
        this.name = name;
        this.url = url;
        lastUpdated = "";
    }
}
