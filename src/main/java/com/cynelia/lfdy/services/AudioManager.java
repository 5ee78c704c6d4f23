/*
 * Plays menu music, UI sounds and in-game sounds from assets loaded by CyneliaGame.assets, with a
 * separate volume for each kind. All state is static, so every instance shares the volumes, the on
 * flags, the registered music paths and the looping sound's instance ids. Each setter sets its
 * flag from its volume being above 0. Until a setter runs the flags are false, so playSound and
 * playGameSound do nothing and playMusics stops tracks. addMusic and addSound only queue loading.
 */
package com.cynelia.lfdy.services;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.screens.GameScreen;

import java.util.HashSet;
import java.util.Set;

public class AudioManager {

    private static float MUSIC_VOLUME = 0.4f;
    private static float SOUND_VOLUME = 1f;
    private static float GAME_VOLUME = 1f;
    private static boolean sIsSoundsOn;
    private static boolean sIsMusicsOn;
    private static boolean sIsGameSoundsOn;

    private static Sound loopingSound;

    private static final Set<String> MUSICS_PATHS = new HashSet<String>();
    private static final Set<String> SOUNDS_PATHS = new HashSet<String>();
    /**
     * Instance ids of loopingSound that setGAME_VOLUME adjusts; callers fill it through
     * getSoundsId.
     */
    private static final Set<Long> SOUNDS_ID = new HashSet<Long>();

    public static float getGAME_VOLUME() {
        return GAME_VOLUME;
    }

    public void setGAME_VOLUME(float gAME_VOLUME) {
        GAME_VOLUME = gAME_VOLUME;
        sIsGameSoundsOn = GAME_VOLUME > 0;
        // Loop instances already playing keep their own volume, so each tracked id is set
        // directly; a volume of 0 silences them and also turns game sounds off.
        if(loopingSound != null){
            for (Long id : SOUNDS_ID) {
                loopingSound.setVolume(id, GAME_VOLUME);
            }
        }
    }

    public static Sound getLoopingSound() {
        return loopingSound;
    }

    public static void setLoopingSound(Sound loopingSound) {
        AudioManager.loopingSound = loopingSound;
    }

    public static Set<Long> getSoundsId() {
        return SOUNDS_ID;
    }

    public static float getMUSIC_VOLUME() {
        return MUSIC_VOLUME;
    }

    public static float getSOUND_VOLUME() {
        return SOUND_VOLUME;
    }

    public void setMUSIC_VOLUME(float mUSIC_VOLUME) {
        MUSIC_VOLUME = mUSIC_VOLUME;
        sIsMusicsOn = MUSIC_VOLUME > 0;
        // During a game the new music volume is only stored; on other screens playMusics applies
        // it at once, starting or stopping every registered track.
        if (!(CyneliaGame.screen instanceof GameScreen)) {
            playMusics();
        }
    }

    public void setSOUND_VOLUME(float sOUND_VOLUME) {
        SOUND_VOLUME = sOUND_VOLUME;
        sIsSoundsOn = SOUND_VOLUME > 0;
    }

    public void addMusic (String musicPath) {
        MUSICS_PATHS.add(musicPath);

        // AssetManager.load only queues the file; it can be fetched once the manager has finished
        // loading.
        CyneliaGame.assets.load(musicPath, Music.class);
    }

    public void addSound (String soundPath) {
        SOUNDS_PATHS.add(soundPath);

        CyneliaGame.assets.load(soundPath, Sound.class);
    }

    public void clearAudioRes() {
        clearMusicsRes();
        clearSoundsRes();
    }

    public void clearMusicsRes() {
        // Only forgets the paths; the assets stay loaded, unlike disposeMusic, which also unloads.
        MUSICS_PATHS.clear();
    }

    public void clearSoundsRes() {
        SOUNDS_PATHS.clear();
    }

    public void disposeMusic (String musicPath) {
        MUSICS_PATHS.remove(musicPath);

        CyneliaGame.assets.unload(musicPath);
    }

    public void disposeSound (String soundPath) {
        SOUNDS_PATHS.remove(soundPath);

        CyneliaGame.assets.unload(soundPath);
    }

    public boolean isLoopingMusic (String musicPath) {
        Music music = CyneliaGame.assets.getMusic(musicPath);

        return music != null ? music.isLooping() : false;
    }

    public boolean isMusicsOn() {
        return sIsMusicsOn;
    }

    public boolean isSoundsOn() {
        return sIsSoundsOn;
    }

    public boolean isGameSoundsOn() {
        return sIsGameSoundsOn;
    }

    public void pauseMusic (String musicPath) {
        Music music = CyneliaGame.assets.getMusic(musicPath);
        if (music != null) music.pause();
    }

    public void playMusic(String musicPath){
        Music music = CyneliaGame.assets.getMusic(musicPath);
        // This does not check the music flag: the track starts at MUSIC_VOLUME even when that is
        // 0.
        if (music != null && !music.isPlaying()) {
            music.setVolume(MUSIC_VOLUME);
            music.play();
        }
    }

    public void playSound(String soundPath) {
        if(sIsSoundsOn) {
            Sound sound = CyneliaGame.assets.getSound(soundPath);
            if(sound != null){
                sound.play(SOUND_VOLUME);
            }
        }
    }

    public void playGameSound(String soundPath) {
        if(sIsGameSoundsOn) {
            Sound sound = CyneliaGame.assets.getSound(soundPath);
            if(sound != null){
                sound.play(GAME_VOLUME);
            }
        }
    }

    public void setLoopingMusic(String musicPath, boolean isLooping) {
        Music music = CyneliaGame.assets.getMusic(musicPath);
        if (music != null) music.setLooping(isLooping);
    }

    public void stopMusic(String musicPath) {
        Music music = CyneliaGame.assets.getMusic(musicPath);
        if (music != null) music.stop();
    }

    public void stopMusics() {
        for (String musicPath : MUSICS_PATHS) {
            Music music = CyneliaGame.assets.getMusic(musicPath);
            music.stop();
        }
    }

    public void playMusics() {
        // Every registered track gets the current volume, including ones already playing, and only
        // tracks not playing are started.
        if (sIsMusicsOn) {
            for (String musicPath : MUSICS_PATHS) {
                Music music = CyneliaGame.assets.getMusic(musicPath);
                music.setVolume(MUSIC_VOLUME);
                if (!music.isPlaying()) music.play();
            }
        } else {
            for (String musicPath : MUSICS_PATHS) {
                Music music = CyneliaGame.assets.getMusic(musicPath);
                music.stop();
            }
        }
    }

    public void stopSound(String soundPath) {
        // Does nothing while menu sounds are off; otherwise Sound.stop stops every playing
        // instance of that sound.
        if(sIsSoundsOn) {
            Sound sound = CyneliaGame.assets.getSound(soundPath);
            if (sound != null) sound.stop();
        }
    }

}
