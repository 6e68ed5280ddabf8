/*
 * Wraps one shared SoundPool in static methods. Init must run first to create the pool; Load then
 * returns sound IDs, Play turns a sound ID into a stream ID, and Pause, Resume and Stop act on
 * those stream IDs. Volume is kept separately and applied only when a stream starts.
 */
package info.lormevel.androidsoundmanager;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class AndroidSoundManager {

    private static SoundPool _soundPool;
    /**
     * Used for both left and right channels at the next Play, so changing it leaves streams
     * already playing unchanged.
     */
    private static float volume = 1.0f;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static SoundPool buildSoundPool(final int maxStreams) {
        return new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public static void Init(int maxStreams) {
        _soundPool = buildSoundPool(maxStreams);
    }

    public static void Release() {
        _soundPool.release();
    }

    public static int Load(String path) {
        // The returned sound ID is what Play and UnLoad take, not a stream ID.
        return _soundPool.load(path, 1);
    }

    public static int Play(int soundId, boolean loop) {
        // A loop value of -1 repeats until stopped and 0 plays once. Priority 0 and rate 1.0 give
        // normal playback speed.
        return _soundPool.play(soundId, volume, volume, 0, loop ? -1 : 0, 1.0f);
    }

    public static void SetVolume(float volume) {
        AndroidSoundManager.volume = volume;
    }

    public static float GetVolume() {
        return AndroidSoundManager.volume;
    }

    public static void Pause(int streamId) {
        _soundPool.pause(streamId);
    }

    public static void Resume(int streamId) {
        _soundPool.resume(streamId);
    }

    public static void Stop(int streamId) {
        _soundPool.stop(streamId);
    }

    public static void UnLoad(int soundId) {
        _soundPool.unload(soundId);
    }

}
