/*
 * A header row that carries only text. It reports itself as a section, with expression index -1
 * and no indicator.
 */
package de.alrimex.gebaerdenlernende;

class SectionItem implements Item {
    private final String text;

    public SectionItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getExpressionIdx() {
        return -1;
    }

    @Override
    public Indicator getIndicator() {
        return null;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
