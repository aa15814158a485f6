/*
 * The default Logger, whose Log method discards every tag and message.
 */
package de.alrimex.gebaerdenlernende;

class LogDLogger implements Logger {
    @Override
    public void Log(String tag, String message) {
    }
}
