package com.belsatec.player.MovieInfoGetterSetter;

/**
 * The "audio" block of a movie's info.
 */
public class Audio {
}
