/*
 * Holds an icon id with a breaker flag; toString appends '!' when symmetryBreaker is set.
 */
package de.elvevio.android.symmetry.model;

public class IconInfo {
    public String iconId;

    public boolean symmetryBreaker = false;
    public IconInfo symmetryIcon = null;

    public boolean x2 = false;

    @Override
    public String toString() {
        return iconId + (symmetryBreaker ? "!" : "");
    }
}
