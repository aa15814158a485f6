/*
 * The sink that LogD forwards each tagged message to.
 */
package de.alrimex.gebaerdenlernende;

interface Logger {
    void Log(String tag, String message);
}
