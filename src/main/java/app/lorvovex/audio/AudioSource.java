/*
 * Contract for an audio input: sample rate, buffer filling, byte reads, recording state, release.
 */
package app.lorvovex.audio;

import app.lorvovex.AudioBuffer;

public interface AudioSource {

    public int getSampleRate();

    public boolean fill(AudioBuffer buffer);
    public byte[] read();
    public boolean isRecording();
    public void release();

}
