/*
 * Tests a java.io.File subclass that names an entry inside a jar by a path of the form
 * <jar>!/<entry>, checking it against a real jar written before each test. The setup writes six
 * entries, directory entries included, each stamped with one fixed time. Each test builds File
 * objects through the file helper or the two-argument constructor and checks the behaviour
 * java.io.File callers rely on: existence and kind, length and time, listing, filters, parent, URL
 * form and opening the jar. Missing entries and missing jars must read as absent, zero or null.
 */
package rksm.system_files_2.jar;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTest {

	/**
	 * One time for every entry, so lastModified can be checked for an exact value.
	 */
	static final long TIME = 1_700_000_000_000L;

	/**
	 * Because this is an instance field, JUnit gives each test a fresh directory, so each test
	 * gets its own jar.
	 */
	@TempDir Path dir;
	String jar;

	// Writes the jar as the jar tool does: each directory has an entry of its own.
	@BeforeEach
	void writeJar () throws Exception {
		jar = dir.resolve("lib.jar").toString();
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(Path.of(jar)))) {
			// A trailing slash marks a directory entry; such entries get no content, so only files
			// have a length.
			for (String name : List.of("docs/", "docs/a.txt", "docs/b.md", "docs/sub/", "docs/sub/c.txt", "top.txt")) {
				JarEntry entry = new JarEntry(name);
				entry.setTime(TIME);
				out.putNextEntry(entry);
				if (!name.endsWith("/")) out.write(("text of " + name).getBytes());
			}
		}
	}

	/**
	 * Joins jar and entry with !/; an empty entry names the jar root, which the tests expect to
	 * exist as a directory.
	 */
	File file (String entry) { return new File(jar + "!/" + entry); }

	/**
	 * Sorted because the listing order is not part of what is checked.
	 */
	static List<String> names (java.io.File[] files) {
		return Arrays.stream(files).map(java.io.File::getName).sorted().toList();
	}

	@Test
	void createsFromOnePathOrJarAndEntry () {
		File f = file("docs/a.txt");
		assertEquals(f, new File(jar, "docs/a.txt"));
		assertEquals(jar + "!/docs/a.txt", f.getPath());
		assertEquals("a.txt", f.getName());
		assertEquals(List.of(jar, "docs/a.txt"), f.paths);
		// The root keeps an empty entry, and the next line shows that its path ends in ! with no
		// slash.
		assertEquals(List.of(jar, ""), file("").paths);
		assertEquals(jar + "!", file("").getPath());
	}

	@Test
	void answersExistsAndKindFromTheEntries () {
		File a = file("docs/a.txt"), docs = file("docs"), root = file("");
		assertTrue(a.exists() && a.isFile() && !a.isDirectory());
		assertTrue(docs.exists() && docs.isDirectory() && !docs.isFile());
		assertTrue(root.exists() && root.isDirectory() && !root.isFile());
		// Covers a missing entry in a real jar, and both an entry and the root in a jar file that
		// does not exist.
		for (File missing : List.of(file("docs/none.txt"), new File(dir + "/none.jar!/docs/a.txt"), new File(dir + "/none.jar!/"))) {
			assertFalse(missing.exists() || missing.isDirectory() || missing.isFile(), missing.getPath());
			assertEquals(0, missing.length());
			assertEquals(0, missing.lastModified());
		}
	}

	@Test
	void givesLengthAndTimeOfTheEntry () {
		File a = file("docs/a.txt");
		assertEquals("text of docs/a.txt".length(), a.length());
		assertEquals(TIME, a.lastModified());
	}

	@Test
	void listsOnlyTheEntriesDirectlyUnderADirectory () {
		// docs/sub/c.txt is left out because only direct children are listed.
		assertEquals(List.of("a.txt", "b.md", "sub"), Arrays.stream(file("docs").list()).sorted().toList());
		assertEquals(List.of("docs", "top.txt"), Arrays.stream(file("").list()).sorted().toList());
		java.io.File[] files = file("docs").listFiles();
		assertEquals(List.of("a.txt", "b.md", "sub"), names(files));
		for (java.io.File f : files) assertEquals(File.class, f.getClass());
		// docs/sub holds only c.txt, so its single element must be a file.
		assertTrue(file("docs/sub").listFiles()[0].isFile());
		for (File notDir : List.of(file("top.txt"), file("docs/none"), new File(dir + "/none.jar!/"))) {
			assertNull(notDir.list(), notDir.getPath());
			assertNull(notDir.listFiles(), notDir.getPath());
		}
	}

	@Test
	void appliesEachKindOfFilter () {
		File docs = file("docs");
		// d == docs checks that the filter receives this same object as its directory argument.
		assertArrayEquals(new String[] {"b.md"}, docs.list((d, name) -> d == docs && name.endsWith(".md")));
		assertEquals(List.of("sub"), names(docs.listFiles((java.io.FileFilter) java.io.File::isDirectory)));
		assertEquals(List.of("a.txt"), names(docs.listFiles((d, name) -> d == docs && name.startsWith("a"))));
		// A filtered listing of a plain file still gives null.
		assertNull(file("top.txt").listFiles((java.io.FileFilter) f -> true));
	}

	@Test
	void givesTheParentInsideTheJar () {
		java.io.File parent = file("docs/sub/c.txt").getParentFile();
		assertEquals(file("docs/sub"), parent);
		assertTrue(parent.isDirectory());
		java.io.File root = file("top.txt").getParentFile();
		// A top-level entry has the jar root as its parent.
		assertEquals(file(""), root);
		assertTrue(root.isDirectory());
	}

	@Test
	void addressesTheEntryAsAJarUrl () throws Exception {
		File a = new File(jar, "docs/a.txt");
		// The expected form is jar:file: plus the jar path, then !/ and the entry.
		String url = "jar:file:" + jar + "!/docs/a.txt";
		assertEquals(url, a.getJarURLString());
		assertEquals(url, a.toURI().toString());
		try (InputStream in = a.toURL().openStream()) {
			assertEquals("text of docs/a.txt", new String(in.readAllBytes()));
		}
	}

	@Test
	void opensTheJarAndItsEntry () throws Exception {
		// getJar opens a JarFile that the caller must close, hence the try.
		try (JarFile jarFile = file("top.txt").getJar()) {
			assertNotNull(jarFile.getEntry("docs/sub/c.txt"));
		}
		assertEquals("docs/a.txt", file("docs/a.txt").getJarEntry().getName());
		// A missing entry gives null rather than an exception.
		assertNull(file("docs/none.txt").getJarEntry());
	}
}
