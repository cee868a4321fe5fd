/*
 * Stores, measures, prunes and uploads cached report record files, and fetches encrypted
 * configuration from a server. Record files are read and appended through RecordStore.
 * pickRandomIndex picks a key slot from GlobalConfig.pushSourceBytes, and that same index gates
 * reading, encrypts upload bodies through getCipher and is sent as the encrypt-index header.
 * uploadData and fetchConfig share one SSL socket factory and host verifier, built lazily on the
 * first HTTPS connection made by either. The directory helpers walk subdirectories recursively,
 * and the deleting ones go through deleteFile, which renames each file to a timestamp name before
 * deleting it.
 */
package app.cache2;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import ad.report2.TrackConfig;
import app.context.AppContextHolder;
import app.storage.AesCipher;
import app.storage.RecordStore;
import app.storage.SystemHelper;
import keys.KeyHolder;
import ssl.SslUtils;
import logging.AppLog;
import crypto.RsaEncryptor;
import push.config.GlobalConfig;
import push.config.TidConfigStore;

/**
 * 文件操作工具
 */

public class ReportFiles {
    /**
     * Shared by uploadData and fetchConfig. It stays null until an HTTPS connection succeeds in
     * building an SSL context; while it is null, each HTTPS call retries the build and also
     * recreates mHostVerifier.
     */
    private static SSLSocketFactory sSSLSocketFactory = null;
    private static SslUtils.HostVerifier mHostVerifier = null;
    /**
     * Matches the first run of decimal digits in a file name, so a name such as f_1234-x yields
     * 1234.
     */
    private static Pattern pattern = Pattern.compile("\\d+");

    /**
     * 按当前时间选取一个密钥index,无密钥时返回-1
     */
    public static int pickRandomIndex(){
        // Picks the key slot from the current time modulo the key count: with 3 keys and a time
        // ending in 1000 ms, 1000 % 3 gives index 1. Returns -1 when no keys are loaded, and
        // UploadTask then deletes files instead of uploading them.
        return GlobalConfig.getInstance().pushSourceBytes.size() > 0 ? (int) (System.currentTimeMillis() % GlobalConfig.getInstance().pushSourceBytes.size()) : -1;
    }

    /**
     * 读取文件内容
     *
     * @param file 要读取的文件
     * @return 返回文件内容字符串
     */
    public static String readFileContent(File file, int keyIndex) {
        // A missing file and a missing key both return an empty string, so callers cannot tell
        // them apart.
        if (!file.exists()) return "";
        // The cipher only confirms that a key exists at keyIndex; the records themselves are read
        // by RecordStore. When keys exist, keyIndex must be in range or List.get throws.
        AesCipher aesCipher = getCipher(keyIndex);
        if (aesCipher == null) return "";

        return new RecordStore(file.getPath()).readRecords();
    }

    /**
     * Joins lines with no separator, so line breaks are dropped, and decodes with the platform
     * default charset. Any IOException gives an empty string.
     */
    private static String readStream(InputStream inputStream) {
        try {
            StringBuilder builder = new StringBuilder();
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = in.readLine()) != null) {
                builder.append(line);
            }
            in.close();
            inputStream.close();
            return builder.toString();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Appends into the caller's list, recursing into subdirectories, and returns that same list. A
     * null path returns null; a path that is not a directory returns the list unchanged.
     */
    public static List<File> collectFiles(String dirPath, List<File> fileList) {
        if (dirPath == null) return null;
        File file = new File(dirPath);
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                if (f.isDirectory()) collectFiles(f.getAbsolutePath(), fileList);
                else fileList.add(f);
            }
        }
        return fileList;
    }

    /**
     * 删除缓存目录下文件名包含sname的所有文件
     */
    public static void deleteFilesById(int sname) {
        // Matches on the decimal id as a substring, so id 12 also matches names that contain 123
        // or 512.
        List<File> fileList = listSortedFiles(ReportCache.getCacheDir());
        for (File f : fileList) {
            if (f.isFile() && f.getName().contains(sname + ""))
                deleteFile(f);
        }
    }

    /**
     * Visits files oldest first and deletes those whose first number is above 10 while budget
     * remains, taking each deleted file's size off the budget. With a limit of 5000 and files of
     * 3000 and 4000 bytes, the first deletion leaves 2000 and the second leaves -2000, which stops
     * further deletion. Files with no digits get -1 and are kept.
     */
    static void trimFiles(String dir, long fileLimit) {
        List<File> fileList = listSortedFiles(dir);
        for (File f : fileList) {
            if (f.isFile()) {
                Matcher matcher = pattern.matcher(f.getName());
                int sname = -1;
                if (matcher.find()) {
                    // A digit run too large for an int makes Integer.valueOf throw
                    // NumberFormatException, which this method does not catch.
                    sname = Integer.valueOf(matcher.group());
                }
                if (fileLimit > 0 && sname > 10) {
                    fileLimit = fileLimit - f.length();
                    deleteFile(f);
                }
            }
        }
    }

    public static void copyFile(final String src, final String target) {
        try {
            File srcFile = new File(src);
            if (srcFile.exists()) {
                File targetFile = new File(target);
                // A newly created target is made readable and writable for all users. An existing
                // target is kept.
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                    targetFile.setReadable(true, false);
                    targetFile.setWritable(true, false);
                }
                // Source records are appended to the target through RecordStore rather than
                // replacing its contents. Any exception is logged and swallowed.
                String contentString = new RecordStore(src).readRecords();
                new RecordStore(target).appendRecord(contentString);
            }
        } catch (Exception e) {
            AppLog.config.log("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * A null file counts as deleted. Files whose parent path contains the app's internal files
     * directory are renamed and deleted without locking. Any other file is held under an exclusive
     * lock while it is renamed and deleted.
     */
    static boolean deleteFile(File file) {
        if (file == null) return true;
        if(file.getParent().contains(AppContextHolder.getContext().getFilesDir().getPath())) {
            File lastFile = new File(file.getParent() + File.separator + System.currentTimeMillis());
            // The result comes from deleting the renamed path. If the rename fails, that path does
            // not exist, delete returns false and the original file stays in place.
            file.renameTo(lastFile);
            return lastFile.delete();
        } else {
            RandomAccessFile randomAccessFile = null;
            FileChannel fileChannel = null;
            FileLock fileLock = null;
            boolean result = false;

            try {
                randomAccessFile = new RandomAccessFile(file.getPath(), "rw");
                fileChannel = randomAccessFile.getChannel();
                // FileChannel.lock blocks until an exclusive lock is granted, so another process
                // holding the file delays this deletion.
                fileLock = fileChannel.lock();
                File lastFile = new File(file.getParent() + File.separator + System.currentTimeMillis());
                file.renameTo(lastFile);
                result = lastFile.delete();
            } catch (Exception e) {
                AppLog.config.log("复制单个文件操作出错");
                e.printStackTrace();
            } finally {
                // Releases the lock, then the channel, then the file, each in its own try, so one
                // failure does not skip the others.
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        AppLog.config.log("File to release file lock");
                    }
                }
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e) {
                        AppLog.config.log("File to release file channel");
                    }
                }
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        AppLog.config.log("File to release file RandomAccessFile");
                    }
                }
            }
            return result;
        }
    }


    /**
     * POSTs one file's content to the report URL for sname. Returns true only for HTTP 200 with a
     * JSON body whose code is 0. optInt also yields 0 when "code" is absent. Any exception returns
     * false and switches TrackConfig into debug mode.
     */
    static boolean uploadData(boolean has_networksegment, long sname, String contentString, int lineCount, int keyIndex) {
        boolean code = false;
        HttpURLConnection httpUrlConn = null;

        try {
            URL url = new URL(TrackConfig.getReportUrl(sname));
            httpUrlConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());


            if (httpUrlConn instanceof HttpsURLConnection) {
                // Lazy one-time setup shared with fetchConfig. The verifier is built for the host
                // returned by getHost(-1).
                if (sSSLSocketFactory == null) {
                    SSLContext sslContext = SslUtils.createSslContext();
                    if (sslContext != null) sSSLSocketFactory = sslContext.getSocketFactory();
                    mHostVerifier = new SslUtils.HostVerifier().create(TrackConfig.getHost(-1));
                }
                if (sSSLSocketFactory != null) {
                    ((HttpsURLConnection) httpUrlConn).setSSLSocketFactory(sSSLSocketFactory);
                    ((HttpsURLConnection) httpUrlConn).setHostnameVerifier(mHostVerifier);
                }
            }

            httpUrlConn.setReadTimeout(20000);
            httpUrlConn.setConnectTimeout(30000);
            httpUrlConn.setDoOutput(true);
            httpUrlConn.setUseCaches(false);
            httpUrlConn.setRequestMethod("POST");
            httpUrlConn.setInstanceFollowRedirects(true);
            byte[] data;
            //超过阈值(KB)长度的数据压缩
            boolean isZip = GlobalConfig.getInstance().getThreshold() * 1024L <= contentString.length();
            // Uses the platform default charset. The gzip path below replaces these bytes.
            data = contentString.getBytes();
            if (isZip) {
                httpUrlConn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                AppLog.config.log("Upload zip data");
                data = gzip(contentString);
            } else {
                httpUrlConn.setRequestProperty("Accept-Encoding", "text/example");
                AppLog.config.log("Upload normal data");
            }
            // Set from the f_ file-name prefix that UploadTask checks.
            if (has_networksegment) {
                httpUrlConn.setRequestProperty("fixed", "1");
            } else {
                httpUrlConn.setRequestProperty("fixed", "0");
            }
            httpUrlConn.setRequestProperty("record-id", sname + "");
            httpUrlConn.setRequestProperty("count", lineCount + "");
            httpUrlConn.setRequestProperty("ver", "1.2.19.13");

            // The hash covers the original string, before compression and encryption. md5 returns
            // an empty string only when the digest or UTF-8 is unavailable, and "error" is then
            // sent instead.
            String md5 = md5(contentString);
            if (TextUtils.isEmpty(md5)) {
                httpUrlConn.setRequestProperty("md5", "error");
            } else {
                httpUrlConn.setRequestProperty("md5", md5(contentString));
            }

            TrackConfig.isUseTestHost();
            AppLog.config.log(String.format(Locale.ENGLISH, "post tid: %d", sname));

            //设置数据加密标识:数字 1 标识使用PushSource 加密
            int level = TidConfigStore.getInstance().findEntry(sname).getSettings().getStreamFlag();
            // Level 1 encrypts the (possibly gzipped) bytes with the key at keyIndex,
            // Base64-encodes them without line wraps, and sends the level as 3. Any other level
            // sends the bytes as they are. A missing key returns false before any connection is
            // made.
            if (level == 1) {
                AesCipher aesCipher = getCipher(keyIndex);
                if (aesCipher == null) return code;
                if (TidConfigStore.getInstance().findEntry(sname).getSettings().getStreamFlag() != 0) {
                    data = Base64.encodeToString(aesCipher.encrypt(data), Base64.NO_WRAP).getBytes();
                }
                level = 3;
            }
            httpUrlConn.setRequestProperty("encrypt-level", level + "");
            // Sent 1-based, so key slot 0 goes out as "1".
            httpUrlConn.setRequestProperty("encrypt-index", (keyIndex + 1) + "");
            AppLog.config.log(String.format(Locale.ENGLISH, "post tid: %d data: %s", sname, new String(data)));
            AppLog.config.log(TrackConfig.getReportUrl(sname));
            // Every header has to be set before connect and before the output stream opens; after
            // that they can no longer be changed.
            httpUrlConn.connect();
            DataOutputStream dos = new DataOutputStream(httpUrlConn.getOutputStream());
            dos.write(data);
            dos.flush();
            dos.close();

            // A non-200 status logs the code and leaves the result false.
            if (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String text = readStream(httpUrlConn.getInputStream());
                if (text != null && !TextUtils.isEmpty(text)) {
                    AppLog.config.log(sname + " response is:" + text);
                    JSONObject obj = new JSONObject(text);
                    if (obj.optInt("code") == 0) {
                        AppLog.config.log(String.format(Locale.ENGLISH, "post tid: %s success!", sname));
                        // Fires callback event 108 with sname before reporting success.
                        TrackConfig.getEventCallback().onEvent(sname, 108, "success");
                        code = true;
                    } else {
                        AppLog.config.log(text);
                    }
                }
            } else {
                AppLog.config.log(String.format(Locale.ENGLISH, "tid: %s response code: %d", sname, httpUrlConn.getResponseCode()));
            }
        } catch (Exception e) {
            AppLog.config.logError(Log.getStackTraceString(e));
            TrackConfig.setDebugMode(true);
        } finally {
            if (httpUrlConn != null) httpUrlConn.disconnect();
        }

        return code;
    }

    /**
     * 对字符串进行压缩
     *
     * @param content 压缩前的字符串
     * @return 压缩后的数据
     */
    public static byte[] gzip(String content) {
        // Returns null for null or empty input and on any exception. Encodes with the platform
        // default charset.
        if (content == null || content.length() == 0) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(content.getBytes());

            gzip.close();
            // The array is copied out before the stream is closed and reset, so those calls do not
            // affect the returned bytes.
            byte[] compressedContent = bos.toByteArray();
            bos.close();
            bos.reset();
            return compressedContent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 for a missing file and when RecordStore fails; the error is logged.
     */
    static int getStoredCount(File file) {
        int count = 0;
        try {
            if (file.exists()) {
                count = new RecordStore(file.getPath()).getCount();
            }
        } catch (Exception e) {
            AppLog.config.logError(Log.getStackTraceString(e));
        }
        return count;
    }

    /**
     * Returns null when no keys are loaded or the slot holds null. With keys present, an
     * out-of-range index throws.
     */
    private static AesCipher getCipher(int keyIndex) {
        byte[] bytes = null;
        if (GlobalConfig.getInstance().pushSourceBytes.size() > 0) {
            bytes = GlobalConfig.getInstance().pushSourceBytes.get(keyIndex);
        }
        if (bytes != null) {
            return new AesCipher(bytes);
        } else {
            return null;
        }
    }

    /**
     * Builds a fresh hex key, uses its bytes as the AES key to encrypt the post body, RSA-encrypts
     * the key with KeyHolder.publicKey, and sends "base64(body),base64(key)". The response is
     * Base64-decoded and decrypted with the same AES key. Returns an empty string on a non-200
     * status or any Throwable. Normal completion, including non-200, turns debug mode off; a
     * failure turns it on.
     */
    static String fetchConfig(String url, String post) {
        TrackConfig.getEventCallback().onEvent(0L, 160, "url:" + url);
        StringBuilder builder = new StringBuilder();
        HttpURLConnection connection = null;
        String json = "";
        try {
            String hexKey = SystemHelper.generateHexKey();
            AesCipher aesCipher = new AesCipher(hexKey.getBytes());
            String content = Base64.encodeToString(aesCipher.encryptString(post), Base64.NO_WRAP);
            String aesKey = Base64.encodeToString(new RsaEncryptor(KeyHolder.publicKey).encrypt(hexKey), Base64.NO_WRAP);
            String encryptContent = content + "," + aesKey;
            URL mURL = new URL(url);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());

            if (connection instanceof HttpsURLConnection) {
                if (sSSLSocketFactory == null) {
                    SSLContext sslContext = SslUtils.createSslContext();
                    if (sslContext != null) sSSLSocketFactory = sslContext.getSocketFactory();
                    mHostVerifier = new SslUtils.HostVerifier().create(TrackConfig.getHost(-1));
                }
                if (sSSLSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sSSLSocketFactory);
                    ((HttpsURLConnection) connection).setHostnameVerifier(mHostVerifier);
                }
            }

            connection.setRequestProperty("accept", "*/*");
            // The value is a character count. Base64 output and the comma are all ASCII, so it
            // matches the byte count.
            connection.setRequestProperty("Content-Length", String.valueOf(encryptContent.length()));
            //数字 2 标识使用 RSA+AESKey(Hex) 加密
            connection.setRequestProperty("encrypt-level", "2");

            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(30000);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // Default-charset PrintWriter is enough here because the content is pure ASCII.
            PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
            printWriter.write(encryptContent);
            printWriter.flush();
            printWriter.close();

            int code = connection.getResponseCode();
            AppLog.config.log("url:" + url + " code:" + code + " Post Data:" + post);
            TrackConfig.getEventCallback().onEvent(0L, 161, "url:" + url + " code:" + code);

            if (code == HttpURLConnection.HTTP_OK) {
                InputStream mInputStream = connection.getInputStream();
                BufferedReader bf = new BufferedReader(new InputStreamReader(mInputStream, "UTF-8"));
                String string;
                // Lines are joined without separators, which suits a Base64 body encoded with
                // NO_WRAP.
                while ((string = bf.readLine()) != null) {
                    builder.append(string);
                }
                json = new String(aesCipher.decrypt(Base64.decode(builder.toString(), Base64.NO_WRAP)));
                AppLog.config.log("config:" + json);
                // The event carries the raw encrypted response text, not the decrypted json.
                TrackConfig.getEventCallback().onEvent(0L, 164, "url:config:" + builder);
                bf.close();
                mInputStream.close();
            }
            TrackConfig.setDebugMode(false);
        } catch (Throwable e) {
            AppLog.config.log("url:" + url + " exception:" + e.getMessage());
            AppLog.config.logError(Log.getStackTraceString(e));
            TrackConfig.setDebugMode(true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return json;
    }


    /**
     * 删除当前文件夹下及所有文件夹下的所有文件(不会删除文件夹)
     */
    public static void deleteAll(String dir) {
        // A path that names a plain file is left alone, because deleteRecursive only acts on
        // directories.
        File file = new File(dir);
        deleteRecursive(file);
    }

    /**
     * 获取当前文件夹下及所有子文件夹下的所有文件总大小
     *
     * @return byte 为单位
     */
    static long getDirSize(String dir) {
        // A null path counts as size 0.
        if (dir == null) return 0;
        return sumDirSize(new File(dir));
    }

    /**
     * 删除当前文件夹下及所有子文件夹下的所有文件(不会删除文件夹)
     */
    private static void deleteRecursive(File file) {
        if (file == null)
            return;
        if (!file.exists()) {
            return;
        }

        // Only the contents of a directory are removed. A non-directory argument, or a directory
        // that cannot be listed, does nothing.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null)
                return;
            for (File f : files) {
                if (f.isFile()) {
                    deleteFile(f);
                } else if (f.isDirectory()) {
                    deleteRecursive(f);
                }
            }
        }
    }


    /**
     * 计算当前文件夹下及所有子文件夹下的所有文件总大小
     */
    private static long sumDirSize(File file) {
        if (file == null)
            return 0;
        long size = 0;
        if (!file.exists()) {
            return 0;
        }

        // Counts regular files only. A path that is a plain file, is missing, or cannot be listed
        // yields 0.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null)
                return 0;
            for (File f : files) {
                if (f.isFile()) {
                    size += f.length();
                } else if (f.isDirectory()) {
                    size += sumDirSize(f);
                }
            }
        } else {
            return 0;
        }
        return size;
    }

    /**
     * Returns a lower-case, 32-character hex MD5 of the UTF-8 bytes. It returns an empty string
     * only when MD5 or UTF-8 is unavailable, and a null input throws.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("UTF-8"));
            hash = digest.digest();
            //把它转成字符串
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Pads one-digit bytes so each byte takes two characters: 0x0A becomes "0a", not
                // "a".
                if (Integer.toHexString(0xFF & hash[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & hash[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    /**
     * Returns every file under dir, oldest modification time first. A null dir returns null
     * because collectFiles does.
     */
    public static List<File> listSortedFiles(String dir) {
        List<File> results = new ArrayList<File>();
        results = collectFiles(dir, results);
        if (results != null && results.size() > 0) {
            try {
                Collections.sort(results, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        File fileLhs = (File) lhs;
                        File fileRhs = (File) rhs;
                        // Compares by lastModified, so equal timestamps keep their relative order
                        // under the stable Collections.sort.
                        if (fileLhs.lastModified() < fileRhs.lastModified()) {
                            return -1;
                        } else if (fileLhs.lastModified() == fileRhs.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
            } catch (Exception e) {
                AppLog.config.logError(Log.getStackTraceString(e));
            }
        }
        return results;
    }
}
