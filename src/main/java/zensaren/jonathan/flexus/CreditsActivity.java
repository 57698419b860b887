package zensaren.jonathan.flexus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

public class CreditsActivity extends BaseActivity {

    boolean returning = false;
    /**
     * Lets the anonymous classes below reach the activity, where `this` would mean the inner
     * object.
     */
    final CreditsActivity self = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_credits);

        //Get a Handler to call a parts of the UI thread after a specified delay.
        final Handler handler = new Handler();

        //Setup runnable for the handler that will be run delayed
        final Runnable callback = new Runnable() {
            @Override
            public void run() {

                //Get a reference to @activity_credits which is currently the root layout of the UI
                View rootView = self.findViewById(R.id.activity_credits);

                //Eventlistener for onClick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
            }
        };
        //Post the runnable with a delay
        handler.postDelayed(callback, 250);

        TextView gracefactory = findViewById(R.id.gb);
        TextView jordy = findViewById(R.id.js);
        TextView dash = findViewById(R.id.dash);
        TextView mysouf = findViewById(R.id.mb);
        TextView vexuma = findViewById(R.id.vex);
        TextView website = findViewById(R.id.url);

        website.setMovementMethod (LinkMovementMethod.getInstance());

        /*
         * Setting text sizes programmaticaly
         * Depending on screen width
         * But still using minimum textsize
         */
        DisplayMetrics metrics = new DisplayMetrics();
        // setTextSize takes sp, and Math.max keeps a floor. Example: width 1080 gives 1080/100 =
        // 10.8, raised to 20. Width 2560 gives 25.6.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = metrics.widthPixels;
        gracefactory.setTextSize(Math.max(width/100, 20));
        jordy.setTextSize(Math.max(width/50, 40));
        dash.setTextSize(Math.max(width/70, 30));
        mysouf.setTextSize(Math.max(width/120, 15));
        vexuma.setTextSize(Math.max(width/60, 30));
        website.setTextSize(Math.max(width/100, 20));
    }

    @Override
    public void onBackPressed() {
        // bring back to the main menu with smooth animations
        back();
    }

    protected void back() {
        // A root click and the back button can both call this; the flag makes navigation happen
        // once.
        if (!returning) {
            returning = true;
            // Incremented before finish() so this activity's onPause and onDestroy do not pause or
            // stop the music.
            KeepMusicPlaying++;
            System.out.println("keepmusicplaying");
            Intent intent = new Intent(self, MenuActivity.class);

            finish();
            // Set after both finish() and startActivity() so both the exit and the entry use the
            // fade.
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }
    }

}
