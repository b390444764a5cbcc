// Stand-in for com.mojang.brigadier.suggestion.Suggestion: one completion text for a span of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public class Suggestion implements Comparable<Suggestion> {
    private final StringRange range;
    private final String text;

    /**
     * No tooltip is taken or kept, unlike Brigadier's Suggestion, so equality and hashing use only
     * range and text.
     */
    public Suggestion(StringRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    public Suggestion expand(String command, StringRange range) {
        if (range.equals(this.range)) return this;
        StringBuilder sb = new StringBuilder();
        if (range.getStart() < this.range.getStart()) sb.append(command, range.getStart(), this.range.getStart());
        sb.append(text);
        if (range.getEnd() > this.range.getEnd()) sb.append(command, this.range.getEnd(), range.getEnd());
        return new Suggestion(range, sb.toString());
    }

    @Override
    public int compareTo(Suggestion o) {
        return text.compareTo(o.text);
    }

    public int compareToIgnoreCase(Suggestion o) {
        return text.compareToIgnoreCase(o.text);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Suggestion s && range.equals(s.range) && text.equals(s.text);
    }

    @Override
    public int hashCode() {
        return 31 * range.hashCode() + text.hashCode();
    }

    @Override
    public String toString() {
        return "Suggestion{range=" + range + ", text='" + text + "'}";
    }
}
