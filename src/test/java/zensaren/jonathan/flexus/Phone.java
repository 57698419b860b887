/*
 * Each test makes a Phone before anything else, since its constructor sets the static flags and
 * the service that start and follow then rely on. start brings up a screen and feeds it any
 * service start it asked for; follow does the same for the screen the running one asked to open;
 * the static helpers reach the game surface and private fields.
 */
package zensaren.jonathan.flexus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The phone's part that Robolectric lacks, for the start and the tests: the system's binding and
 * start of MusicService, the track's media info, the switch between screens and the game
 * surface's callbacks. Each Phone is a fresh start of the app, by default in a new process.
 */
class Phone {
    final Application app = RuntimeEnvironment.getApplication();
    final ServiceController<MusicService> music;

    Phone() {
        this(true);
    }

    /** A start in the same process keeps the app's static fields. */
    Phone(boolean newProcess) {
        if (newProcess) {
            // Tests share one JVM, so these statics would otherwise carry over from the previous
            // test.
            BaseActivity.KeepMusicPlaying = 0;
            BaseActivity.isServiceRunning = false;
        }
        // Registers the track's resource URI as 60000 ms long with no preparation delay; without
        // it the shadow player rejects the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.vexentopraeclara), new ShadowMediaPlayer.MediaInfo(60000, 0));
        music = Robolectric.buildService(MusicService.class).create();
        // bindService to MusicService now connects to this one service instance's binder, so
        // screens and tests share it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), music.get().onBind(null));
    }

    /** Starts a screen as the system does, and the music service when the screen asks for it. */
    <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Only one started service intent is read and delivered, with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            music.withIntent(started).startCommand(0, 1);
        }
        return controller;
    }

    <T extends Activity> ActivityController<T> start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    /** Follows the screen switch that the running screen asked for, and closes it when it finished. */
    ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from) throws Exception {
        // The running screen must have asked for a switch; with none this intent is null and the
        // next line throws.
        Intent next = shadowOf(app).getNextStartedActivity();
        // The old screen pauses before the new one starts, as on a device; one that is not
        // finishing stays paused under it.
        from.pause();
        ActivityController<? extends Activity> to =
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        if (from.get().isFinishing()) {
            from.stop().destroy();
        }
        return to;
    }

    static void surfaceCreated(GameView view) {
        // The fake holder keeps every callback added to it, including the one GameView added in
        // its constructor.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /**
     * A surface as a phone hands it out: lockCanvas gives one thread at a time a canvas on the
     * bitmap, and a post without that lock throws.
     */
    static SurfaceHolder surface(Bitmap bitmap) {
        ReentrantLock lock = new ReentrantLock();
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) {
                        // lockCanvas blocks a second thread until the first posts, like a real
                        // surface.
                        lock.lock();
                        return new Canvas(bitmap);
                    }
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        if (!lock.isHeldByCurrentThread()) {
                            throw new IllegalStateException("Surface was not locked");
                        }
                        lock.unlock();
                    }
                    // Every other method does nothing and returns null, except toString.
                    return method.getName().equals("toString") ? "surface" : null;
                });
    }

    static List<?> objects(Game game) throws Exception {
        // The list returned is the game's own, so tests see objects added or removed afterwards.
        return (List<?>) field(game, "gameObjects").get(game);
    }

    static Field field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's exact class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
