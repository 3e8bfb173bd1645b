/*
 * Query settings for fetching a person list: a favorites filter, sort order, page size and offset,
 * and department, search and queue filters. favorites is stored as 0 or 1, while the constructor,
 * getter and setter all use booleans. getDefaultPersonParams supplies a starting set of values,
 * and copy produces a separate instance, so one set can be changed without affecting another.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;

public class PersonParams implements Serializable {
    private int favorites;
    private int sorting;
    private int limit;
    private int start;
    private String department;
    private String search;
    private String queue;


    public PersonParams(boolean favorites, int sorting, int limit, int start, String department, String search, String queue) {
        // true is stored as 1 and false as 0. getFavorites and copy turn it back into a boolean by
        // testing for 1.
        this.favorites = favorites ? 1 : 0;
        this.sorting = sorting;
        this.limit = limit;
        this.start = start;
        this.department = department;
        this.search = search;
        this.queue = queue;
    }


    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public int getSorting() {
        return sorting;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getQueue() {
        return queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }


    public boolean getFavorites() {
        return favorites == 1;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites ? 1 : 0;
    }

    public static PersonParams getDefaultPersonParams() {
        // Defaults are first-name sorting, at most 1000 rows starting at offset 0, no favorites
        // filter, and empty department, search and queue strings.
        return new PersonParams(false, CatalogSortType.CatalogSortTypeFirstName.getValue(), 1000, 0, "", "", "");
    }

    @Override
    public String toString() {
        // Joins the raw values with no separator. For example, favorites 0, sorting 1, limit 1000,
        // start 0 and three empty strings give "0110000". A null string appears as "null".
        return "" + favorites + sorting + limit + start + department + search + queue;
    }

    public PersonParams copy() {
        // favorites == 1 converts the stored int back into the boolean that the constructor
        // expects.
        PersonParams copy = new PersonParams(favorites == 1, sorting, limit, start, department, search, queue);
        return copy;
    }
}
