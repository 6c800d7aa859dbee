/*
 * Tests ZipUtils inside a TemporaryFolder. A zip that fails keeps its source files even when
 * removal is requested, append mode keeps the entries already in the archive, and unzipping
 * creates the folders of a nested entry. file() writes UTF-8 text and returns its path, and
 * entries() lists the entry names in archive order.
 */
package com.jalvotro.brasile_2014.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** ZipUtils, which zips the log that the send-log job mails: zipping, appending, unzipping. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Trace trace = new Trace(RuntimeEnvironment.getApplication());

    private String file(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // Creates any parent folders the name calls for before the file is written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    private static List<String> entries(String zip) throws Exception {
        List<String> names = new ArrayList<String>();
        try (ZipFile z = new ZipFile(zip)) {
            z.stream().forEach(e -> names.add(e.getName()));
        }
        return names;
    }

    @Test
    public void aFailedZipKeepsTheSourcesItWasToRemove() throws Exception {
        String log = file("Log.txt", "a log line");
        // The second source does not exist, so ZipFiles must fail; the existing log must survive
        // even though removal of the sources is switched on.
        ZipUtils zip = new ZipUtils(trace, new String[] {log, tmp.getRoot() + "/missing.txt"}, tmp.getRoot() + "/Log.zip");
        zip.setRemoveSourceFiles(true);

        assertFalse(zip.ZipFiles());
        assertTrue(new File(log).exists());
    }

    @Test
    public void appendingKeepsTheEarlierEntries() throws Exception {
        String archive = tmp.getRoot() + "/Log.zip";
        new ZipUtils(trace, new String[] {file("one.txt", "1"), file("two.txt", "2")}, archive).ZipFiles();
        // two.txt is rewritten with new content and added again together with a new file.
        ZipUtils more = new ZipUtils(trace, new String[] {file("two.txt", "2 again"), file("three.txt", "3")}, archive);
        more.setAppendOnZipFile(true);

        assertTrue(more.ZipFiles());
        // The new sources come first, then only the earlier entry not replaced (one.txt); the old
        // two.txt is not kept twice.
        assertEquals(List.of("two.txt", "three.txt", "one.txt"), entries(archive));
    }

    @Test
    public void unzippingMakesTheFoldersOfAFileEntry() throws Exception {
        File archive = tmp.newFile("data.zip");
        // The archive holds only a file entry under "data/" and no separate folder entry, so
        // UnZipFiles has to create the data folder itself.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            out.putNextEntry(new ZipEntry("data/ranking.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        File dest = tmp.newFolder("dest");

        // The destination is passed ending in a slash.
        assertTrue(new ZipUtils(trace, archive.getPath(), dest.getPath() + "/").UnZipFiles());
        assertEquals("{}", new String(Files.readAllBytes(new File(dest, "data/ranking.json").toPath()), StandardCharsets.UTF_8));
    }
}
