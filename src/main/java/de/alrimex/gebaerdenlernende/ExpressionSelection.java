/*
 * Set-like selection of expression ids, implemented by Favourites with database backing.
 */
package de.alrimex.gebaerdenlernende;

public interface ExpressionSelection {
    void add(int id);
    void remove(int id);
    boolean contains(int id);
    long count();
    boolean empty();
}
