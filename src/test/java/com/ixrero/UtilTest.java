package com.ixrero;

import com.ixrero.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class UtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void formatFileSizeAtEachUnitsBound() {
		assertEquals("0KB", Util.formatFileSize(0));
		assertEquals("1.00B", Util.formatFileSize(1));
		assertEquals("1023.00B", Util.formatFileSize(1023));
		assertEquals("1.00KB", Util.formatFileSize(1024));
		assertEquals("1024.00KB", Util.formatFileSize(1048575));
		assertEquals("1.00MB", Util.formatFileSize(1048576));
		assertEquals("1.00G", Util.formatFileSize(1073741824L));
	}

	@Test
	public void getDirSizeAddsUpNestedFolders() throws Exception {
		File top = folder.newFolder("cache");
		File nested = new File(top, "a/b");
		nested.mkdirs();
		Files.write(new File(top, "one").toPath(), new byte[3]);
		Files.write(new File(top, "a/two").toPath(), new byte[5]);
		Files.write(new File(nested, "three").toPath(), new byte[7]);

		assertEquals(15, Util.getDirSize(top));
		assertEquals(0, Util.getDirSize(new File(top, "one")));
	}

	@Test
	public void filterEmojiReplacesASurrogatePairByOneSmiley() {
		assertEquals("好\u263a看\tok", Util.filterEmoji("好\uD83D\uDE00看\tok"));
	}

	@Test
	public void getMD5GivesTheZeroPaddedHexDigest() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.getMD5("abc"));
	}
}
