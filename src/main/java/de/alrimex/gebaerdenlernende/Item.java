/*
 * A list row: its text, expression index, indicator and section flag.
 */
package de.alrimex.gebaerdenlernende;

interface Item {
    String getText();
    int getExpressionIdx();
    Indicator getIndicator();
    boolean isSection();
}
