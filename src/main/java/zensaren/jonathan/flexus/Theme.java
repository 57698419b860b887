/*
 * Plain data holder for a visual theme: colors, ball drawable, display name and cost, with no
 * behavior.
 */
package zensaren.jonathan.flexus;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class Theme {
    public Color bgColor;
    public Drawable ballGraphic;
    public Color goalColor;
    public Color lineColor;
    public Color lazerColor;
    public Color txtColor;
    public String Name;
    public int Cost;
}
