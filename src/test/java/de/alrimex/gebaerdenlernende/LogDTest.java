/*
 * Checks that each LogD method formats its message in its own pattern and passes the tag and text
 * to the installed logger.
 */
package de.alrimex.gebaerdenlernende;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class LogDTest {
    @Test
    public void messagesReachTheLoggerSetInTheFormOfTheirMethod() {
        ArrayList<String> logged = new ArrayList<>();
        LogD.SetLogger((tag, message) -> logged.add(tag + " " + message));

        LogD.Log("T", "plain");
        LogD.Value("T", "value", 3);
        LogD.Expect("T", "expect", 1, 2);
        LogD.Expect("T", "range", 0, 9, 12);

        assertEquals("T plain", logged.get(0));
        assertEquals("T value: '3'", logged.get(1));
        assertEquals("T expect: Expected: '1', Actual: '2'", logged.get(2));
        assertEquals("T range: Expected range: '0'.'9', Actual: '12'", logged.get(3));
        // Replaces the capturing logger with a LogDLogger, so later code no longer writes into
        // this test's list.
        LogD.SetLogger(new LogDLogger());
    }
}
