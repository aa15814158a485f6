/*
 * A non-section row holding an expression's display text, its index in the source list and an
 * optional indicator. The adapter uses that index as the item id and as its map key.
 */
package de.alrimex.gebaerdenlernende;

class ExpressionItem implements Item {
    public ExpressionItem(String text, int expressionIdx, Indicator indicator) {
        this.text = text;
        this.expressionIdx = expressionIdx;
        this.indicator = indicator;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getExpressionIdx() {
        return expressionIdx;
    }

    @Override
    public Indicator getIndicator() {
        return indicator;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    private final String text;
    private final int expressionIdx;
    private final Indicator indicator;
}
