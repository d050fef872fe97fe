/*
 * Tests how LocalizedFileLocator picks a language's HTML help file and ini text from a folder.
 * Each test writes its files into a fresh temporary folder, and each lookup takes an upper-case
 * language code plus that folder. When the language has no file, the English one is used. With no
 * English file either, the HTML lookup gives null and the text lookup gives a single space.
 */
package com.renvenix.x431pro.utils.localefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalizedFileLocatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String dir;

    @Before
    public void setUp() {
        // Pins the default locale to US so every run starts from the same locale.
        Locale.setDefault(Locale.US);
        dir = tmp.getRoot().getPath();
    }

    /**
     * Writes the text in the given charset so a test can check that the reader decodes files
     * stored in different encodings.
     */
    private void write(String name, String text, String charset) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        out.write(text.getBytes(charset));
        out.close();
    }

    @Test
    public void findsTheFileOfTheLanguageOrItsAlias() throws IOException {
        write("HINI_CN.html", "<p/>", "UTF-8");
        // The code JA is expected to resolve to the JP file and ZH to the CN file, and the
        // Shift_JIS bytes must read back as the same text.
        write("INI_JP", "\u65e5\u672c", "SHIFT_JIS");
        assertEquals(new File(dir, "HINI_CN.html").getPath(), LocalizedFileLocator.findHiniFile("ZH", dir));
        assertEquals("\u65e5\u672c", LocalizedFileLocator.readIniText("JA", dir, null));
    }

    @Test
    public void fallsBackToEnglishThenToBlank() throws IOException {
        assertNull(LocalizedFileLocator.findHiniFile("DE", dir));
        // With neither a DE nor an EN file, readIniText returns a single space rather than null or
        // an empty string.
        assertEquals(" ", LocalizedFileLocator.readIniText("DE", dir, null));
        write("HINI_EN.html", "<p/>", "UTF-8");
        // The newline must survive the GB2312 round trip; DE still has no file of its own, so both
        // lookups below fall back to the EN files.
        write("INI_EN", "Title\nBody", "GB2312");
        assertEquals(new File(dir, "HINI_EN.html").getPath(), LocalizedFileLocator.findHiniFile("DE", dir));
        assertEquals("Title\nBody", LocalizedFileLocator.readIniText("DE", dir, null));
    }
}
