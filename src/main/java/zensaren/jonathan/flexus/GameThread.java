package zensaren.jonathan.flexus;

import android.graphics.Canvas;

/**
 * Frame loop capped near 60 fps. gameTime is in seconds and leaves out time spent paused.
 */
public class GameThread extends Thread
{

    private Game game;
    private boolean running;
    private Canvas canvas;

    public boolean paused;
    private float pausedTime;
    private float lastUpdate;

    //desired fps
    private final static int MAX_FPS = 60;
    //maximum number of frames to be skipped
    private final static int MAX_FRAME_SKIPS = 5;
    //the frame period
    private final static int FRAME_PERIOD = 1000 / MAX_FPS;


    public float gameTime;
    public boolean ready;

    /* Instantiates a new game thread. */
    public GameThread(Game game) {
        this.game = game;

        // nanoTime is converted to seconds as a float.
        gameTime = System.nanoTime()/((float)1000000000);
        ready=false;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    /**
     * Locks, updates, draws and posts a single frame. lockCanvas gives null when the surface is not
     * ready, and then nothing runs.
     */
    public void drawOnce()
    {
        if (canvas != null)
        {
            game.surfaceHolder.unlockCanvasAndPost(canvas);
        }
        canvas = game.surfaceHolder.lockCanvas();
        if (canvas!=null)
        {
            game.update();
            game.draw(canvas);
            Game.surfaceHolder.unlockCanvasAndPost(canvas);
            canvas = null;
        }
    }

    @Override
    public void run() {

        /* Loops until the thread is stopped. */
        paused = game.paused;

        gameTime = System.nanoTime()/((float)1000000000);
        lastUpdate = gameTime;
        setRunning(true);

        System.out.println(Game.surfaceHolder);
        drawOnce();

        while (running)
        {
            System.out.println("visibility");
            System.out.println();
            System.out.println();

            if (paused)
            {
                // The time since the previous pass, when paused, is taken out of gameTime, so the
                // spawn and fade timers based on it do not jump.
                pausedTime += System.nanoTime()/((float)1000000000) - lastUpdate;
            }
            gameTime = System.nanoTime()/((float)1000000000) - pausedTime;
            lastUpdate = System.nanoTime()/((float)1000000000);

            if (!paused)
            {
                Canvas c = null;
                try {
                    c = Game.surfaceHolder.lockCanvas();
                    synchronized (Game.surfaceHolder) {
                        long beginTime = System.currentTimeMillis();
                        //update
                        game.update();
                        //render to canvas
                        if (c != null) {
                            game.draw(c);
                        }

                        //calc how long we still have to wait before the next loop
                        int timeDiff = (int) (System.currentTimeMillis() - beginTime);
                        // FRAME_PERIOD is 1000/60 = 16 ms with integer division. A 40 ms frame
                        // gives -24, which runs two catch-up updates (-8, then 8). At most 5 are
                        // run.
                        int sleepTime = FRAME_PERIOD - timeDiff;

                        //if we still have time to wait take a nap
                        if (sleepTime > 0) {
                            try {
                                Thread.sleep(sleepTime);
                            } catch (InterruptedException e) {
                            }
                        }

                        //if sleep time is less than 0 this means we have been over 16ms
                        //to render our game
                        int framesSkipped = 0;
                        //we need to catch up with updates
                        // without rendering
                        while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                            //we still update the game
                            if (!paused) {
                                game.update();
                            }
                            //add frame into the sleep time
                            sleepTime += FRAME_PERIOD;
                            framesSkipped++;
                        }
                    }
                } finally {
                    if (c != null) {
                        Game.surfaceHolder.unlockCanvasAndPost(c);
                    }
                }
            }
        }
        // Only a loop that stopped while not paused ends the game. A paused stop leaves the round
        // in place.
        if (paused == false)
        {
            game.ended();
        }
        lastUpdate = gameTime;
    }

    public void pauseGame()
    {
    }
}
