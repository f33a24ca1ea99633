package app.lorvovex;

/**
 * The PCM bytes captured for one recognition, up to a fixed capacity.
 */
public class AudioBuffer {

    public byte[] data;
    public int size;

    public AudioBuffer(int capacity) {
        data = new byte[capacity];
    }

    /**
     * Appends the first count bytes of chunk, as many as still fit.
     */
    public void append(byte[] chunk, int count) {
        // Never writes past capacity. With 100 bytes left and count 300, only 100 are copied and
        // the other 200 are dropped.
        int n = Math.min(count, data.length - size);
        System.arraycopy(chunk, 0, data, size, n);
        size += n;
    }

    public boolean isFull() {
        return size >= data.length;
    }
}
