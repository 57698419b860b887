/*
 * Displays the result of a finished round. The score string and a high-score flag come from the
 * launching intent's extras, and a bundled bold font is applied to all three labels. Text sizes
 * scale with screen width. Tapping anywhere on the layout finishes this screen and opens the menu
 * with fade transitions.
 */
package zensaren.jonathan.flexus;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

public class ScoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Typeface type;
        type=Typeface.createFromAsset(this.getAssets(),"fonts/aspergitbold.otf");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        TextView txtScore = findViewById(R.id.txtScore);
        TextView txtHighScore = findViewById(R.id.txtHighScore);

        // The intent must carry extras; otherwise getExtras() returns null and this line throws.
        txtScore.setText(getIntent().getExtras().getString("score"));
        if(getIntent().getExtras().getBoolean("highscore")){
            txtHighScore.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the label still takes its space in the layout.
            txtHighScore.setVisibility(View.INVISIBLE);
        }

        TextView txtTapToContinue = findViewById(R.id.txtTapToContinue);

        txtScore.setTypeface(type);
        txtHighScore.setTypeface(type);
        txtTapToContinue.setTypeface(type);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes are in sp with a floor: a 1080 px wide screen gives 36, so 50 is used; at 1800 px
        // it is 60.
        txtScore.setTextSize(Math.max(dm.widthPixels / 30f, 50f));
        txtHighScore.setTextSize(Math.max(dm.widthPixels / 100f, 25f));
        txtTapToContinue.setTextSize(Math.max(dm.widthPixels / 85f, 20f));

        txtHighScore.setPadding(dm.widthPixels / 150, dm.widthPixels / 150, dm.widthPixels / 150, dm.widthPixels / 150);
        // Kept because `this` inside the listener refers to the listener, not the activity.
        final ScoreActivity self = this;
        findViewById(R.id.activity_score_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(self, MenuActivity.class);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                KeepMusicPlaying++;
                startActivity(myIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }
}
