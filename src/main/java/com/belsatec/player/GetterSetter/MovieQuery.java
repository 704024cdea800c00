/*
 * Immutable set of movie list filters: a category id, search, genre, actor and sort strings, and a
 * list of locked category ids. Each with-method returns a new instance that copies every other
 * field, so a caller changes one or two values without altering a query other code holds.
 */
package com.belsatec.player.GetterSetter;

import java.util.List;

public class MovieQuery {

    public final int categoryId;
    public final String search;
    public final String genre;
    public final String actor;
    public final String sort;

    /**
     * The constructor and every with-method pass this same list reference along, so instances
     * share it rather than copying it.
     */
    public final List<Integer> lockedCategoryIds;

    public MovieQuery(int categoryId,
                      String search,
                      String genre,
                      String actor,
                      String sort,
                      List<Integer> lockedCategoryIds) {

        this.categoryId = categoryId;
        this.search = search;
        this.genre = genre;
        this.actor = actor;
        this.sort = sort;
        this.lockedCategoryIds = lockedCategoryIds;
    }

    public MovieQuery withGenreActor(String g, String a) {
        return new MovieQuery(categoryId, search, g, a, sort, lockedCategoryIds);
    }

    public MovieQuery withSearch(String s) {
        return new MovieQuery(categoryId, s, genre, actor, sort, lockedCategoryIds);
    }

    public MovieQuery withSort(String s) {
        return new MovieQuery(categoryId, search, genre, actor, s, lockedCategoryIds);
    }
}
