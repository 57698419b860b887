/*
 * A circular target that cycles through NEW, APPEAR, ACTIVE, DISAPPEAR and back to NEW. It is
 * placed at random, fades in over one second, gives a point when the ball's centre enters it, then
 * fades out and respawns. Once the game is dead or ended, draw sets FREEZE, which update has no
 * branch for, so the cycle stops.
 */
package zensaren.jonathan.flexus;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

public class Goal extends GameObject
{
    private enum State{NEW,APPEAR,ACTIVE,DISAPPEAR,FREEZE}
    private State state;

    int alpha=255;
    private float timeReset;

    private Game game;
    private float size;
    private Vector2d pos;
    private Ball ball;
    private Paint paint;

    public Goal(Game game, Ball ball)
    {
        this.ball=ball;
        this.game=game;

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(game.gameView.getHeight()/80);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(game.gameActivity.getApplicationContext(), R.color.colorGoal));

        state = State.NEW;
    }

    public String getTag()
    {
        return "Goal";
    }

    public boolean update()
    {
        if(state == State.NEW) {

            // Keeps the centre in the central 70% of the view. For example, a width of 1000 gives
            // x from 150 to 850.
            this.pos = new Vector2d((float)Math.random()*game.gameView.getWidth()*0.7f+game.gameView.getWidth()*0.15f,(float)Math.random()*game.gameView.getHeight()*0.7f+game.gameView.getHeight()*0.15f);
            // Radius is w/20 plus or minus a quarter of w/40. For example, w = 1000 gives 50 ±
            // 6.25.
            this.size = game.gameView.getWidth()/20+((float)Math.random()*2-1)*0.25f*(game.gameView.getWidth()/40);
            timeReset = game.gameThread.gameTime;
            state = State.APPEAR;
        }

        else if ( state == State.APPEAR && game.gameThread.gameTime - timeReset > 1 ){
            state = State.ACTIVE;
        }

        else if (state == State.DISAPPEAR && game.gameThread.gameTime - timeReset > 1){
            state = State.NEW;
        }

        if (state == State.ACTIVE) {
            if (ballScored()) {
                //sound
                game.playSFX(game.soundScorePoint);
                state = State.DISAPPEAR;
                timeReset = game.gameThread.gameTime;
                // Returning true is what makes Game add a point; the goal itself is kept.
                return true;
            }
        }

        return false;
    }

    @Override
    public void draw(Canvas canvas) {

        if (this.game.dead || this.game.ended) {
            state = State.FREEZE;
        }
        if (state == State.ACTIVE) {
            alpha = 255;
        }

        if (state == State.APPEAR) {
            // Alpha ramps up with elapsed seconds. For example, 0.5 s gives 127, and after 1 s
            // update switches to ACTIVE.
            alpha = (int) ( 255* ( (game.gameThread.gameTime - timeReset))  );
        } else if (state == State.DISAPPEAR) {
            // Mirror of the fade-in: 0.5 s into DISAPPEAR gives 127.
            alpha = (int) (255 - 255 * ( (game.gameThread.gameTime - timeReset))  );
        }

        if (state != State.NEW) {
            paint.setAlpha(alpha);
        }

        canvas.drawCircle(pos.x,pos.y,size,paint);
    }

    public boolean ballScored()
    {
        // A hit needs the ball centre strictly inside the radius.
        return (pos.distance(ball.pos)<size);
    }

    public void SetNewGoal()
    {
    }
}
