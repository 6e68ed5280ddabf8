/*
 * Loads a small file through AndroidSoundManager's static API and plays it. It then inspects the
 * SoundPool the manager holds, through Robolectric's shadow, for the sound id, volume and loop
 * count that were played.
 */
package info.lormevel.androidsoundmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AndroidSoundManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadedSoundPlaysAtSetVolumeAndLoops() throws Exception {
        File sound = folder.newFile("click.ogg");
        Files.write(sound.toPath(), new byte[]{'O', 'g', 'g', 'S'});

        // The calls run as Init, SetVolume, Load, Play, and the volume set before Play is what the
        // playback must record on both channels.
        AndroidSoundManager.Init(4);
        AndroidSoundManager.SetVolume(0.25f);
        int soundId = AndroidSoundManager.Load(sound.getPath());
        AndroidSoundManager.Play(soundId, true);

        // The pool is read by reflection from the private static field named _soundPool, so
        // renaming that field breaks this test.
        SoundPool pool = ReflectionHelpers.getStaticField(AndroidSoundManager.class, "_soundPool");
        ShadowSoundPool shadow = shadowOf(pool);
        assertTrue(shadow.wasPathPlayed(sound.getPath()));
        ShadowSoundPool.Playback playback = shadow.getPathPlaybacks(sound.getPath()).get(0);
        assertEquals(soundId, playback.soundId);
        assertEquals(0.25f, playback.leftVolume, 0f);
        assertEquals(0.25f, playback.rightVolume, 0f);
        // A loop count of -1 is SoundPool's value for looping forever, which Play with true must
        // pass on.
        assertEquals(-1, playback.loop);
        AndroidSoundManager.Release();
    }
}
