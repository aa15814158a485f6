/*
 * Supplies the adapter with one Indicator for each expression row.
 */
package de.alrimex.gebaerdenlernende;

interface IndicatorFactory {
    Indicator getIndicator();
}
