package io.lines;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 同步读取Stream的一行，编码不能随意设置
 */
class LineReader implements Closeable {
	/**
	 * Reads CR/LF or LF terminated lines byte by byte from a stream it owns. All reads and close
	 * lock on the source stream.
	 */
	private final InputStream source;
	private byte[] buffer;
	private int readPos;
	private int limit;
	private final Charset charset;

	// charset must be Charsets.DEFAULT
	public LineReader(InputStream in, Charset charset) {
		if (in == null || charset == null)
			throw new NullPointerException();
		// The scan below matches the raw bytes 0x0A and 0x0D as line breaks, so the charset is
		// fixed to Charsets.DEFAULT.
		if (!charset.equals(Charsets.DEFAULT))
			throw new IllegalArgumentException("Unsupported encoding");
		source = in;
		this.charset = charset;
		buffer = new byte[8192];
	}

	/**
	 * Reads more bytes from the underlying stream.
	 */
	private void fillBuffer() throws IOException {
		// On EOF readPos and limit are left unchanged. The slow path sets limit to -1 first, so
		// isEndOfStream only turns true there.
		int result = source.read(buffer, 0, buffer.length);
		if (result == -1)
			throw new EOFException();
		readPos = 0;
		limit = result;
	}

	public void close() throws IOException {
		// A null buffer marks the reader closed, so a second close does nothing.
		synchronized (source) {
			if (buffer != null) {
				buffer = null;
				source.close();
			}
		}
	}

	/**
	 * Returns true if the stream has been exhausted.
	 */

	public boolean isEndOfStream() {
		return limit == -1;
	}

	/**
	 * Reads a {@code '\n'}-terminated line.
	 * @return the line; an EOFException is thrown if the stream is exhausted
	 */
	public String readLine() throws IOException {
		synchronized (source) {
			if (buffer == null)
				throw new IOException("LineReader is closed");
			if (readPos >= limit) {
				fillBuffer();
			}
			// Scan until reaching end of line or out of buffer data.
			for (int i = readPos; i != limit; ++i) {
				if (buffer[i] == '\n') {
					// A '\r' is dropped only if it lies inside this line. For example, "ab\r\n"
					// with readPos 0 finds '\n' at i=3, and the length is 3-0-1 = 2, giving "ab".
					String line = new String(buffer, readPos, i - readPos - (i != readPos && buffer[i - 1] == '\r'
							? 1 : 0), charset.name());
					readPos = i + 1;
					return line;
				}
			}
			// Slow case where the remaining line spans the end of our buffer or the stream.
			// This also includes the case that the stream is exhausted, but it has not been terminated.
			ByteArrayOutputStream out = new ByteArrayOutputStream(limit - readPos + 80) {
				@Override
				public String toString() {
					// The '\n' is never written to out, so one trailing '\r' is stripped here.
					// This also covers a '\r' carried over from the previous buffer.
					int count = this.count;
					if (count > 0 && this.buf[count - 1] == '\r')
						count--;
					try {
						return new String(this.buf, 0, count, charset.name());
					} catch (UnsupportedEncodingException e) {
						throw new AssertionError(e);
					}
				}
			};
			// Write the partial line bytes read so far, if any, and refill the buffer until end of line
			for(;;) {
				out.write(buffer, readPos, limit - readPos);
				// Marks the buffer as consumed, so an EOFException from the refill leaves
				// isEndOfStream true.
				limit = -1;
				// continue reading a new buffer and looking for line end
				fillBuffer();
				for (int i = readPos; i != limit; ++i) {
					if (buffer[i] == '\n') {
						if (i != readPos) {
							out.write(buffer, readPos, i - readPos);
						}
						readPos = i + 1;
						return out.toString();
					}
				}
				// we filled the whole buffer and could not find a line end
			}
		}
	}
}
