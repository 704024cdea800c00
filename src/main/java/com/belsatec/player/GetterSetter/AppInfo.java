package com.belsatec.player.GetterSetter;

/**
 * An external player: its label and package name.
 */
public class AppInfo {
    private String appName;
    private String pkgName;

    /**
     * Both values are stored as given; nothing here checks that the package exists.
     */
    public AppInfo(String appName, String pkgName) {
        this.appName = appName;
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }
}
