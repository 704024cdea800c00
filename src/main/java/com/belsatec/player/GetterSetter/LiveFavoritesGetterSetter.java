/*
 * Wraps a single mutable integer id, set at construction and read or replaced through its getter
 * and setter.
 */
package com.belsatec.player.GetterSetter;

public class LiveFavoritesGetterSetter {
    int favorites_id;


    public LiveFavoritesGetterSetter(int fav_id){
        this.favorites_id = fav_id;
    }
    public int getFavorites_id() {
        return favorites_id;
    }

    public void setFavorites_id(int favorites_id) {
        this.favorites_id = favorites_id;
    }
}
