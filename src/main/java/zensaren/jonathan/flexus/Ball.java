/*
 * Moves a ball along the cubic Bezier held in the shared Curve and draws it as a filled circle.
 * Each update call moves a phase forward and maps it through a sine, so the ball swings back and
 * forth between the curve's two ends. Once the game is dead or ended, drawing grows the ball and
 * fades it out.
 */
package zensaren.jonathan.flexus;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

public class Ball extends GameObject {

	//game
	Game game;

	//parameters
	public Vector2d pos;
	public float size;
	float startExplode = 0;
	private float posOnCurve = 0;
	private float posIncrement;

	//other objects needed
	Curve curve;

	//android objects
	Paint paint;

	public Ball(Game game, Curve curve) {
		this.game = game;

		pos = new Vector2d(game.gameView.getWidth() / 2, game.gameView.getHeight() / 2);
		size = game.gameView.getWidth() / 40;

		paint = new Paint();
		paint.setColor(ContextCompat.getColor(game.gameActivity.getApplicationContext(), R.color.colorBall));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		this.curve = curve;
	}

	@Override
	public boolean update() {
		posIncrement += 0.02;
		// The sine output in [-1, 1] is halved and shifted to give t in [0, 1]; for example, a
		// phase of 0 gives t = 0.5, the middle of the curve, and one full swing takes about 2π /
		// 0.02 ≈ 314 updates.
		posOnCurve = (float)Math.sin(posIncrement) / 2.0f + 0.5f;
		pos = getCubicBezierPoint(curve.points, posOnCurve);

		return false;
	}

	@Override
	public void draw(Canvas canvas) {

		if (game.dead || game.ended) {
			if (startExplode == 0) {
				startExplode = game.gameThread.gameTime;
			}
			// The explosion is timed from the first draw after death: the radius is the base size
			// times (2 × elapsed + 1), so it triples after one time unit, while alpha falls
			// linearly to 0 over that unit and the min keeps it there.
			size = game.gameView.getWidth() / 40 * ((2 * (game.gameThread.gameTime - startExplode)) + 1);
			paint.setAlpha((int) (255 - Math.min(game.gameThread.gameTime - startExplode, 1) * 255));
		}
		canvas.drawCircle(pos.x, pos.y, size, paint);
	}

	private Vector2d getCubicBezierPoint(Vector2d[] points, float t) {
		// Bernstein form of a cubic: t = 0 yields points[0] and t = 1 yields points[3], so the
		// array must hold four non-null points.
		float x = (1 - t) * (1 - t) * (1 - t) * points[0].x + 3 * (1 - t) * (1 - t) * t * points[1].x + 3 * (1 - t) * t * t * points[2].x + t * t * t * points[3].x;
		float y = (1 - t) * (1 - t) * (1 - t) * points[0].y + 3 * (1 - t) * (1 - t) * t * points[1].y + 3 * (1 - t) * t * t * points[2].y + t * t * t * points[3].y;
		return new Vector2d(x, y);
	}

}
