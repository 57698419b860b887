package zensaren.jonathan.flexus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

/**
 * This is the startup Activity of the Game with the play and credits buttons
 * When the play button is pressed the activity switches to the "GameActivity"
 * as this is the core part of the game
 */
public class MenuActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doLayoutStuff();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * when the play button is pressed the GameActivity must be started
     * therefore an Intent is created and the startActivity method is executed
     * @param v
     * the clicked view
     */
    public void onPlayClick(View v){
        // The counter is raised before every switch to another activity of the app. The new
        // activity is started after finish, with the fade set on both.
        KeepMusicPlaying++;
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

        startActivity(new Intent(this,GameActivity.class));
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        System.out.println("done with onPlayClick");
    }

    public void onCreditsClick(View v){
        KeepMusicPlaying++;
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

        startActivity(new Intent(this,CreditsActivity.class));
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * Only handles layout stuff
     * This method sets the layout and sizes its components to the screen
     */
    void doLayoutStuff(){

        Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/aspergitbold.otf" );


        // Flags are set before setContentView so the first layout is already fullscreen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      //hide the status bar
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //set contentView of activity to the menu layout
        this.setContentView(R.layout.activity_menu);

        //populate score text
        TextView txtHighScore = findViewById(R.id.txtHighScore);
        // Same file and key that Game writes. It shows 0 until a high score is stored.
        SharedPreferences prefs = this.getSharedPreferences(
                "FlexusGamePrefs", Context.MODE_PRIVATE);
        int highScore = prefs.getInt("HighScore", 0);
        txtHighScore.setText("High Score: " + highScore);

        //gets the components
        TextView txtTitle = findViewById(R.id.txtTitle);
        Button btnPlay = findViewById(R.id.btnPlay);
        Button btnCredits = findViewById(R.id.btnCredits);
        Space spaceTitle = findViewById(R.id.space);

        btnCredits.setTypeface(mFont);
        btnPlay.setTypeface(mFont);
        txtTitle.setTypeface(mFont);
        txtHighScore.setTypeface(mFont);

        //-------- Setup screen sizing ---------//
        //get display size
        DisplayMetrics dm = new DisplayMetrics();
        // The raw pixel size of the default display. All sizes below scale with pixels, not
        // density.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float scrW = dm.widthPixels;    //screen width
        float scrH = dm.heightPixels;   //screen height

        //Create text size
        btnPlay.setTextSize(scrW/62.5f);
        ViewGroup.LayoutParams params = btnPlay.getLayoutParams();
        // The button is a third of the screen wide and a tenth tall, 360 x 108 px at width 1080.
        params.width = (int) (scrW/3);
        params.height = (int) (scrW/10);
        btnPlay.setLayoutParams(params);

        ViewGroup.LayoutParams paramsSpace = spaceTitle.getLayoutParams();
        // A gap of width/25, 43 px at width 1080.
        paramsSpace.height = (int) (scrW/25);
        spaceTitle.setLayoutParams(paramsSpace);

        txtTitle.setTextSize(scrW/20f);
        // Never below 20 sp. A height of 1920 gives about 42.7 sp.
        txtHighScore.setTextSize(Math.max(scrH/45f,20));
        btnCredits.setTextSize(Math.max(scrH/50f,20));
        // A null transformation shows the label exactly as written, without the all-caps that
        // Button themes apply.
        btnCredits.setTransformationMethod(null);
    }
}
