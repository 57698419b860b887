/*
 * Holds the four points of the cubic Bezier that the ball reads and draws it as a stroke. The ends
 * are fixed at 15%/85% of the view's width and height. For example, a 1000×2000 view gives ends at
 * (150, 1700) and (850, 300). Each update sets both control points to the handle's position.
 */
package zensaren.jonathan.flexus;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

public class Curve extends GameObject {

	private Game game;
	private Handle handle;

	private Paint paint;
	private Path path;

	private float curveMultiplier = 1.2f;
	
	public Vector2d[] points = new Vector2d[4];
	
	public Curve(Game g, Handle h) {
		super();
		
		points[0] = new Vector2d(0.15f*g.gameView.getWidth(), 0.85f*g.gameView.getHeight());
		points[1] = new Vector2d(0, 0);
		points[2] = new Vector2d(0, 0);
		points[3] = new Vector2d(0.85f*g.gameView.getWidth(), 0.15f*g.gameView.getHeight());

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(ContextCompat.getColor(g.gameActivity.getApplicationContext(), R.color.colorCurve));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(g.gameView.getHeight()/100);

		path = new Path();
		
		handle = h;
		game = g;
	}
	
	@Override
	public boolean update() {
		// both control points follow the handle
		points[1] = handle.pos;
		// The handle's position object itself is assigned, not a copy, so later changes to it
		// reshape the curve; before the first update, both control points sit at (0, 0).
		points[2] = handle.pos;
		
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		// Clearing the path first keeps each frame from adding another segment on top of the
		// previous ones.
		path.reset();

		path.moveTo(points[0].x, points[0].y);
		path.cubicTo(points[1].x, points[1].y,
				     points[2].x, points[2].y,
				     points[3].x, points[3].y);

		
		canvas.drawPath(path, paint);
	}

}
