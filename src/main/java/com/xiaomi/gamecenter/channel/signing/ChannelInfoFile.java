/*
 * Writes, reads, hashes and removes an encrypted channel string stored at the end of a ZIP
 * archive's comment. writeChannelComment encrypts the text with encryptText and finds the
 * end-of-central-directory (EOCD) record through ZipArchiveUtil. It then enlarges the EOCD comment
 * length field and appends the cipher bytes, a two-byte little-endian length and the
 * ZipConstants.MAGIC marker. The readers and removers work backwards from the file end: they check
 * the marker, read the length before it, then reach the cipher bytes. The remove methods also
 * shrink the EOCD comment length by the same amount before truncating, so a comment the archive
 * already had stays readable.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.signing.util.HexEncoder;
import com.xiaomi.gamecenter.channel.signing.zip.ZipArchiveUtil;
import com.xiaomi.gamecenter.channel.signing.zip.ZipFormatException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

/*
  ZIP 文件渠道信息写入
 */
public class ChannelInfoFile {

    /**
     * Turns each pair of hex digits into one byte, so "0aff" gives {0x0a, (byte) 0xff}, that is
     * {10, -1}. An odd-length string returns null, which the cipher methods check for. A non-hex
     * pair makes Integer.parseInt throw NumberFormatException.
     */
    public static byte[] hexToBytes(String cString) {
        int len = cString.length();
        if (len % 2 == 1) return null;
        byte[] dest = new byte[len / 2];
        for (int i = 0; i != dest.length; i++) {
            dest[i] = (byte) Integer.parseInt(cString.substring(2 * i, 2 * i + 2), 16);
        }
        return dest;
    }

    /**
     * The four fields hold no state for the static methods; toString is the only code here that
     * reads them.
     */
    public EocdLocation first;
    public EocdLocation second;
    public EocdLocation third;
    public EocdLocation fourth;

    /**
     * Returns true only when the archive has both the entry looked up by exact name and at least
     * one entry whose name matches the pattern. The loop stops at the first match. An IOException
     * while opening or reading the file is printed and yields false.
     */
    public static boolean checkJarEntries(File file) {
       try (JarFile jarFile = new JarFile(file)) {
           JarEntry jarEntry = jarFile.getJarEntry(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 158));
           Enumeration<JarEntry> jarEntryEnum = jarFile.entries();
           JarEntry jarEntry2 = null;
           while (jarEntryEnum.hasMoreElements()) {
               JarEntry entry = jarEntryEnum.nextElement();
               if (entry.getName().matches(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 47))) {
                   jarEntry2 = jarFile.getJarEntry(entry.getName());
                   break;
               }
           }

           if (jarEntry != null && jarEntry2 != null) {
               return true;
           }
           return false;
       } catch (IOException ex) {
           ex.printStackTrace();
       }
       return false;
   }

    /**
     * A null, missing or non-regular file, or null or empty content, is rejected before anything
     * is encrypted or opened.
     */
    public static void writeChannelComment(File file, String content) throws Exception {
        if (file == null || !file.exists() || !file.isFile() || content == null || content.isEmpty()) {
            throw new Exception(new StringBuilder(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 220))
                    .append(file)
                    .append(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 185))
                    .append(content).toString());
        }
        // Encrypting first means a key or cipher failure throws before the file is touched.
        byte[] cipherBytes = encryptText(content);

        EocdLocation eocdLocation = null;
        if (file != null && file.exists() && file.isFile()) {
            try (RandomAccessFile f = new RandomAccessFile(file, u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 61))) {
                eocdLocation = ZipArchiveUtil.findEndOfCentralDirectory(f);
                // Archives with a Zip64 locator are refused, because only the 16-bit comment
                // length of the plain EOCD record is rewritten below.
                if (ZipArchiveUtil.hasZip64Locator(f, ((Long) eocdLocation.getSecond()).longValue())) {
                    throw new ZipFormatException(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 161));
                }
            }
        }

        // A 22-byte EOCD is the fixed part alone, so the archive has no comment and the EOCD ends
        // the file. The comment length field is then the file's last two bytes. With 16 cipher
        // bytes, the field becomes 16 + 2 + MAGIC.length.
        if (((ByteBuffer) eocdLocation.getFirst()).remaining() == 22) {
            RandomAccessFile f = new RandomAccessFile(file, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 253));
            f.seek(file.length() - 2);
            int commentSize = cipherBytes.length + 2;
            byte[] mark = ZipConstants.MAGIC;
            commentSize += mark.length;
            // The new length goes into the field first. The writes that follow extend the file
            // past its old end, in the order cipher bytes, length, marker, which the readers
            // expect.
            writeLittleEndianShort(commentSize, f);
            f.write(cipherBytes);
            writeLittleEndianShort(cipherBytes.length, f);
            f.write(mark);
            f.close();
        } else {
            // If the marker is already at the end, nothing is written and no error is raised, so a
            // second channel is never stacked on the first.
            if (!hasMagicTrailer(file)) {
                // Offset 20 of the EOCD record holds the length of the comment the archive already
                // has. The appended data goes after that comment, and the field grows to cover
                // both.
                int total = ZipArchiveUtil.getUnsignedShort((ByteBuffer) eocdLocation.getFirst(), 20);
                int commentSize = total + cipherBytes.length + 2 + ZipConstants.MAGIC.length;
                byte[] mark = ZipConstants.MAGIC;
                RandomAccessFile f = new RandomAccessFile(file, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 7));
                // The EOCD begins at the offset in getSecond, so EOCD + 20 is the comment length
                // field. EOCD + 22 + total is the end of the existing comment, where appending
                // begins.
                f.seek((Long) eocdLocation.getSecond() + 22 - 2);
                writeLittleEndianShort(commentSize, f);
                f.seek((Long) eocdLocation.getSecond() + 22 + total);
                f.write(cipherBytes);
                writeLittleEndianShort(cipherBytes.length, f);
                f.write(mark);
                f.close();
            }
        }
    }

    /**
     * Reads only the trailing layout [cipher][2-byte length][marker], counted from the file end,
     * and does not consult the EOCD. The decrypted bytes are turned into a String with the named
     * charset.
     */
    public static String readChannelComment(File file) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 22));
            long fileSize = raf.length();
            byte[] marks = ZipConstants.MAGIC;
            byte[] magicComment = new byte[marks.length];
            raf.seek(fileSize - marks.length);
            raf.readFully(magicComment);

            if (!isMagicTrailer(magicComment)) {
                throw new Exception(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 6));
            } else {
                raf.seek(fileSize - marks.length - 2);
                // The length is read as a signed short, so values above 32767 come back negative
                // and are rejected with zero by the next check.
                short lenSecondComment = readLittleEndianShort(raf);
                if (lenSecondComment <= 0) {
                    throw new Exception(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 87));
                }
                raf.seek(fileSize - marks.length - 2 - lenSecondComment);

                int lenFirstComment = lenSecondComment;
                byte[] commentBytes = new byte[lenFirstComment];
                raf.readFully(commentBytes);

                byte[] decryptedComment = decryptBytes(commentBytes);

                return new String(decryptedComment, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 10));
            }
        } finally {
            if (raf != null) raf.close();
        }
    }

    /**
     * Returns null when the marker is missing or the stored length is not positive. Otherwise it
     * returns the hex digest of the archive as it was before the channel was appended. For a
     * 1000-byte file with a 16-byte cipher block and a marker of M bytes, the first 980 - M bytes
     * are hashed, then two zero bytes.
     */
    public static String computeFileDigest(String filePath, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile raf = new RandomAccessFile(filePath, u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 68));
        long fileSize = raf.length();
        byte[] marks = ZipConstants.MAGIC;
        byte[] magicComment = new byte[marks.length];
        raf.seek(fileSize - magicComment.length);
        raf.readFully(magicComment);
        if (!isMagicTrailer(magicComment)) {
            raf.close();
            return null;
        } else {
            raf.seek(fileSize - magicComment.length - 2);
            short lenSecondComment = readLittleEndianShort(raf);
            if (lenSecondComment > 0) {
                raf.seek(0);

                MessageDigest md = MessageDigest.getInstance(algorithm);
                byte[] buffer = new byte[8192];
                // The two bytes before the appended data are hashed as zeros instead
                long len = raf.length() - (magicComment.length + 4 + lenSecondComment);
                long nRead = 0;

                while (nRead < len) {
                    // Each read asks for at most one buffer, and for less on the final chunk, so
                    // no byte past len is hashed. A read returning -1 ends the loop early.
                    long toRead = (len - nRead > buffer.length) ? buffer.length : len - nRead;
                    int n = raf.read(buffer, 0, (int) toRead);
                    if (n == -1) {
                        break;
                    }
                    nRead += n;
                    md.update(buffer, 0, n);
                }
                md.update((byte) 0);
                md.update((byte) 0);
                raf.close();
                return HexEncoder.encode(md.digest());
            } else {
                raf.close();
                return null;
            }
        }
    }

    /**
     * Removes the trailer without decrypting it. removeVerifiedChannelComment is the variant that
     * first proves the block decrypts.
     */
    public static boolean removeChannelComment(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(new StringBuilder(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 48))
                    .append(file).toString());
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 76));
            long fileSize = raf.length();
            byte[] marks = ZipConstants.MAGIC;

            // Check for magic trailer
            byte[] comment = new byte[marks.length];
            raf.seek(fileSize - marks.length);
            raf.readFully(comment);

            if (!isMagicTrailer(comment)) {
                throw new Exception(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 127));
            }

            // Read comment length
            raf.seek(fileSize - marks.length - 2);
            short lenSecondComment = readLittleEndianShort(raf);
            if (lenSecondComment <= 0) {
                throw new Exception(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 71));
            }

            // Take the appended data off the comment length field: a comment the archive had before stays
            EocdLocation eocdLocation = ZipArchiveUtil.findEndOfCentralDirectory(raf);
            raf.seek((Long) eocdLocation.getSecond() + 22 - 2);
            // Example: an archive with no earlier comment, a 16-byte cipher block and marker
            // length M had a field of 18 + M. Subtracting M + 2 + 16 restores 0.
            writeLittleEndianShort(ZipArchiveUtil.getUnsignedShort((ByteBuffer) eocdLocation.getFirst(), 20) - (marks.length + 2 + lenSecondComment), raf);

            // Calculate new file size and truncate
            long newSize = file.length() - (marks.length + 2 + lenSecondComment);
            raf.setLength(newSize);

            return true;
        } finally {
            if (raf != null) raf.close();
        }
    }

    public static boolean removeVerifiedChannelComment(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(new StringBuilder(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 39))
                    .append(file).toString());
        }

        // Reading first makes an undecryptable comment fail before anything is removed
        readChannelComment(file);

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 143));
            long fileSize = raf.length();
            byte[] marks = ZipConstants.MAGIC;

            // Check for magic trailer
            byte[] comment = new byte[marks.length];
            raf.seek(fileSize - marks.length);
            raf.readFully(comment);

            if (!isMagicTrailer(comment)) {
                throw new Exception(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 113));
            }

            // Read comment length
            raf.seek(fileSize - marks.length - 2);
            short lenSecondComment = readLittleEndianShort(raf);
            if (lenSecondComment <= 0) {
                throw new Exception(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 95));
            }

            // Take the appended data off the comment length field: a comment the archive had before stays
            EocdLocation eocdLocation = ZipArchiveUtil.findEndOfCentralDirectory(raf);
            raf.seek((Long) eocdLocation.getSecond() + 22 - 2);
            writeLittleEndianShort(ZipArchiveUtil.getUnsignedShort((ByteBuffer) eocdLocation.getFirst(), 20) - (marks.length + 2 + lenSecondComment), raf);

            // Calculate new file size and truncate
            long newSize = file.length() - (marks.length + 2 + lenSecondComment);
            raf.setLength(newSize);

            return true;
        } finally {
            if (raf != null) raf.close();
        }
    }

    /**
     * The key comes from a hex string and must decode to exactly 16 bytes. Any failure, including
     * those two checks, is printed and rethrown wrapped in a new Exception, with the original as
     * cause.
     */
    public static byte[] encryptText(String info) throws Exception {
        byte[] returnByte = null;

        try {
            String keyString = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 183);
            byte[] keyBytes = hexToBytes(keyString);
            if (keyBytes == null) {
                System.out.print(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 40));
                throw new Exception(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 144));
            }
            if (keyBytes.length != 16) throw new Exception(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 241));
            SecretKeySpec key = new SecretKeySpec(keyBytes, u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 253));
            Cipher cp = Cipher.getInstance(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 196));
            cp.init(Cipher.ENCRYPT_MODE, key);

            // The text is encoded with the named charset before encryption. readChannelComment
            // decodes with its own charset argument, so the two must agree for the text to
            // round-trip.
            returnByte = cp.doFinal(info.getBytes(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 250)));

            return returnByte;

        } catch (Exception e) {
            System.out.println(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 254));
            throw new Exception(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 128), e);
        }
    }

    /**
     * Mirrors encryptText with a key and transformation of its own. The result is returned only
     * when doFinal succeeds; any failure is printed and rethrown wrapped.
     */
    public static byte[] decryptBytes(byte[] infoBytes) throws Exception {
        byte[] returnBytes = null;
        try {
            String keyString = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 253);
            byte[] keyBytes = hexToBytes(keyString);
            if (keyBytes == null) {
                System.out.print(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 225));
                throw new Exception(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 52));
            }
            if (keyBytes.length != 16)
                throw new Exception(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 197));
            SecretKeySpec key = new SecretKeySpec(keyBytes, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 227));
            Cipher cp = Cipher.getInstance(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 236));
            cp.init(Cipher.DECRYPT_MODE, key);

            returnBytes = cp.doFinal(infoBytes);
        } catch (Exception ex) {
            System.out.println(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 208));
            throw new Exception(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 237), ex);
        }
        return returnBytes;
    }

    /**
     * Compares byte by byte against ZipConstants.MAGIC. A wrong-length array is never a match.
     */
    private static boolean isMagicTrailer(byte[] comment) {
        byte[] marks = ZipConstants.MAGIC;
        if (comment.length != marks.length) return false;
        for (int it = 0; it != marks.length; it++) {
            if (comment[it] != marks[it]) return false;
        }
        return true;
    }

    /**
     * Reads two bytes as little-endian and keeps the sign, so 0x10 0x00 gives 16 and 0xff 0xff
     * gives -1. readFully throws at end of file.
     */
    private static short readLittleEndianShort(DataInput contentInput) throws IOException {
        byte[] tVc = new byte[2];
        contentInput.readFully(tVc);
        return (short) ByteBuffer.wrap(tVc).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits are kept, so 300 is written as 0x2c 0x01, and values of 65536 and above
     * wrap.
     */
    private static void writeLittleEndianShort(int value, DataOutput contentOutput) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) value);
        contentOutput.write(buffer.array());
    }

    /**
     * Opens the file separately from the writer and closes it in finally. A file shorter than the
     * marker makes seek get a negative offset, which RandomAccessFile rejects with an IOException.
     */
    private static boolean hasMagicTrailer(File file) throws IOException {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 43));
            long totalSize = randomAccessFile.length();
            byte[] content = ZipConstants.MAGIC;
            byte[] magicComment = new byte[content.length];
            randomAccessFile.seek(totalSize - content.length);
            randomAccessFile.readFully(magicComment);

            return isMagicTrailer(magicComment);
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    @Override
    public String toString() {
        // Joins the four fields with separator strings; a null field appears as "null" through
        // StringBuilder.append.
        StringBuilder sb = new StringBuilder(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 188));
        sb.append(first);
        sb.append(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 175));
        sb.append(second);
        sb.append(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 77));
        sb.append(third);
        sb.append(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 188));
        sb.append(fourth);
        return sb.toString();
    }

}
