/*
 * Tests the channel package's ZIP and APK signing-block helpers on small archives built in a
 * temporary folder. zip writes a one-entry archive with an optional comment, and eocd finds its
 * end-of-central-directory record. signed rebuilds the file with an ApkSigningBlock inserted
 * before the central directory and the record's offset moved to match. The tests read the block
 * pairs back and check the record's position and offset field. They also confirm that an unsigned
 * archive has no block and is left unchanged by the failing channel write.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;
import com.xiaomi.gamecenter.channel.frs.SigningBlockItem;
import com.xiaomi.gamecenter.channel.signature.FileContentChecker;
import com.xiaomi.gamecenter.channel.signature.SignedFileReader;
import com.xiaomi.gamecenter.channel.signing.ChannelInfoFile;
import com.xiaomi.gamecenter.channel.signing.EocdLocation;
import com.xiaomi.gamecenter.channel.signing.zip.ZipArchiveUtil;
import com.xiaomi.gamecenter.channel.signing.zip.ZipFormatException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApkChannelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one four-byte entry. A comment, when given, is stored after the end record and so
     * moves where that record sits.
     */
    private File zip(String comment) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[] {1, 2, 3, 4});
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file;
    }

    private EocdLocation eocd(File file) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // getFirst holds the record's bytes and getSecond its file offset as a Long, which is
            // how signed and the tests unpack the result.
            return ZipArchiveUtil.findEndOfCentralDirectory(in);
        }
    }

    /** Puts a signing block with the given pairs before the central directory, as an APK signer does. */
    private File signed(File file, SigningBlockItem... items) throws Exception {
        // The new file is laid out as the entries up to the central directory, then the block,
        // then the old central directory, then the end record with its offset raised by the
        // block's length. For example, with the directory at 60 and a 40-byte block, the record
        // points to 100.
        byte[] bytes = Files.readAllBytes(file.toPath());
        EocdLocation location = eocd(file);
        ByteBuffer record = (ByteBuffer) location.getFirst();
        int eocdOffset = ((Long) location.getSecond()).intValue();
        int centralDirectory = (int) ZipArchiveUtil.getCentralDirectoryOffset(record);
        ApkSigningBlock block = new ApkSigningBlock();
        for (SigningBlockItem item : items) {
            block.addBlock(item);
        }
        ByteArrayOutputStream blockBytes = new ByteArrayOutputStream();
        block.writeTo(new DataOutputStream(blockBytes));
        // The copy runs from the record to the end of the file, so any comment is kept.
        // Little-endian order matches the ZIP fields that setCentralDirectoryOffset writes.
        ByteBuffer newRecord = ByteBuffer.allocate(bytes.length - eocdOffset).order(ByteOrder.LITTLE_ENDIAN);
        newRecord.put(bytes, eocdOffset, bytes.length - eocdOffset).flip();
        // Without the raised offset, a ZIP reader would look for the central directory inside the
        // block.
        ZipArchiveUtil.setCentralDirectoryOffset(newRecord, centralDirectory + blockBytes.size());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes, 0, centralDirectory);
        out.write(blockBytes.toByteArray());
        out.write(bytes, centralDirectory, eocdOffset - centralDirectory);
        out.write(newRecord.array());
        File apk = folder.newFile();
        Files.write(apk.toPath(), out.toByteArray());
        return apk;
    }

    @Test
    public void signingBlockPairsAreReadBack() throws Exception {
        // The test runs both with and without a comment, since the comment shifts the end record.
        for (String comment : new String[] {null, "built by the test"}) {
            File apk = signed(zip(comment), new SigningBlockItem(0x7109871a, new byte[] {9, 9}),
                    new SigningBlockItem(0x4D494859, new byte[] {7}));
            try (ZipFile zipFile = new ZipFile(apk)) {
                // ZipFile still lists the entry, showing that the inserted block left the archive
                // readable.
                assertEquals("classes.dex", zipFile.entries().nextElement().getName());
            }
            // Only the IDs of the pairs are compared, not their values.
            assertEquals(Set.of(0x7109871a, 0x4D494859),
                    EocdLocation.parseSignatureBlocks(EocdLocation.locateEocd(apk)).keySet());
            // The channel text in the block is decrypted with a hidden key: nothing comes back.
            assertNull(SignedFileReader.readDecodedText(apk, 0x4D494859));
            assertFalse(FileContentChecker.isContentMatching(apk, "mi"));
        }
    }

    @Test
    public void endRecordIsFoundWithAndWithoutComment() throws Exception {
        File plain = zip(null);
        File commented = zip("channel comment");
        // Without a comment the end record is the last 22 bytes. A comment follows the record, so
        // for "channel comment" (15 characters) the record starts at length - 37.
        assertEquals(plain.length() - 22, (long) (Long) eocd(plain).getSecond());
        assertEquals(commented.length() - 22 - "channel comment".length(), (long) (Long) eocd(commented).getSecond());
    }

    @Test
    public void centralDirectoryOffsetIsWrittenInTheRecord() {
        ByteBuffer record = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        // Round-trips an offset through a 22-byte record buffer; a negative offset is rejected
        // with IllegalArgumentException.
        ZipArchiveUtil.setCentralDirectoryOffset(record, 1234);
        assertEquals(1234, ZipArchiveUtil.getCentralDirectoryOffset(record));
        assertThrows(IllegalArgumentException.class, () -> ZipArchiveUtil.setCentralDirectoryOffset(record, -1));
    }

    @Test
    public void unsignedZipHasNoSigningBlock() throws Exception {
        File plain = zip(null);
        // For an archive with no signing block, locateEocd throws ZipFormatException rather than
        // returning an empty result.
        assertThrows(ZipFormatException.class, () -> EocdLocation.locateEocd(plain));
        assertFalse(FileContentChecker.isContentMatching(plain, "mi"));
        // Writing and reading the channel comment stop at their hidden key and file mode.
        byte[] before = Files.readAllBytes(plain.toPath());
        assertThrows(Exception.class, () -> ChannelInfoFile.writeChannelComment(plain, "mi"));
        assertThrows(Exception.class, () -> FileContentChecker.readFileText(plain));
        // Comparing the bytes before and after shows that the failed write left the file as it
        // was.
        assertEquals(Arrays.toString(before), Arrays.toString(Files.readAllBytes(plain.toPath())));
    }
}
