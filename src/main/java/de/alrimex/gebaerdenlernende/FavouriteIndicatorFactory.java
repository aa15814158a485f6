/*
 * Hands out a new FavouriteIndicator on each call, all reading the same Favourites instance.
 */
package de.alrimex.gebaerdenlernende;

class FavouriteIndicatorFactory implements IndicatorFactory {
    FavouriteIndicatorFactory(Favourites favourites) {
        this.favourites = favourites;
    }
    public Indicator getIndicator() {
        return new FavouriteIndicator(favourites);
    }

    private final Favourites favourites;
}
