/*
 * Tests Zipper's extraction and packing, plus one caller's failure flag, using real archives built
 * in a temporary folder. The zip helper writes name/text pairs as entries. The tests then unpack a
 * whole archive, a single entry to bytes, and a single entry to a folder. They also check that an
 * entry escaping the target through ".." raises ZipException and writes nothing outside it, and
 * that a missing archive is reported. Finally, they read back an encrypted pack made and opened
 * with the same string.
 */
package com.galdenex.book2_k00.Util;

import static org.junit.Assert.*;

import android.os.Environment;

import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Zip4jCall;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.exception.ZipException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipperTest {

    /**
     * The rule creates a fresh root folder for each test and deletes it afterwards, so the fixed
     * names "book.zip" and "base" never collide between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate between entry name and entry text, so zip("a", "x", "b", "y") writes two
     * entries holding "x" and "y". The file is always book.zip in the rule's root, so a test can
     * call this only once.
     */
    private File zip(String... namesAndTexts) throws Exception {
        File zip = tmp.newFile("book.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
            }
        }
        return zip;
    }

    @Test
    public void unpacksEveryEntryUnderTheTarget() throws Exception {
        File zip = zip("B1/book.json", "{\"book\":{}}", "B1/thumbnails/001.jpg", "jpg");
        File target = tmp.newFolder("base");
        // The empty-string Zipper is used for the plain archives here, while
        // readsBackAnEncryptedPack gives the same non-empty string to both pack and read.
        new Zipper("").unpack_streams(zip.getPath(), target.getPath());
        assertEquals("{\"book\":{}}", new String(Files.readAllBytes(new File(target, "B1/book.json").toPath()), "UTF-8"));
        assertTrue(new File(target, "B1/thumbnails/001.jpg").isFile());
        assertArrayEquals("jpg".getBytes(), new Zipper("").unpack_one_byte(zip.getPath(), "B1/thumbnails/001.jpg"));
        File one = tmp.newFolder("one");
        new Zipper("").unpack_one(zip.getPath(), one.getPath(), "B1/book.json");
        assertTrue(new File(one, "B1/book.json").isFile());
    }

    @Test
    public void refusesAnEntryOutsideTheTarget() throws Exception {
        File zip = zip("../evil.txt", "x");
        File target = tmp.newFolder("base");
        assertThrows(ZipException.class, () -> new Zipper("").unpack_streams(zip.getPath(), target.getPath()));
        // If the ".." were followed from base, evil.txt would land here in the rule's root.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    @Test
    public void unpackAllReportsAMissingArchive() throws Exception {
        File target = tmp.newFolder("base");
        assertThrows(ZipException.class, () -> new Zipper("").unpack_all(new File(tmp.getRoot(), "none.zip").getPath(), target.getPath()));
    }

    @Test
    public void aBookArchiveThatFailsToUnpackIsReportedAsNotOpened() throws Exception {
        File zip = zip("K009/book.json", "{\"book\":{}}");
        // Keeping only the first 20 bytes truncates the entry data and the central directory at
        // the end of the file, so the archive cannot be read.
        Files.write(zip.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 20));   // a broken download
        // The arguments are the entry, the folder holding book.zip with a trailing separator, the
        // archive name and a mode character. A failed unpack must leave the flag false.
        Zip4jCall.call_jni_bitmap("K009/book.json", tmp.getRoot().getPath() + "/", "book.zip", '1');
        assertFalse(DM.zipFile_open_check);
    }

    @Test
    public void readsBackAnEncryptedPack() throws Exception {
        File page = tmp.newFile("001.jpg");
        Files.write(page.toPath(), "page one".getBytes());
        new Zipper("secret").pack(page.getPath());
        // pack writes to external storage, naming the archive after the source file without its
        // extension: 001.jpg becomes 001.zip, holding the bare entry name 001.jpg.
        String packed = new File(Environment.getExternalStorageDirectory(), "001.zip").getPath();
        assertArrayEquals("page one".getBytes(), new Zipper("secret").unpack_one_byte(packed, "001.jpg"));
    }
}
