/*
 * Drives a single MediaPlayer through a shared playlist. startSong releases any previous player,
 * records the song and prepares the new one asynchronously; the prepared, error and completion
 * callbacks then start playback, reset the song or pick the following one. The paused and prepared
 * flags are shared by these callbacks and by the public play, pause and seek calls, so a play or
 * pause issued before preparation finishes is honoured once onPrepared runs. While playing, a
 * progress task on the main looper updates the song's progress fields every 500 ms, and every
 * state change is posted through NotificationManager.
 */
package com.quaralio.djstevens_s.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.quaralio.djstevens_s.DJStevens_s;
import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.utility.BufferData;
import com.quaralio.djstevens_s.utility.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the songs of a list by streaming their urls, and tells the observers about it. Songs are
 * matched by value, since the lists rebuild their song objects.
 */
public class MediaController {

    /**
     * Delay between progress updates while playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static MediaController instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<PojoSongForPlayer> playlist = new ArrayList<>();
    private MediaPlayer player;
    private PojoSongForPlayer playingSong;
    /**
     * Index of playingSong in playlist, or -1 when the song is not in it. Next, previous and
     * shuffle all count from this index.
     */
    private int playingIndex = -1;
    /**
     * Starts as true, so isAudioPaused reports paused before any song has started.
     */
    private boolean paused = true;
    /**
     * Set only in onPrepared and cleared by release, so player calls that need a prepared player
     * check it first.
     */
    private boolean prepared;
    private int lastTag;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself as soon as the player is gone, not yet prepared
            // or paused. pauseAudio and release also remove it.
            if (player == null || !prepared || paused) {
                return;
            }
            updateProgress(player.getCurrentPosition());
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioProgressDidChanged, playingSong);
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public static MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    public int generateObserverTag() {
        // Hands out 0, 1, 2 and so on, one value per call.
        return lastTag++;
    }

    public PojoSongForPlayer getPlayingSongDetail() {
        return playingSong;
    }

    /** True when nothing is loaded too. */
    public boolean isAudioPaused() {
        return playingSong == null || paused;
    }

    public boolean isPlayingAudio(PojoSongForPlayer song) {
        return playingSong != null && playingSong.equals(song);
    }

    /** Keeps the list and plays the song from it. */
    public boolean setPlaylist(List<PojoSongForPlayer> songs, PojoSongForPlayer song, int type, int id) {
        // The songs are copied into the controller's own list, so later changes to the caller's
        // list do not reach it.
        playlist.clear();
        playlist.addAll(songs);
        return playAudio(song);
    }

    /** Resumes the paused current song, or starts the given one. */
    public boolean playAudio(PojoSongForPlayer song) {
        if (song == null) {
            return false;
        }
        // For the same song with a live player: resume if paused, otherwise leave it playing. A
        // song that was only reset by cleanupPlayer has no player and is restarted below.
        if (player != null && isPlayingAudio(song)) {
            if (paused) {
                paused = false;
                // When the player is not prepared yet, clearing paused is enough, because
                // onPrepared will then start it.
                if (prepared) {
                    dismissLoader();
                    player.start();
                    handler.post(progressTask);
                }
                NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, playingSong);
            }
            return true;
        }
        startSong(song);
        return true;
    }

    public boolean pauseAudio(PojoSongForPlayer song) {
        // Returns false when nothing of this song is playing to pause.
        if (player == null || !isPlayingAudio(song) || paused) {
            return false;
        }
        paused = true;
        dismissLoader();
        // Before preparation only the flag changes, and onPrepared will then leave the player
        // stopped.
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(progressTask);
        NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, playingSong);
        return true;
    }

    public void playNextSong() {
        if (!playlist.isEmpty()) {
            // Wraps around: with 5 songs, index 4 moves to 0, and a song not in the list (index
            // -1) also moves to 0.
            startSong(playlist.get((playingIndex + 1) % playlist.size()));
        }
    }

    public void playPreviousSong() {
        if (!playlist.isEmpty()) {
            // Wraps backward: with 5 songs, index 0 moves to 4.
            startSong(playlist.get((playingIndex - 1 + playlist.size()) % playlist.size()));
        }
    }

    public boolean seekToProgress(PojoSongForPlayer song, float progress) {
        if (player == null || !prepared || !isPlayingAudio(song)) {
            return false;
        }
        // progress is a fraction of the duration: 0.5 of a 200000 ms song seeks to 100000 ms.
        int position = (int) (player.getDuration() * progress);
        player.seekTo(position);
        // The progress fields are updated at once rather than waiting for the next tick.
        updateProgress(position);
        return true;
    }

    /** Releases the player; stop also forgets the song, so nothing is left to play. */
    public void cleanupPlayer(Context context, boolean notify, boolean stop) {
        // Captured before anything is cleared, because the notification names the song even when
        // stop forgets it.
        PojoSongForPlayer song = playingSong;
        release();
        paused = true;
        if (stop) {
            playingSong = null;
            MusicPreferance.playingSongDetail = null;
        } else if (song != null) {
            song.audioProgress = 0;
            song.audioProgressSec = 0;
        }
        if (notify) {
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidReset, song, stop);
        }
    }

    private void startSong(PojoSongForPlayer song) {
        // Releasing any earlier player first keeps only one playing. It also stops the progress
        // task and clears prepared.
        release();
        playingIndex = playlist.indexOf(song);
        playingSong = song;
        song.audioProgress = 0;
        song.audioProgressSec = 0;
        // paused is cleared before preparing, so onPrepared starts playback unless pauseAudio is
        // called in the meantime.
        paused = false;
        MusicPreferance.playingSongDetail = song;
        MusicPreferance.saveLastSong(DJStevens_s.applicationContext, song);
        NotificationManager.getInstance().postNotificationName(NotificationManager.newaudioloaded, song);

        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Assigned before the callbacks are set, so release can reach this player even if
        // preparing fails.
        player = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                dismissLoader();
                if (!paused) {
                    mp.start();
                    handler.post(progressTask);
                }
                NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidStarted, playingSong);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dismissLoader();
                // A reset without stop keeps the song current, so playing it again makes a fresh
                // attempt.
                cleanupPlayer(DJStevens_s.applicationContext, true, false);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playAfterCompletion();
            }
        });
        try {
            mediaPlayer.setDataSource(song.getS_url());
            // prepareAsync returns at once, and playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            dismissLoader();
            cleanupPlayer(DJStevens_s.applicationContext, true, false);
        }
        NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, song);
    }

    /** Repeat plays the song again; else shuffle plays a random other song; else the next one. */
    private void playAfterCompletion() {
        Context context = DJStevens_s.applicationContext;
        // Preference values are compared with "1". An empty playlist also replays the song,
        // because there is nothing else to move to.
        if (Prefs.getPrefInstance().getValue(context, "isRepear", "").equals("1") || playlist.isEmpty()) {
            startSong(playingSong);
        } else if (Prefs.getPrefInstance().getValue(context, "isdhuffel", "").equals("1") && playlist.size() > 1) {
            // Picks among the other songs: nextInt gives 0 to size-2, and values at or above the
            // current index shift up by one. With 4 songs and current index 1, 0 stays 0, 1
            // becomes 2 and 2 becomes 3, so index 1 is never chosen.
            int next = random.nextInt(playlist.size() - 1);
            startSong(playlist.get(next >= playingIndex && playingIndex >= 0 ? next + 1 : next));
        } else {
            playNextSong();
        }
    }

    private void updateProgress(int positionMs) {
        int duration = player.getDuration();
        // A duration of 0 or less gives progress 0 instead of dividing by it. At 30000 ms of
        // 120000 the fraction is 0.25 and the seconds are 30.
        playingSong.audioProgress = duration > 0 ? (float) positionMs / duration : 0;
        playingSong.audioProgressSec = positionMs / 1000;
    }

    private void release() {
        // Removing the task first keeps a pending tick from reading the released player.
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void dismissLoader() {
        // The loader is shared app-wide through BufferData, and it is dismissed only when it is
        // showing.
        ProgressDialog loader = BufferData.getInstance().getUniversalProgressLoader();
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }
}
