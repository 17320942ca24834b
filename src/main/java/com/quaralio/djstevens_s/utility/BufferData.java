/*
 * Lazily created singleton that holds two view references. One part of the code stores the dialog
 * or seek bar through a setter, and other code reads it back through the getter. Both getters
 * return null until the matching setter has run.
 */
package com.quaralio.djstevens_s.utility;

import android.app.ProgressDialog;
import android.widget.SeekBar;

/**
 * The views that the player and the song lists share: the "Loading" dialog shown while a song
 * buffers, and the player panel's progress bar.
 */
public class BufferData {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BufferData bufferData;
    private ProgressDialog universalProgressLoader;
    private SeekBar sb_progress;

    public static BufferData getInstance() {
        if (bufferData == null) {
            bufferData = new BufferData();
        }
        return bufferData;
    }

    public ProgressDialog getUniversalProgressLoader() {
        return universalProgressLoader;
    }

    public void setUniversalProgressLoader(ProgressDialog universalProgressLoader) {
        this.universalProgressLoader = universalProgressLoader;
    }

    public SeekBar getSb_progress() {
        return sb_progress;
    }

    public void setSb_progress(SeekBar sb_progress) {
        this.sb_progress = sb_progress;
    }
}
