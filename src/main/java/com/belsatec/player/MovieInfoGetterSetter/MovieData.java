package com.belsatec.player.MovieInfoGetterSetter;

/**
 * The "movie_data" block of a movie info response.
 */
public class MovieData {
}
