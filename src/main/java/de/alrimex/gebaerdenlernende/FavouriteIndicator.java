/*
 * Shows a faint star, at alpha 0.1, on rows whose expression is a favourite and hides it on the
 * others. The icon is never clickable, so the click handler does nothing.
 */
package de.alrimex.gebaerdenlernende;

class FavouriteIndicator implements Indicator {
    FavouriteIndicator(Favourites favourites) {
        this.favourites = favourites;
    }

    public boolean isVisible(int expressionIdx) {
        return favourites.contains(expressionIdx);
    }

    public float getAlpha(int expressionIdx) {
        return 0.1f;
    }

    public int getDrawableResourceId(int expressionIdx) {
        return R.drawable.ic_star_24dp;
    }

    public int getImageViewId() {
        return R.id.favouriteIconExpression;
    }

    public boolean isClickable(int expressionIdx) {
        return false;
    }

    public void handleIndicatorClick(int expressionIdx) {}

    private final Favourites favourites;
}
