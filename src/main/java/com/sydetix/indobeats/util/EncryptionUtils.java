/*
 * Encrypts downloaded song files for offline storage, decrypts them back for playback, and offers
 * AES text and URL helpers. encryptOffline wipes the cache directory and encrypts the source file
 * with a fresh AES-CBC key into a cache temp file. It stores the Base64 key and IV through
 * OfflineDownloadStatus under the song name, and copyFile then moves the result into the app's
 * files directory as songName plus .bts. decrypt reverses this: getOfflineCipher rebuilds the
 * cipher from the key and IV stored for an rcode, and the file is streamed into a temp .mp3 in the
 * cache. Encryptions must not overlap, because they share the static key and cipher fields.
 */
package com.sydetix.indobeats.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
* for offline download and encryption from here
* */

public class EncryptionUtils {


    /**
     * Transformation for the fixed-key string cipher in getTextCipher; ECB takes no IV, so equal
     * inputs always encrypt to equal outputs.
     */
    private static final String AES_ECB_PKCS5PADDING = "AES/ECB/PKCS5PADDING";
    public static final String UTF_8 = "UTF-8";
    public static final String DOWNLOAD_SONG_EXTENSION = ".bts";
    /**
     * Written by generateGloKey and read right after it in encryptOffline; each encryption
     * replaces it, so it only holds the key of the latest download.
     */
    public static Key key;

//============================== for offline start ------------------------------------//
    private static String transformation = "AES/CBC/PKCS5Padding";
    /**
     * Used with keySize by generateGloKey, which gives a 128-bit AES key; the same key is later
     * rebuilt in getOfflineCipher from its stored Base64 bytes.
     */
    private static String algorithm = "AES";
    private static int keySize = 128;
    private static IvParameterSpec gloIV;
    private static SecureRandom random = new SecureRandom();
    /**
     * Reassigned on every encryptOffline call, so it always belongs to the most recent encryption.
     */
    private static Cipher cipher;

    private static final String AES = "AES";
    /**
     * Used only by getCipher, as the leading part of its key text, not as a cipher IV.
     */
    private static final String IV = "YOUR_SECRET_KEY_";

//============================== for offline end ------------------------------------//


    private static boolean deleteTempFiles(File file) {
        // Deletes a file, or a directory's contents depth first and then the directory itself.
        // Failed deletes of children are ignored; the result is only whether the root was removed,
        // which is what encryptOffline and decrypt gate on.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        // The recursive call also removes the child directory itself once it is
                        // empty.
                        deleteTempFiles(child);
                    } else
                        child.delete();
                }
            }
        }
        // Android's Context.getCacheDir recreates the cache directory when it is missing, so
        // callers can create temp files in it right after this removes it.
        return file.delete();
    }


    public static void encryptOffline(String path, Context context, String songName) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        // fileName is only logged; the output name comes from songName.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        Log.e("File Path", path + "");
        Log.e("File name", fileName + "");
        Log.e("Song name", songName + "");


        FileInputStream mFileInputStream = null;
        FileOutputStream mFileOutputStream = null;
        File mfile = null;

        // The cache is wiped before every encryption, so leftovers such as a decrypted .mp3 from
        // decrypt are removed; if the directory cannot be deleted the method throws instead of
        // encrypting.
        if (deleteTempFiles(context.getCacheDir())) {
            // File.createTempFile inserts random characters between songName and .bts and needs a
            // prefix of at least three characters, otherwise it throws IllegalArgumentException.
            mfile = File.createTempFile(songName, DOWNLOAD_SONG_EXTENSION, context.getCacheDir());

            mFileInputStream = new FileInputStream(path);
            try {
            mFileOutputStream = new FileOutputStream(mfile);


            generateGloKey();
            cipher = Cipher.getInstance(transformation);
            // CBC is initialised without an IV, so the provider picks a random one; it must be
            // read back with getIV and stored, or the file could not be decrypted.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] ivd = cipher.getIV();

            // DEFAULT Base64 may add line breaks; getOfflineCipher decodes with the same flag, so
            // the stored text round-trips.
            String encodedKey = android.util.Base64.encodeToString(key.getEncoded(), android.util.Base64.DEFAULT);


            // The IV and key are stored with songName as the row id before any bytes are written.
            OfflineDownloadStatus.updateSecretKeyIV(context, Base64.encodeToString(ivd, Base64.DEFAULT), songName);
            OfflineDownloadStatus.updateSecretKeyDataOffline(context, encodedKey, songName);

            // Closing this stream writes the final padded block; without the close at 117 the last
            // up to 16 bytes of the song would be lost.
            CipherOutputStream cipherOutputStream = new CipherOutputStream(mFileOutputStream, cipher);

            byte[] temp1 = new byte[64];
            int read1;
            while ((read1 = mFileInputStream.read(temp1)) != -1) {
                cipherOutputStream.write(temp1, 0, read1);
            }

            cipherOutputStream.flush();
            cipherOutputStream.close();
            mFileInputStream.close();
            } finally {
                if (mFileOutputStream != null)
                    mFileOutputStream.close();
                mFileInputStream.close();
            }
            // Runs only after every stream is closed, so the copied file holds the complete
            // ciphertext.
            copyFile(mfile, path, context, songName);
        } else {
            throw new IOException("Cache directory could not be cleared");
        }
    }


    /**
     * Copies the encrypted temp file to filesDir/songName.bts, then deletes the temp file and
     * wipes the cache again.
     */
    private static void copyFile(File source, String destPath, Context context, String songName) throws IOException {
        byte[] buf = new byte[128];
        int numBytes;
        String encFileName = null;

        // The random part of the temp name is dropped, so encrypting the same songName again
        // overwrites the earlier file.
        encFileName = songName + DOWNLOAD_SONG_EXTENSION;
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + encFileName;


        File dest = new File(filePath);
        FileInputStream fin = new FileInputStream(source);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(dest);
        while (true) {
            numBytes = fin.read(buf);
            if (numBytes == -1)
                break;
            fout.write(buf, 0, numBytes);
        }

        fout.flush();
        } finally {
            if (fout != null)
                fout.close();
            fin.close();
        }

        source.delete();
        deleteTempFiles(context.getCacheDir());
    }

    /**
     * Builds an AES cipher in the given mode, using the byte encoding of IV plus a fixed suffix as
     * its key; plain "AES" takes the provider's default mode and padding. Lookup or init failures
     * are only printed, and null comes back if the lookup fails.
     */
    public static Cipher getCipher(int Mode) {
        String key2 = IV.concat("XXXX");
        SecretKeySpec aesKey = new SecretKeySpec(key2.getBytes(), AES);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(AES);
            cipher.init(Mode, aesKey);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return cipher;
    }


/*
             * Decrypts the stored song into a temp .mp3 file in the cache directory
             * and returns its path.
             */
    public static String decrypt(Context context, String path, String songName, String rcode) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        FileInputStream mFileInputStream = null;
        FileOutputStream mFileOutputStream = null;
        File mfile = null;

        // Wiping the cache first means at most one decrypted song sits in the cache at a time, and
        // an earlier returned path stops existing.
        if (deleteTempFiles(context.getCacheDir())) {
            mfile = File.createTempFile(songName, ".mp3", context.getCacheDir());
            // The temp .mp3 is already created when this returns null; in that case the method
            // returns "" rather than a path.
            Cipher cipher = getOfflineCipher(context, rcode);
            if (cipher == null) {
                return "";
            }


            mFileInputStream = new FileInputStream(path);
            try {
            mFileOutputStream = new FileOutputStream(mfile);

            // Decryption and padding removal happen while reading, so the output holds exactly the
            // original song bytes.
            CipherInputStream cipherInputStream = new CipherInputStream(mFileInputStream, cipher);

            byte[] buffer = new byte[256];
            int read;
            while ((read = cipherInputStream.read(buffer)) != -1) {
                mFileOutputStream.write(buffer, 0, read);
            }

            mFileOutputStream.flush();
            mFileOutputStream.close();
            cipherInputStream.close();
            } finally {
                if (mFileOutputStream != null)
                    mFileOutputStream.close();
                mFileInputStream.close();
            }
        } else {
            throw new IOException("Cache directory could not be cleared");
        }
        // The absolute path of the decrypted temp file, valid until the next call wipes the cache.
        return mfile.getAbsolutePath();
    }

    /*
     * The cipher that decrypts the downloaded song of the rcode, with the key and the IV stored at
     * download; null when no key is stored.
     */
    public static Cipher getOfflineCipher(Context context, String rcode) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        String secretKey = OfflineDownloadStatus.secretKeybyRcode(context, rcode);

        // "-" (any case) marks a row with no stored key; the caller turns the null into an empty
        // path.
        if (secretKey.equalsIgnoreCase("-")) {
            return null;
        }
        // Reverses the DEFAULT Base64 encoding of the key bytes saved by encryptOffline.
        byte[] decodedKey = Base64.decode(secretKey, Base64.DEFAULT);

        SecretKeySpec originalKey = new SecretKeySpec(decodedKey, 0, decodedKey.length, AES);
        byte[] iv = Base64.decode(OfflineDownloadStatus.secretKeyIVbyRcode(context, rcode), Base64.DEFAULT);

        Cipher cipher = Cipher.getInstance(transformation);
        // The IV must be the one recorded at encryption; with a wrong IV only the first block
        // decrypts wrongly, with a wrong key the padding check fails.
        cipher.init(Cipher.DECRYPT_MODE, originalKey, new IvParameterSpec(iv));
        return cipher;
    }

    /*
    * Generates AES key for encryption of data
    */
    public static void generateGloKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm);
        keyGenerator.init(keySize);
        // Overwrites the static key that encryptOffline reads right after this call.
        key = keyGenerator.generateKey();
    }


    /**
     * Builds the shared AES/ECB cipher for the text helpers from the byte encoding of a string
     * constant; its length sets the AES key size, and only 16, 24 or 32 bytes are accepted. Lookup
     * or init failures are printed, and null comes back if the lookup fails.
     */
    @SuppressLint("GetInstance")
    private static Cipher getTextCipher(int mode) {

        //TODO: Add server encryption key here
        String key = "YOUR_AES_KEY_16B";
        SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(), AES);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(AES_ECB_PKCS5PADDING);
            cipher.init(mode, aesKey);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return cipher;
    }


    /**
     * Returns Encrypted String using AES/ECB/PKCS5PADDING algorithm
     */
    private static String getEncryptedString(String value) {

        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String encryptedStr = null;
        try {
            Cipher cipher = getTextCipher(Cipher.ENCRYPT_MODE);
            byte[] encryptedStrBytes = cipher.doFinal(value.getBytes(UTF_8));
            // PKCS5 pads to whole 16-byte blocks, so a 5-byte value gives 16 cipher bytes and 24
            // Base64 characters; NO_WRAP keeps the output on one line.
            encryptedStr = Base64.encodeToString(encryptedStrBytes, Base64.NO_WRAP);
        } catch (BadPaddingException | UnsupportedEncodingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            // On a cipher failure the plain value is returned, so callers cannot tell from the
            // result whether encryption happened.
            encryptedStr = value;
        }
        return encryptedStr;
    }


    /**
     * Applies three layers: AES plus Base64 from getEncryptedString, a second Base64 of that text,
     * then URL encoding. For 16 cipher bytes that is 24 characters, then 32, and the URL step
     * escapes any '+', '/' and '='. An empty string stays empty.
     */
    public static String getEncryptedUrl(String encodedUrl) {
        String encryptedUrl = null;
        try {
            encryptedUrl = getEncryptedString(encodedUrl);
            encryptedUrl = Base64.encodeToString(encryptedUrl.getBytes(), Base64.NO_WRAP);
            encryptedUrl = URLEncoder.encode(encryptedUrl, UTF_8);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encryptedUrl = encodedUrl;
        }
        return encryptedUrl;
    }


    /**
     * Only the AES plus Base64 layer, with no second Base64 and no URL encoding; any exception is
     * swallowed and the input comes back.
     */
    public static String getEncryptedUrlForMobile(String encodedUrl) {
        String encryptedUrl = encodedUrl;
        try {
            encryptedUrl = getEncryptedString(encodedUrl);
        } catch (Exception e) {
        }
        return encryptedUrl;
    }


    /**
     * Returns Decrypted String using AES/ECB/PKCS5PADDING algorithm
     */
    public static String getDecryptedString(String encryptedStr) {
        // Null or empty input is returned unchanged; a cipher failure also returns the input as
        // given.
        if (TextUtils.isEmpty(encryptedStr)) {
            return encryptedStr;
        }
        String decryptedStr = null;
        try {
            Cipher cipher = getTextCipher(Cipher.DECRYPT_MODE);
            byte[] decryptedStrBytes = cipher.doFinal(Base64.decode(encryptedStr, Base64.NO_WRAP));
            // Decoded with the platform default charset, while getEncryptedString encodes with
            // UTF-8.
            decryptedStr = new String(decryptedStrBytes);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            decryptedStr = encryptedStr;
        }
        return decryptedStr;
    }


    /**
     * URL decoding runs first, then one Base64 layer and AES; this matches getEncryptedString
     * followed by URL encoding. If URL decoding fails the input is returned unchanged.
     */
    public static String getDecryptedUrl(String encryptedUrl) {
        String decryptedUrl = encryptedUrl;
        try {
            decryptedUrl = URLDecoder.decode(encryptedUrl, UTF_8);
            decryptedUrl = getDecryptedString(decryptedUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptedUrl;
    }


    /**
     * Copies tempFile under its own name into a "Sample Tunes" folder at the external storage
     * root, creating the folder if needed; any existing file there is overwritten and tempFile
     * itself is kept.
     */
    public static void moveFile(File tempFile) throws IOException {


        File parentPath = new File(Environment.getExternalStorageDirectory() + "/Sample Tunes");

        if (!parentPath.exists())
            parentPath.mkdirs();
        File destinationFile = new File(parentPath, tempFile.getName());

        FileChannel destination = null;
        FileChannel source = null;
        try {
            destination = new FileOutputStream(destinationFile).getChannel();
            source = new FileInputStream(tempFile).getChannel();
            // A single transferTo call moves up to source.size() bytes from position 0 into the
            // new file.
            source.transferTo(0, source.size(), destination);
            source.close();
        } finally {
            if (source != null)
                source.close();
            if (destination != null)
                destination.close();
        }

    }

}
