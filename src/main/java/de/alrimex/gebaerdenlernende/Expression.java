/*
 * Pairs an expression's index in the source list with its text, and offers no setters.
 */
package de.alrimex.gebaerdenlernende;

class Expression {
    public Expression(int idx, String string) {
        this.idx = idx;
        this.expression = string;
    }

    public int getIdx() {
        return idx;
    }

    public String getString() {
        return expression;
    }

    private int idx;
    private String expression;
}
