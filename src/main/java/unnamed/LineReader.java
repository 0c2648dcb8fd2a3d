package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

class LineReader implements Closeable {
    private final InputStream stream;

    private byte[] buffer;

    private int readPos;

    private int bufferEnd;

    /**
     * Creates a LineReader with the default buffer size.
     *
     * @param stream the stream to be read from
     * @param charset the charset of the stream
     */
    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    /**
     * Creates a LineReader.
     *
     * @param stream the stream to be read from
     * @param bufferSize the buffer size to use when reading chunks
     * @param charset Must not be null. Only {@link StandardCharsets#UTF_8} is supported
     */
    public LineReader(InputStream stream, int bufferSize, Charset charset) {
        if (stream == null || charset == null) {
            throw null;
        }
        if (bufferSize < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!(charset.equals(StandardCharsets.UTF_8))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;

        buffer = new byte[bufferSize];
    }

    private final Charset charset;

    private static final byte LF = (byte) '\n';

    /**
     * Closes the reader by closing the underlying stream.
     *
     * @throws IOException if an I/O error occurs
     */
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line, without its "\n" or "\r\n" ending.
     *
     * @return the next line
     * @throws IOException if an I/O error occurs, the reader is closed,
     *                     or the end of the stream is reached ({@link EOFException})
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null)
                throw new IOException("LineReader is closed");

            if (readPos >= bufferEnd)
                fillBuffer();

            // Read from the buffer
            for (int i = readPos; i != bufferEnd; ++i) {
                if (buffer[i] == LF) {
                    int lineEnd = (i != readPos && buffer[i - 1] == '\r') ? i - 1 : i;

                    String res = new String(buffer, readPos, lineEnd - readPos, charset.name());
                    readPos = i + 1;
                    return res;
                }
            }

            // Line end was not found in the buffer, we have to
            // use a ByteArrayOutputStream
             ByteArrayOutputStream out = new ByteArrayOutputStream((bufferEnd - readPos) + 80) {
                @Override
                public String toString() {
                    int length  = count;
                    if (length > 0 && (buf[length - 1] == '\r'))
                        length--;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            // We might have to make several passes
            while (true) {
                out.write(buffer, readPos, bufferEnd - readPos);
                bufferEnd = -1;
                fillBuffer();

                // Read from the buffer
                for (int i = readPos; i != bufferEnd; ++i) {
                    if (buffer[i] == LF) {
                        if (i != readPos)
                            out.write(buffer, readPos, i - readPos);

                        readPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fillBuffer() throws IOException {
        int res = stream.read(buffer, 0, buffer.length);
        if (res == -1) {
            throw new EOFException();
        }
        readPos = 0;
        bufferEnd = res;
    }
}
