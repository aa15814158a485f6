/*
 * Looks up expressions in a list held by reference, where each position is the expression's index.
 * Both lookups return null instead of throwing when nothing matches.
 */
package de.alrimex.gebaerdenlernende;

import java.util.ArrayList;

class ArrayListBasedExpressionFactory implements ExpressionFactory {
    private ArrayList<String> expressions;

    ArrayListBasedExpressionFactory(ArrayList<String> expressions) {
        this.expressions = expressions;
    }

    @Override
    public Expression getExpression(int idx) {
        if (idx < 0 || expressions.size() <= idx) {
            return null;
        }

        return new Expression(idx, expressions.get(idx));
    }

    @Override
    public Expression getExpression(String text) {
        if (text.isEmpty()) {
            return null;
        }

        // indexOf finds the first equal entry, so when texts repeat the lowest index wins.
        int idx = expressions.indexOf(text);
        if (idx == -1) {
            return null;
        }

        return new Expression(idx, text);
    }
}
