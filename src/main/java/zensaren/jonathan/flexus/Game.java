/*
 * Runs one round of the game and holds its scene objects, score, touch state and laser spawn
 * timing. The activity builds it, start() places the goal, handle, curve and ball, and GameThread
 * calls update and draw on each frame. Touch events arrive from the UI thread through
 * triggerTouchEvent and are applied at the next update. update spawns lasers that alternate
 * between vertical and horizontal, runs the objects and counts goal hits. One second after a laser
 * sets dead, it stops the thread, which then calls ended() to report the score to the activity.
 */
package zensaren.jonathan.flexus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

public class Game
{
    private final Paint textPaint = new Paint();
    private final Paint bgPaint = new Paint();
    private final Paint overlayPaint = new Paint();
    /**
     * Shared with the UI thread, so it is only touched while holding the lock on the list itself.
     */
    private ArrayList<MotionEvent> events;

    /**
     * Update and draw run in list order, so the order of insertion decides which object moves and
     * paints first.
     */
    private ArrayList<GameObject> gameObjects;
    private int score;
    private Ball ball;

    /**
     * Game time in seconds of the last spawn, compared with spawnInterval in update.
     */
    private float lastSpawn;
    /**
     * Holds the direction the next laser takes and flips after each spawn. It starts false
     * (VERTICAL), so the first laser is vertical.
     */
    private boolean lastSpawnType;

    /**
     * dead is set by a Lazer on contact. ended stops all game logic, and deadTime marks when that
     * happened, in game seconds.
     */
    public boolean ended = false;
    public boolean dead = false;
    float deadTime = 0;

    private float spawnInterval;

    public boolean touchDown;
    public Vector2d touchPos;
    public Vector2d touchStartPos;

    public GameThread gameThread;
    public GameView gameView;
    GameActivity gameActivity;

    /**
     * Static, so GameThread reaches it as Game.surfaceHolder; constructing a Game replaces it for
     * every reader.
     */
    public static SurfaceHolder surfaceHolder;

    public boolean paused;
    public boolean OverlayActive;

    public Game(GameView gameView, SurfaceHolder surfaceHolder, GameActivity gameActivity)
    {
        this.surfaceHolder=surfaceHolder;
        this.gameView = gameView;
        this.gameActivity=gameActivity;
        paused=false;
        OverlayActive=false;

        // Up to ten sounds can overlap, for example several score and death sounds.
        sfx = new SoundPool.Builder().setMaxStreams(10).build();

        // The ids returned by load are what playSFX passes to SoundPool.play.
        soundScorePoint = sfx.load(this.gameActivity,R.raw.scorepoint,0);
        soundDead = sfx.load(this.gameActivity,R.raw.dead,0);

        initPaints();
        reset();
    }

    public void initPaints()
    {
        Context context = gameActivity.getApplicationContext();
        bgPaint.setColor(ContextCompat.getColor(context, R.color.colorBG));
        bgPaint.setAlpha(210);
        overlayPaint.setColor(ContextCompat.getColor(context, R.color.overlayDark));
        overlayPaint.setAlpha(210);

        Typeface font = Typeface.createFromAsset(gameActivity.getAssets(), "fonts/aspergitbold.otf" );
        textPaint.setTypeface(font);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    private SoundPool sfx;

    public int soundScorePoint;
    public int soundDead;

    public void playSFX(int soundID){
        // Full left and right volume, priority 0, no loop and normal playback rate.
        sfx.play(soundID, 1,1,0,0,1);
    }

    private float textsize;
    private void reset()
    {
        score = 0;
        events=new ArrayList<MotionEvent>();
        gameObjects=new ArrayList<GameObject>();

        touchDown=false;
        touchPos=new Vector2d(gameView.getWidth()/2f,gameView.getHeight()/2f);
        touchStartPos=touchPos.clone();

        lastSpawnType = false;
        // Starting gap between lasers; decreaseSpawnInterval shortens it as the score rises.
        spawnInterval = 3; //seconds
    }

    public boolean started;

    public void start()
    {
        started=true;

        // Needs the laid-out view height. For example, a height of 1920 px gives 192 px text.
        textsize = gameView.getHeight()/10f;
        textPaint.setTextSize(textsize);
        textPaint.setColor(ContextCompat.getColor(gameActivity.getApplicationContext(), R.color.colorText));

        Handle handle = new Handle(this);
        Curve curve = new Curve(this,handle);

        ball = new Ball(this,curve);

        // Each add(0, ...) pushes to the front, so the final order is Goal, Handle, Curve, Ball,
        // and lasers are appended after them. The handle therefore moves before the curve and ball
        // update, and the goal is drawn beneath everything.
        gameObjects.add(0,ball);
        System.out.println("create game objects");
        gameObjects.add(0, curve);
        gameObjects.add(0, handle);
        gameObjects.add(0, new Goal(this,ball));
    }

    public void end()
    {
        // Clearing running lets GameThread's loop exit, after which the thread calls ended()
        // unless it is paused.
        gameThread.setRunning(false);
        ended=true;
    }


    public void ended()
    {
        ended = false;
        // testHighScore runs here, so the stored record is written once per round.
        gameActivity.end(score,testHighScore());
    }

    public void update()
    {

        if (!ended)
        {
            handleInput();

            // Game time excludes paused time, so a pause does not cause an instant spawn.
            if (gameThread.gameTime - lastSpawn > spawnInterval)
            {
                System.out.println("spawn bullet");
                if (lastSpawnType==Lazer.HORIZONTAL)
                {
                    // The offset lies in the middle half of the view. For example, a height of
                    // 1600 gives a row between 400 and 1200.
                    gameObjects.add(new Lazer(this,gameView.getHeight()/4f + (float) Math.random()*gameView.getHeight()/2f,Lazer.HORIZONTAL,ball));
                }
                else
                {
                    gameObjects.add(new Lazer(this,gameView.getWidth()/4f + (float) Math.random()*gameView.getWidth()/2f,Lazer.VERTICAL,ball));
                }
                lastSpawn = gameThread.gameTime;
                lastSpawnType=!lastSpawnType;
            }

            // Finished objects are set to null rather than removed, so the indices stay valid
            // during the loop. The nulls are cleared right after it.
            for (int i=0;i<gameObjects.size();i++)
            {
                if (gameObjects.get(i).update())
                {
                    // A Goal returning true means a point, and the goal stays in the list to
                    // respawn.
                    if (gameObjects.get(i).getTag().equals("Goal"))
                    {
                        score++;
                        decreaseSpawnInterval();
                    }
                    else
                    {
                        gameObjects.set(i,null);
                    }
                }
            }
            gameObjects.removeAll(Collections.singleton(null));

            if (dead)
            {
                // Freezes the round. The else branch below waits for more than one further game
                // second before calling end().
                deadTime = gameThread.gameTime;
                ended=true;
            }
        }
        else
        {
            //1 second delay on end of ended
            if (gameThread.gameTime - deadTime > (1))
            {
                end();
            }
        }

    }


    private void decreaseSpawnInterval() {
        // The curve is 2.5*((s/50-1)^4-1)+3. Score 1 gives about 2.81 s and score 25 about 0.66 s.
        // Score 50 hits the minimum of 0.5 s, which then stays.
        spawnInterval = ((score/50f-1)*(score/50f-1)*(score/50f-1)*(score/50f-1)-1)*2.5f+3;
        // Past score 50 the quartic rises again. For example, score 100 gives (1-1)*2.5+3 = 3 s,
        // so the score check keeps the interval at 0.5 s.
        if (spawnInterval<0.5f || score>50){
            spawnInterval = 0.5f;
        }
    }

    private void handleInput()
    {
        // Takes and clears the list under its lock, so events added from the UI thread meanwhile
        // wait for the next frame and do not disturb the iteration.
        ArrayList<MotionEvent> ev_cpy;
        synchronized (events) {
            // Iterating a copy lets the lock be released at once, so the UI thread is never
            // blocked while events are handled.
            ev_cpy = (ArrayList<MotionEvent>) events.clone();
            events.clear();
        }
        for (MotionEvent event:ev_cpy)
        {
            try
            {
                // Actions are compared whole, so pointer-down and pointer-up actions of extra
                // fingers match no branch and are ignored.
                if(event.getAction()== MotionEvent.ACTION_DOWN)
                {
                    touchPos.x=event.getX();
                    touchPos.y=event.getY();
                    touchStartPos = touchPos.clone();
                    touchDown=true;
                }
                else if(event.getAction()== MotionEvent.ACTION_UP)
                {
                    touchPos.x=event.getX();
                    touchPos.y=event.getY();
                    touchStartPos = touchPos.clone();
                    touchDown=false;
                }
                else if(event.getAction()== MotionEvent.ACTION_MOVE)
                {
                    // A move with no prior down starts a drag from the last known position.
                    if (!touchDown)
                    {
                        touchDown=true;
                        touchStartPos = touchPos.clone();
                    }
                    touchPos.x=event.getX();
                    touchPos.y=event.getY();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public void draw(Canvas canvas)
    {
        // Background colour at alpha 210, painted before the objects.
        canvas.drawPaint(bgPaint);

        for (GameObject go : gameObjects)
        {
            go.draw(canvas);
        }

        // Score is centred horizontally with its baseline at two text heights, which is 20% of the
        // view height.
        canvas.drawText(score+"", gameView.getWidth()/2f,textsize*2f,textPaint);

        if (OverlayActive) {
            // Painting the background again over the finished frame dims the scene while the pause
            // overlay is active.
            canvas.drawPaint(bgPaint);

        }
    }

    public void triggerTouchEvent(MotionEvent event)
    {
        synchronized (events) {
            events.add(event);
        }
    }

    public GameThread createThread()
    {
        gameThread = new GameThread(this);
        return gameThread;
    }

    /**
     * The stored value is replaced only when the score is strictly higher, so a tie returns false.
     * Commit writes synchronously.
     */
    private boolean testHighScore()
    {
        // MenuActivity reads the same file and key to show the record.
        SharedPreferences prefs = gameActivity.getSharedPreferences("FlexusGamePrefs", Context.MODE_PRIVATE);
        int highscore = prefs.getInt("HighScore", 0);

        if (highscore < score)
        {
            SharedPreferences.Editor prefedit = prefs.edit();
            prefedit.putInt("HighScore", score);
            prefedit.commit();
            return true;
        }
        else
        {
            return false;
        }
    }
}
