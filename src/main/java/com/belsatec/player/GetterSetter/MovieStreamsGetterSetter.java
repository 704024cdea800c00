/*
 * Holds one movie's catalogue fields as passed to the constructor. Three values can change
 * afterwards: apiOrder, container_extension and the fave flag. apiOrder and fave are not
 * constructor arguments, so they start at 0 and false until their setters run.
 */
package com.belsatec.player.GetterSetter;

import java.io.Serializable;

/**
 * A movie from get_vod_streams or a saved movie row; direct_source holds the playlist name for saved rows.
 * Serializable so a feedback listener can carry it.
 */
public class MovieStreamsGetterSetter implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies still load after compatible changes to the
     * class; changing it makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int num;
    private String name;
    private String genre;
    private String actors;
    private String stream_type;
    private int stream_id;
    private String stream_icon;
    private String rating;
    /**
     * Kept as text alongside rating; nothing here converts between the two scales, so each is
     * returned exactly as stored.
     */
    private String rating_5based;
    private String added;
    private int category_id;
    /**
     * The only constructor value with a setter, so code that holds the object can replace the
     * extension in place, and every later reader sees the new value.
     */
    private String container_extension;
    private int custom_sid;
    private String direct_source;
    /**
     * Not a constructor argument, so it reads 0 until setApiOrder is called.
     */
    private int apiOrder;
    /**
     * Starts false on every new object, whatever the source row was; only setFave changes it.
     */
    private boolean fave;

    public MovieStreamsGetterSetter(int num, String name, String genre, String actors, String stream_type, int stream_id, String stream_icon, String rating, String rating_5based, String added, int category_id, String container_extension, int custom_sid, String direct_source) {
        this.num = num;
        this.name = name;
        this.genre = genre;
        this.actors = actors;
        this.stream_type = stream_type;
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.rating = rating;
        this.rating_5based = rating_5based;
        this.added = added;
        this.category_id = category_id;
        this.container_extension = container_extension;
        this.custom_sid = custom_sid;
        this.direct_source = direct_source;
    }

    public String getActors() {
        return actors;
    }

    public String getAdded() {
        return added;
    }

    public int getApiOrder() {
        return apiOrder;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public int getCustom_sid() {
        return custom_sid;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public String getGenre() {
        return genre;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getRating() {
        return rating;
    }

    public String getRating_5based() {
        return rating_5based;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public boolean isFave() {
        return fave;
    }

    public void setApiOrder(int apiOrder) {
        this.apiOrder = apiOrder;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public void setFave(boolean fave) {
        this.fave = fave;
    }
}
