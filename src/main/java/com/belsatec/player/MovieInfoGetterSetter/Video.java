package com.belsatec.player.MovieInfoGetterSetter;

/**
 * The "video" block of a movie's info.
 */
public class Video {
}
