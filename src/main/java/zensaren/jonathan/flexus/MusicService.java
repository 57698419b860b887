package zensaren.jonathan.flexus;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Plays one track on a loop for the app. It is both started and bound, and the binder hands out
 * the instance.
 */
public class MusicService extends Service
        implements MediaPlayer.OnErrorListener {

    MediaPlayer mPlayer;
    private final IBinder mBinder = new ServiceBinder(); //used for communicating with the outside
    private int length = 0;

    public class ServiceBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public void onCreate() {
        //create the service
        super.onCreate();
        //create the media player
        mPlayer = MediaPlayer.create(this, R.raw.vexentopraeclara);
        mPlayer.setOnErrorListener(this);                   //register this service as error listener

        if (mPlayer!=null)                                  //if mediaplayer isn't null
        {
            mPlayer.setLooping(true);
            mPlayer.setVolume(100,100);
        }

        // This listener replaces the one set above. Returning true marks the error handled, so no
        // completion callback follows.
        mPlayer.setOnErrorListener(                                 //forward errors to the service's own handler
                new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mp, int what, int
                            extra) {
                        MusicService.this.onError(mPlayer, what, extra);
                        return true;
                    }
                });

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mPlayer.start();
        // START_STICKY lets the system recreate the service after killing it, calling this again
        // with a null intent.
        return START_STICKY;                //return start_sticky meaning that the service will try to run again if it stops
    }

    /**
     * Saves the position on pause so resumeMusic can seek back to it.
     */
    public void pauseMusic() {
        if(mPlayer.isPlaying()) {
            mPlayer.pause();
            length = mPlayer.getCurrentPosition();
        }
    }

    public void resumeMusic() {
        if(!mPlayer.isPlaying()) {
            mPlayer.seekTo(length);
            mPlayer.start();
        }
    }

    public void stopMusic() {
        if(mPlayer != null)
        {
            mPlayer.stop();
            // reset returns the player to its idle state before release frees it. The null field
            // makes later calls skip it.
            mPlayer.reset();           //return to uninitialized state
            mPlayer.release();         //release the resources
            mPlayer=null;
            System.out.println("stopMusic");
        }
    }

    @Override
    public void onDestroy() {
        //destroy the service
        super.onDestroy();
        //stop music
        if (mPlayer!=null)
        {
            try
            {
                mPlayer.stop();
                mPlayer.release();
            }
            finally
            {
                mPlayer =null;
                System.out.println("onDestroy");
            }
        }
    }

    /**
     * Shows a toast, then releases the player and nulls the field, so stopMusic and onDestroy skip
     * it afterwards.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //stop and release the media player when an error occurs
        Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();
        if(mPlayer != null)
        {
            try
            {
                mPlayer.stop();
                mPlayer.release();
            }
            finally
            {
                mPlayer = null;
                System.out.println("onError");
            }
        }
        return false;
    }
}
