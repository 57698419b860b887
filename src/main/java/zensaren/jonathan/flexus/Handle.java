/*
 * An invisible control point that, while a touch is down, moves toward the touch position by at
 * most 50 px per update and is clamped to the view. Its update always returns false, so Game never
 * removes it.
 */
package zensaren.jonathan.flexus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Handle extends GameObject
{
	private boolean dragging;
	public Vector2d pos;
	private Vector2d startPos;
	private float size;
	private Game game;
	private Paint paint;
	private int id;
	boolean test=true;

	public Handle(Game game)
	{
		paint=new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(10.0f);
		pos=new Vector2d(game.gameView.getWidth()/2,game.gameView.getHeight()/2);
		startPos=pos.clone();
		size=game.gameView.getWidth()/20;
		this.game=game;
		dragging=false;
	}

	public void draw(Canvas canvas)
    {
    }

	public boolean update()
	{
		if (game.touchDown)
		{
			float d = 50;
			Vector2d direction = game.touchPos.clone();
			direction.subtract(pos);

			// Caps the step. For example, a touch 30 px away is reached in one update, while one
			// 200 px away needs four.
			float distance = Math.min(d, direction.length());

			direction.normalize().multiply(distance);

			pos.add(direction);

			if (pos.x > game.gameView.getWidth())
			{
				pos.x = game.gameView.getWidth();
			}
			else if (pos.x < 0)
			{
				pos.x = 0;
			}

			if (pos.y>game.gameView.getHeight())
			{
				pos.y= game.gameView.getHeight();
			}
			if (pos.y<0)
			{
				pos.y=0;
			}
		}
		else
		{
			// Between touches the start point follows the handle.
			startPos=pos.clone();
		}

		return false;
	}
}
