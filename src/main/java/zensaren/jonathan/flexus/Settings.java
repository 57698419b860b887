/*
 * Process-wide static state: the selected theme and a music-paused flag.
 */
package zensaren.jonathan.flexus;

public class Settings {
    static Theme Theme;
    static boolean MusicPaused = false;
}
