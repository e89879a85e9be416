package media;

import android.media.MediaDataSource;

import java.io.IOException;

/**
 * Serves MediaPlayer reads from one sequential stream; position tracks the stream offset and is -1
 * once it is unknown.
 */
public final class StreamDataSource extends MediaDataSource {
    public long position;

    public final c1.a_2.f source;

    public StreamDataSource(c1.a_2.f source) {
        this.source = source;
    }

    @Override
    public final void close() throws IOException {}

    @Override
    public final long getSize() throws IOException {
        // -1 reports an unknown size, so the player never relies on a length.
        return -1;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (size == 0) return 0;
        if (position < 0L) return -1;
        try {
            if (this.position != position) {
                // A jump is made only when the offset is unknown or the target lies before the end
                // of the available data.
                if (this.position < 0L || position < this.position + source.available()) {
                    source.d(position);
                    this.position = position;
                } else return -1;
            }
            // Reads are capped to what is available, so a short count is normal.
            if (size > source.available()) size = source.available();
            int result = source.read(buffer, offset, size);
            if (result >= 0) {
                this.position += result;
                return result;
            }
        } catch (IOException ex) {}
        // After any failure or end of data the offset becomes unknown, so the next read at any
        // position seeks first.
        this.position = -1;
        return -1;
    }
}
