/*
 * A laser segment of length size that enters at the left edge (horizontal) or top edge (vertical).
 * It speeds up by 2.5% per update and kills the ball when its tip comes within the ball's size.
 * Update returns true once the whole segment has left the far edge, so Game drops it.
 */
package zensaren.jonathan.flexus;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

public class Lazer extends GameObject
{
    private Game game;

    private Ball ball;

    private float speed;
    private float acceleration;
    boolean type;
    //true = horizontal
    //false = vertical
    Vector2d pos;  //leading tip pos

    int size;
    //width or height depending on type

    public static final boolean HORIZONTAL=true;
    public static final boolean VERTICAL=false;

    private Paint paint;

    public Lazer(Game game, float offset, boolean type, Ball ball)
    {
        this.ball=ball;
        this.game=game;
        speed=1.2f;
        acceleration =1.025f;
        this.type=type;

        if (type==VERTICAL)
        {
            pos = new Vector2d(offset, 0);
        }
        else
        {
            pos = new Vector2d(0, offset);
        }

        // Segment length is a thirtieth of the view width, and the stroke is a quarter of that.
        size=game.gameView.getWidth()/30;

        paint=new Paint();
        paint.setColor(ContextCompat.getColor(game.gameActivity.getApplicationContext(), R.color.colorLazer));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size/4);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public boolean update()
    {
        // Growth is geometric: after n updates the speed is 1.2·1.025^n, about 2.4 px after 28
        // updates.
        speed=speed*acceleration;

        if (type==HORIZONTAL)
        {
            pos.x+=speed;
            // pos is the leading tip and the segment trails behind it, so removal waits until the
            // tail is past the edge as well.
            if (pos.x - size > game.gameView.getWidth())
            {
                return true;
            }
        }
        else
        {
            pos.y+=speed;
            if (pos.y - size > game.gameView.getHeight())
            {
                return true;
            }
        }

        // Runs only while the laser is on screen; an off-screen laser returns before this check.
        if (collidingWithBall())
        {
            game.dead=true;
            game.playSFX(game.soundDead);
        }

        return false;
    }

    private boolean collidingWithBall()
    {
        // Only the leading tip is tested, against the ball's size as a radius.
        return ( (pos.distance(ball.pos)) < (ball.size) );
    }

    public void draw(Canvas canvas)
    {
        if (type==VERTICAL)
        {
            canvas.drawLine(pos.x,pos.y-size,pos.x,pos.y,paint);
        }
        else
        {
            canvas.drawLine(pos.x-size,pos.y,pos.x,pos.y,paint);
        }
    }
}
