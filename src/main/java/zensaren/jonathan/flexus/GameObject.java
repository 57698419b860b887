/*
 * Base of the scene objects; Game removes, or scores for goals, those whose update returns true.
 */
package zensaren.jonathan.flexus;

import android.graphics.Canvas;

public abstract class GameObject
{

    public abstract boolean update();

    public abstract void draw(Canvas canvas);

    public String getTag()
    {
        return "GameObject";
    }
}
