/*
 * Each instance wraps one AudioRecord. start must succeed before fill or read return audio, and
 * release stops and frees the recorder, so a new instance is needed for the next recording.
 */
package d.a.a;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.util.Arrays;

import app.lorvovex.AudioBuffer;
import app.lorvovex.audio.AudioSource;

/**
 * Stand-in for the recognition SDK's recorder: 16-bit PCM from android's AudioRecord (which
 * Robolectric's ShadowAudioRecord feeds), read in chunks of 100 ms.
 */
public class MicrophoneSource implements AudioSource {

    public AudioRecord record;
    public int sampleRate;
    public byte[] chunk;

    public MicrophoneSource(RecorderConfig config) {
        sampleRate = config.b;
        int channel = config.a == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        chunk = new byte[sampleRate * config.a * 2 / 10];
        int min = AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
        record = new AudioRecord(config.g, sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(min, chunk.length * 2));
    }

    /**
     * Starts recording; false when the microphone can't be had.
     */
    public boolean start() {
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            return false;
        }
        record.startRecording();
        return isRecording();
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public boolean fill(AudioBuffer buffer) {
        byte[] bytes = read();
        if (bytes == null) {
            return false;
        }
        buffer.append(bytes, bytes.length);
        return true;
    }

    @Override
    public byte[] read() {
        int n = record.read(chunk, 0, chunk.length);
        return n > 0 ? Arrays.copyOf(chunk, n) : null;
    }

    @Override
    public boolean isRecording() {
        return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    @Override
    public void release() {
        if (isRecording()) {
            record.stop();
        }
        record.release();
    }
}
