/*
 * Keeps a capped, append-only log of encrypted string records in one file, guarded by an exclusive
 * file lock. A fixed 32808-byte header (8 * 1024 * 4 + 10 * 4) holds the record count, an index
 * into GlobalConfig's pushSourceBytes key list and one end offset per record. Record data starts
 * right after the header. The constructor formats a new file, appendRecord adds a record and
 * updates the header, and readRecords decrypts the stored records into newline-joined JSON. Each
 * step stops, and some delete the file, when the key list is empty.
 */
package app.storage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.json.JSONObject;

import push.config.GlobalConfig;

/**
 * Header reads and writes go through the static buffer, so it acts as a scratch copy that each
 * call reloads from the file.
 */
public class RecordStore {

    // Header layout: int 0 = record count, int 4 = key index,
    // int at (n + 10) * 4 = end offset of record n; record data follows the header.
    private static ByteBuffer header;
    private File file;

    public RecordStore(String filepath) {
        // With no keys, file stays null and nothing is created.
        if (GlobalConfig.getInstance().pushSourceBytes.size() == 0) {
            return;
        }
        if (header == null) {
            header = ByteBuffer.allocate(8 * 1024 * 4 + 10 * 4);
        }

        file = new File(filepath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            }
            catch (Exception ex) {
            }
        }

        RandomAccessFile fileAccess = null;
        FileChannel channel = null;
        FileLock lock = null;
        try {
            // A formatted file is always at least 32808 bytes long, so any file shorter than 8192
            // bytes, including a newly created empty one, is treated as unformatted.
            if (file.length() >= 8 * 1024) {
                return;
            }

            fileAccess = new RandomAccessFile(file, "rw");
            channel = fileAccess.getChannel();
            lock = channel.lock();

            header.putInt(0, 0);
            int idx = -1;
            if (GlobalConfig.getInstance().pushSourceBytes.size() > 0) {
                // Picks the key for this file from the clock. For example, with 3 keys and a time
                // ending in ...7, 7 % 3 = 1 selects the second key; the index is then fixed in the
                // header.
                idx = (int)(System.currentTimeMillis() % GlobalConfig.getInstance().pushSourceBytes.size());
            }
            header.putInt(4, idx);
            // Fills offset slots with placeholder values; appendRecord overwrites slot n when
            // record n is added, so only slots below the count are ever read.
            for (int i = 0; i < 8 * 1024; i += 4) {
                header.putInt((i + 10) * 4, i);
            }
            fileAccess.seek(0);
            fileAccess.write(header.array());
        }
        catch (Exception err) {
        }
        finally {
            try {
                if (lock != null) {
                    lock.release();
                }

                if (channel != null) {
                    channel.close();
                }
            } catch (IOException e) {
            }

            if (fileAccess != null) {
                try {
                    fileAccess.close();
                }
                catch (IOException ioe) {
                }
            }
        }
    }

    public void appendRecord(String record) {
        // An empty key list resets the last upload time to 0 and discards the stored file, so
        // nothing is written.
        if (GlobalConfig.getInstance().pushSourceBytes.size() == 0) {
            GlobalConfig.getInstance().setLastUploadTime(0L);
            if (file != null) {
                file.delete();
            }
            return;
        }

        RandomAccessFile fileAccess = null;
        FileChannel channel = null;
        FileLock lock = null;
        try {
            fileAccess = new RandomAccessFile(file, "rw");
            channel = fileAccess.getChannel();
            lock = channel.lock();

            fileAccess.seek(0);
            fileAccess.read(header.array(), 0, 8 * 1024 * 4 + 10 * 4);
            int idx = header.getInt(4);
            byte[] key = null;
            if (GlobalConfig.getInstance().pushSourceBytes.size() > 0) {
                // An index beyond a shrunken key list throws, which the outer catch turns into a
                // silent no-op.
                key = GlobalConfig.getInstance().pushSourceBytes.get(idx);
            }
            if (key == null) return;

            AesCipher cipher = new AesCipher(key);
            // A null result throws at encrypted.length below, after the in-memory header has
            // changed but before anything is written.
            byte[] encrypted = cipher.encryptString(record);

            int lastPos = 0;
            int count = header.getInt(0);
            if (count > 0) {
                // Example: with 2 records ending at offsets 30 and 62, a new 48-byte record gives
                // lastPos 62, count 3 and slot 12 (byte 48) set to 110. Its data goes at 32808 +
                // 62.
                lastPos = header.getInt((count - 1 + 10) * 4);
            }
            count += 1;
            header.putInt(0, count);
            header.putInt((count - 1 + 10) * 4, lastPos + encrypted.length);
            // The header is written before the record data, both under the same lock.
            fileAccess.seek(0);
            fileAccess.write(header.array());

            fileAccess.seek(8 * 1024 * 4 + 10 * 4 + lastPos);
            fileAccess.write(encrypted, 0, encrypted.length);
        }
        catch (Exception err) {
        }
        finally {
            try {
                if (lock != null) {
                    lock.release();
                }
                if (channel != null) {
                    channel.close();
                }
            } catch (IOException e) {
            }

            if (fileAccess != null) {
                try {
                    fileAccess.close();
                }
                catch (IOException ioe) {
                }
            }
        }
    }

    // True while the stored count is below the limit, or when the file can't be read.
    public boolean hasRoom() {
        RandomAccessFile fileAccess = null;
        try {
            fileAccess = new RandomAccessFile(file, "rw");
            fileAccess.seek(0);
            // The limit is 8192 records because record 8191's slot sits at (8191 + 10) * 4 =
            // 32804, the last int in the header.
            if (fileAccess.readInt() >= 8 * 1024) {
                return false;
            }
        }
        catch (Exception ex) {
        }
        finally {
            if (fileAccess != null) {
                try {
                    fileAccess.close();
                }
                catch (IOException ioe) {
                }
            }
        }
        return true;
    }

    /**
     * Reads the count without taking the lock; it returns 0 if file is null, the file is missing
     * or the read fails.
     */
    public int getCount() {
        RandomAccessFile fileAccess = null;
        try {
            fileAccess = new RandomAccessFile(file, "rw");
            fileAccess.seek(0);
            return fileAccess.readInt();
        }
        catch (Exception ex) {
        }
        finally {
            if (fileAccess != null) {
                try {
                    fileAccess.close();
                }
                catch (IOException e) {
                }
            }
        }
        return 0;
    }

    public String readRecords() {
        StringBuilder result = new StringBuilder();
        // Without keys, the stored file is deleted and no records are returned.
        if (GlobalConfig.getInstance().pushSourceBytes.size() == 0) {
            if (file != null) {
                file.delete();
            }
            return "";
        }

        RandomAccessFile fileAccess = null;
        FileChannel channel = null;
        FileLock lock = null;
        try {
            fileAccess = new RandomAccessFile(file, "rw");
            channel = fileAccess.getChannel();
            lock = channel.lock();

            fileAccess.seek(0);
            // After this read the file pointer sits at the start of the data, so the loop reads
            // records one after another without seeking.
            fileAccess.read(header.array(), 0, 8 * 1024 * 4 + 10 * 4);
            int idx = header.getInt(4);
            byte[] key = null;
            if (GlobalConfig.getInstance().pushSourceBytes.size() > 0) {
                key = GlobalConfig.getInstance().pushSourceBytes.get(idx);
            }
            if (key == null) return result.toString();

            AesCipher cipher = new AesCipher(key);
            boolean isFirst = true;
            String decrypted = "";
            for (int i = 0; i < header.getInt(0); i++) {
                byte[] bytes = null;
                if (i == 0) {
                    bytes = new byte[header.getInt((i + 10) * 4)];
                    fileAccess.read(bytes, 0, bytes.length);
                }
                else {
                    // Each record's length is the gap between its end offset and the previous one.
                    // For example, with offsets 30 and 62, record 1 is 32 bytes long.
                    bytes = new byte[header.getInt((i + 10) * 4) - header.getInt((i - 1 + 10) * 4)];
                    fileAccess.read(bytes, 0, bytes.length);
                }

                bytes = cipher.decrypt(bytes);
                // A failed decrypt gives null here, and new String(null) throws, which deletes the
                // file and returns the records gathered so far.
                decrypted = new String(bytes);

                boolean isValidRcord = false;
                try {
                    JSONObject obj = new JSONObject(decrypted);
                    // Only JSON objects with both a "tid" and an "event" field are kept; others
                    // are silently skipped.
                    if (obj.has("tid") && obj.has("event")) {
                        isValidRcord = true;
                    }
                }
                catch (Exception exj) {
                }

                if (!isValidRcord) {
                    continue;
                }

                if (!isFirst) {
                    result.append("\n");
                }
                result.append(decrypted);
                isFirst = false;
            }
        }
        catch (Exception err) {
            // Any error, including a bad key index or a short read, discards the whole store.
            // Records are not removed after a successful read.
            file.delete();
        }
        finally {
            try {
                if (lock != null) {
                    lock.release();
                }
                if (channel != null) {
                    channel.close();
                }
            } catch (IOException e) {
            }

            if (fileAccess != null) {
                try {
                    fileAccess.close();
                }
                catch (IOException ioe) {
                }
            }
        }
        return result.toString();
    }
}
