package io.lines;

import java.nio.charset.Charset;

/**
 * The one charset LineReader reads: its line breaks are the single bytes 0x0A and 0x0D.
 */
final class Charsets {
	static final Charset DEFAULT = Charset.forName("US-ASCII");

	private Charsets() {
	}
}
