/*
 * Base screen that ties each activity to one background MusicService. On create it binds to the
 * service and starts it only once per process. Pausing the screen pauses the music and resuming it
 * resumes the music. Destroying the screen stops the music unless the static KeepMusicPlaying
 * counter says a screen switch is in progress. Because the counter and the started flag are
 * static, every subclass shares them.
 */
package zensaren.jonathan.flexus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    static int KeepMusicPlaying = 0;
    static boolean serviceRunning = false;
    static boolean isServiceRunning = false;
    protected MusicService mServ;
    Intent music;
    /**
     * Binding completes asynchronously, so mServ stays null until this callback runs; that is why
     * the lifecycle methods below check it before use.
     */
    private ServiceConnection Scon = new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
            System.out.println("musicservice onserviceconnected");
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }

    };
    /**
     * BIND_AUTO_CREATE creates the service if it is not already running. mIsBound records the bind
     * so that unbindService is only called for a connection that exists.
     */
    void doBindService(){
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
        System.out.println("dobindservice done");
    }

    void doUnbindService()
    {
        if(mIsBound)
        {
            unbindService(Scon);
            mIsBound = false;
        }
    }
    private boolean mIsBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //keep music
        System.out.println(super.getClass().getName() + " onCreate");


        doBindService();
        music = new Intent();
        music.setClass(this,MusicService.class);
        // The flag is static, so only the first activity created issues startService. A started
        // service keeps running on its own when activities unbind during screen switches.
        if(!isServiceRunning) {
            isServiceRunning = true;
            startService(music);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // nothing to do, this overrides the default back button behaviour
    }

    @Override
    protected void onPause() {
        //keep music
        System.out.println(super.getClass().getName() + " onPause");
        // A nonzero count means a screen is switching, for example when the credits screen
        // increments it before finishing, so the music keeps playing through the transition.
        if ( KeepMusicPlaying == 0 && mServ != null) {
            mServ.pauseMusic();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        //keep music
        System.out.println(super.getClass().getName() + " onPause");
        if (mServ != null)
            mServ.resumeMusic();
        System.out.println("music resumed");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        System.out.println(KeepMusicPlaying);
        //keep music
        System.out.println(super.getClass().getName() + " onDestroy");
        // A count of 1 left by a screen switch is used up here and the music keeps playing. A
        // count of 0 stops it and stays 0.
        if (KeepMusicPlaying == 0) {
            if (mServ != null) {
                System.out.println("stop the music");
                mServ.stopMusic();
                // Stopping needs mServ and the live binding, so it comes before the unbind below;
                // a service that is both started and bound is only destroyed once stopped and left
                // with no bound clients.
                stopService(music);
            }
        } else {
            KeepMusicPlaying--;
        }
        doUnbindService();

        super.onDestroy();
    }

}
