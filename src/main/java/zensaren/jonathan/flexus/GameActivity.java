/*
 * Hosts the game screen: it creates the Game and its thread, hands both to the GameView and
 * handles pause and resume. Pausing draws one dimmed frame and stops the thread loop. At round end
 * it opens ScoreActivity with the score and high-score flag and finishes itself.
 */
package zensaren.jonathan.flexus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class GameActivity extends BaseActivity {

    GameView gameView;
    GameThread gameThread;
    Game game;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      //hide the status bar
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);

        gameView = findViewById(R.id.GameView);
        game = new Game(gameView, gameView.getHolder(), this);
        // createThread also stores the thread in game.gameThread, which update reads for game
        // time.
        gameThread = game.createThread();

        gameView.game = game;
        gameView.gameThread = gameThread;

        System.out.println(gameView);
        System.out.println("something will **** up");
        System.out.println("oncreate gamethread=gameview.gamethread");
    }

    /**
     * paused is set before running is cleared, so when the loop exits the thread skips
     * game.ended() and the round is not closed. drawOnce also runs one update.
     */
    public void GamePause(View view){
        gameView.game.OverlayActive=true;
        gameThread.drawOnce();

        gameView.pauseGame();
        gameThread.paused=true;
        gameView.gameThread.setRunning(false);
    }

    public void GameResume(View view){
        gameView.game.OverlayActive=false;

        gameView.resumeGame();
        gameThread.paused=false;
        game.paused=false;
        gameView.gameThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same order as GamePause: mark paused first, then stop the loop.
        gameView.gameThread.paused=true;
        game.paused=true;
        gameView.gameThread.setRunning(false);
    }

    @Override
    public void onResume() {
        gameThread.paused=false;
        super.onResume();
    }

    public void end(int score, boolean newHighScore) {
        Intent i = new Intent(this, ScoreActivity.class);
        Bundle b = new Bundle();
        // The score travels as a string under "score", with the high-score flag under "highscore".
        b.putString("score", Integer.toString(score));
        b.putBoolean("highscore", newHighScore);
        i.putExtras(b);
        // Increments the inherited counter before switching activity, as the menu buttons do.
        KeepMusicPlaying++;
        startActivity(i);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        killGameThread();


    }

    public void killGameThread(){
        // The null check makes repeat calls do nothing.
        if (gameThread != null){
            gameThread.interrupt();
            gameThread = null;
        }
    }
}
