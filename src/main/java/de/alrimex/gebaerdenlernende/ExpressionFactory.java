/*
 * Looks up an Expression by list index or by exact text.
 */
package de.alrimex.gebaerdenlernende;

interface ExpressionFactory {
    Expression getExpression(int idx);
    Expression getExpression(String text);
}
