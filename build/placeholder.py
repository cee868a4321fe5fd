#!/usr/bin/env python3
"""Writes a placeholder PNG: one solid circle of the given colour on a transparent square, or with
rect a square filled whole (a background that stretches as a rectangle).
Usage: placeholder.py OUT.png RRGGBB [SIZE] [rect]"""
import struct, sys, zlib

def png(path, rgb, size=48, rect=False):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    c = (size - 1) / 2
    rows = b""
    for y in range(size):
        row = b"\0"
        for x in range(size):
            inside = rect or (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2
            row += bytes((r, g, b, 255 if inside else 0))
        rows += row
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))

if __name__ == "__main__":
    png(sys.argv[1], sys.argv[2], int(sys.argv[3]) if len(sys.argv) > 3 else 48, sys.argv[4:] == ["rect"])
