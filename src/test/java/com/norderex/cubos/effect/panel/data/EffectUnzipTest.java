/*
 * Checks that EffectUnzipper.unzipEffect unpacks an effect archive into a folder under the effects
 * root named from the EffectInfo, replacing any older copy there, and that it rejects malformed
 * archives with IllegalStateException. zip() builds each archive in the JUnit temporary folder.
 */
package com.norderex.cubos.effect.panel.data;

import com.norderex.cubos.common.effectstg.EffectInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class EffectUnzipTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes a zip of name/content pairs (a null content makes a folder entry). */
    private String zip(String... pairs) throws Exception {
        File file = tmp.newFile();
        // Closing the stream finishes the archive; without the close the file is not a readable
        // zip.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // The pair count must be even, or pairs[i + 1] throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < pairs.length; i += 2) {
                out.putNextEntry(new ZipEntry(pairs[i]));
                if (pairs[i + 1] != null) {
                    out.write(pairs[i + 1].getBytes());
                }
            }
        }
        return file.getPath();
    }

    @Test
    public void unzipsIntoNamedFolderReplacingOldCopy() throws Exception {
        String effects = tmp.getRoot() + "/effects";
        File old = new File(effects + "/MyGreatEff_42_3/old.txt");
        assertTrue(old.getParentFile().mkdirs() && old.createNewFile());

        EffectInfo info = new EffectInfo(42, "http://cdn/e.zip", "My Great Effect!", "plain", 3, 0);
        String path = EffectUnzipper.unzipEffect(info, effects,
                zip("res/", null, "res/a.json", "{}", "res/sub/b.txt", "b"));

        // The display name loses its spaces and '!' and is cut to ten characters ("My Great
        // Effect!" gives "MyGreatEff"), then 42 and 3 follow, each after an underscore.
        assertEquals(effects + "/MyGreatEff_42_3", path);
        assertFalse(old.exists());
        // The res level is dropped, so the files sit directly in the returned folder.
        assertTrue(new File(path, "a.json").isFile() && new File(path, "sub/b.txt").isFile());

        // No usable display name: the plain name is used; the temporary folder is gone afterwards.
        info = new EffectInfo(7, "http://cdn/f.zip", " !? ", "abc", 1, 0);
        // With no usable display name, the fourth argument "abc" names the folder.
        assertEquals(effects + "/abc_7_1", EffectUnzipper.unzipEffect(info, effects, zip("top/x", "x")));
        String[] left = new File(effects).list();
        // File.list has no fixed order, so the names are sorted before comparing.
        Arrays.sort(left);
        assertEquals("[MyGreatEff_42_3, abc_7_1]", Arrays.toString(left));
    }

    @Test
    public void badZipsThrow() throws Exception {
        File empty = tmp.newFile();
        // Written by hand because ZipOutputStream will not close an archive with no entries.
        Files.write(empty.toPath(), new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertFails(empty.getPath(), "empty zip:" + empty.getPath());
        assertFails(zip("a/x", "1", "b/y", "2"), "zip file have multiple files, count: 2");
        assertFails(zip("x.txt", "1"), "res folder can't found!");
    }

    /**
     * fail() throws AssertionError, which this catch lets through, as it does any exception type
     * other than IllegalStateException.
     */
    private void assertFails(String zipPath, String message) throws Exception {
        try {
            EffectUnzipper.unzipEffect(new EffectInfo(1, "u", "n", "n", 1, 0), tmp.getRoot() + "/fx", zipPath);
            fail("no exception for " + message);
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
