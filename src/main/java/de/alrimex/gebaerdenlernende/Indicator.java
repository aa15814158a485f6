/*
 * Per-expression contract for a row icon: image view, visibility, drawable, alpha and click
 * handling.
 */
package de.alrimex.gebaerdenlernende;

interface Indicator {
    boolean isVisible(int expressionIdx);
    float getAlpha(int expressionIdx);
    int getDrawableResourceId(int expressionIdx);
    int getImageViewId();
    boolean isClickable(int expressionIdx);
    void handleIndicatorClick(int expressionIdx);
}
