/*
 * Static front for logging that formats each message and forwards it to one shared Logger. The
 * Logger starts as a LogDLogger and can be replaced with SetLogger. Value and Expect append their
 * numbers in quotes.
 */
package de.alrimex.gebaerdenlernende;

public class LogD {

    private static Logger logger = new LogDLogger();

    public static void SetLogger(Logger logger){
        LogD.logger = logger;
    }

    public static void Log(String tag, String message) {
        logger.Log(tag, message);
    }

    public static void Value(String tag, String message, int value) {
        logger.Log(tag, message + ": '" + Integer.toString(value) + "'");
    }

    public static void Expect(String tag, String message, int expected, int actual) {
        logger.Log(tag, message + ": Expected: '" + Integer.toString(expected) + "', Actual: '" + Integer.toString(actual) + "'");
    }

    /**
     * For bounds 2 and 5 and actual 7, the text ends with ": Expected range: '2'.'5', Actual:
     * '7'".
     */
    public static void Expect(String tag, String message, int range_lower_bound, int range_upper_bound, int actual) {
        logger.Log(tag, message + ": Expected range: '" +
                Integer.toString(range_lower_bound) + "'.'" +
                Integer.toString(range_upper_bound) + "', " +
                "Actual: '" + Integer.toString(actual) + "'");
    }
}
