/*
 * Checks the package's small utilities one behaviour at a time: wildcard filters and a recursive
 * file enumerator over temporary folders, placeholder substitution, typed property lookups with
 * defaults, and localized strings. It also covers byte buffers and streams, bit rates, ranges and
 * a cyclic cursor. Each test builds its own objects, and the file checks use only folders from the
 * TemporaryFolder rule, which JUnit deletes after each test.
 */
package com.elrorio.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilitiesTest {

    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    @Test
    public void wildcardAndFilenameFilters() throws Exception {
        // '*' spans any run of characters including dots and '?' exactly one, and the whole name
        // must match, so a trailing .bak is rejected.
        Filter filter = new FilterFactory2().create("*.tx?");
        assertTrue(filter.accept("report.txt"));
        assertTrue(filter.accept("a.b.txt"));
        assertFalse(filter.accept("report.txt.bak"));
        assertFalse(new Wildcard("a*c").matches("abd"));
        assertFalse(new Wildcard("a*c").matches("a"));
        // toRegex is expected to escape regex metacharacters, so the pattern a+b matches only the
        // literal text a+b.
        assertTrue("a+b".matches(Wildcard.toRegex("a+b")));

        File root = temporary.newFolder();
        new File(root, "sub").mkdir();
        for (String name : new String[]{"b.txt", "c.log", "sub/a.txt"}) {
            new File(root, name).createNewFile();
        }
        Set<String> found = new TreeSet<String>();
        // '|' separates alternative patterns; the enumeration is expected to reach sub/a.txt in
        // the subfolder and to skip c.log. A TreeSet sorts the names so the order of enumeration
        // doesn't matter.
        for (Enumeration files = new FileEnumerator(root.getPath(), "*.txt|*.csv", true, false, false); files.hasMoreElements(); ) {
            found.add(((File) files.nextElement()).getName());
        }
        assertEquals("[a.txt, b.txt]", found.toString());
        File other = temporary.newFolder();
        new File(other, "d.txt").createNewFile();
        // The symbolic link to the other folder is expected to be followed, which adds d.txt;
        // creating it needs a file system that supports symbolic links.
        java.nio.file.Files.createSymbolicLink(new File(root, "link").toPath(), other.toPath());
        List<String> all = new ArrayList<String>();
        for (Enumeration files = new FileEnumerator(root.getPath(), "*.txt", true, false, false); files.hasMoreElements(); ) {
            all.add(((File) files.nextElement()).getName());
        }
        Collections.sort(all);
        assertEquals("[a.txt, b.txt, d.txt]", all.toString());
        // A file given as the starting point yields nothing.
        assertFalse(new FileEnumerator(new File(root, "b.txt").getPath(), "*", true, false, false).hasMoreElements());
        assertFalse(new FileEnumerator(root.getPath(), "*.txt", false, false, false).matchesPattern("*.zip|*.jar", "lib.war"));
        // An alternative must match the whole name: neither *.txt nor b matches ab.
        assertFalse(new FileEnumerator(root.getPath(), "*.txt", false, false, false).matchesPattern("*.txt|b", "ab"));
        // '*' also matches an empty run, so b.txt* accepts b.txt.
        assertTrue(new FileEnumerator(root.getPath(), "*.txt", false, false, false).matchesPattern("b.txt*", "b.txt"));
    }

    @Test
    public void placeholderFormatting() {
        assertEquals("copy a.txt to /in", PlaceholderFormatter.substitute("copy {0} to {1}", "a.txt", "/in"));
        // A name with no entry in the map is left exactly as written.
        assertEquals("Hello Bob, {missing}",
                PlaceholderFormatter.substituteNamed("Hello {name}, {missing}", Collections.singletonMap("name", "Bob")));
    }

    @Test
    public void typedProperties() throws Exception {
        TypedProperties properties = new TypedProperties();
        // ratio holds text that isn't a number, so getDouble below is expected to fall back to its
        // default of 0.5.
        properties.load(new ByteArrayInputStream("port=2121\nsecure=true\nratio=oops\n".getBytes()));
        assertEquals(2121, properties.getInt("port", 21));
        assertTrue(properties.getBoolean("secure", false));
        assertEquals(0.5, properties.getDouble("ratio", 0.5), 0.0);
        assertEquals(7L, properties.getLong("absent", 7L));
        assertEquals(new Date(7L), properties.getDate("absent", new Date(7L)));
        properties.setLong("size", 10L);
        assertEquals(Long.valueOf(10L), properties.getLong("size", (Long) null));
        // The first key is expected to be port, the first one loaded.
        assertEquals("port", properties.keys().nextElement());
    }

    @Test
    public void localizedStrings() {
        // Reads the TestStrings bundle for the root locale; a key the bundle lacks comes back as
        // the key itself.
        LocalizedStrings strings = new LocalizedStrings("com.elrorio.util.TestStrings", Locale.ROOT);
        assertTrue(strings.hasKey("greeting"));
        assertEquals("Hello, Ann and Bob", strings.formatPair("greeting", "Ann", "Bob"));
        assertEquals("unknown.key", strings.getString2("unknown.key"));
    }

    @Test
    public void byteBuffers() throws Exception {
        ByteBuffer buffer = new ByteBuffer(2);
        buffer.append("hello".getBytes("UTF-8"));
        OffsetOutputStream out = new OffsetOutputStream(buffer);
        // Writing from offset 4 overwrites the 'o' of hello and appends the rest, giving hell
        // world.
        out.setOffset(4);
        out.write(" world".getBytes("UTF-8"));
        assertEquals("hell world", buffer.decode("UTF-8"));
        assertTrue(buffer.startsWith("hell".getBytes()));
        assertTrue(buffer.endsWith("world".getBytes()));
        assertArrayEquals("hell".getBytes(), buffer.copyRange(0, 4));
        // The end index is exclusive: the range 1 to 4 copies bytes 1, 2 and 3.
        assertArrayEquals("ell".getBytes(), buffer.copyRange(1, 4));
        buffer.insert(4, ",".getBytes(), 0, 1);
        assertEquals("hell, world", buffer.decode("UTF-8"));
        // Truncating to 4 bytes leaves hell, so 'w' is no longer found and the last 'l' sits at
        // index 3.
        buffer.setCount(4);
        assertEquals(-1, buffer.indexOf((byte) 'w'));
        assertEquals(3, buffer.lastIndexOf((byte) 'l'));

        ByteArrayInputStream blocks = new ByteArrayInputStream("abcdefgh".getBytes());
        AlignedInputStream aligned = new AlignedInputStream(blocks, 4, false, 4);
        // After 4 of the 8 bytes are read, close is expected to leave the underlying stream at
        // byte 4, where 'e' is.
        aligned.read(new byte[4]);
        aligned.close();
        assertEquals('e', blocks.read());

        GrowableByteBuffer growable = new GrowableByteBuffer(1);
        growable.writeBytes(new byte[]{1, 2, 3});
        // Reads come out first in, first out: 1 first, then 2, 3 and the later 4, so readInto
        // returns 3 bytes with 4 at index 2, and the emptied buffer reads as -1.
        assertEquals(1, growable.readByte());
        growable.writeByte(4);
        byte[] rest = new byte[8];
        assertEquals(3, growable.readInto(rest));
        assertEquals(4, rest[2]);
        assertEquals(-1, growable.readByte());
    }

    @Test
    public void bitRatesAndRanges() {
        // Equal rates in different units compare equal: 1000 kbit/s is 1 Mbit/s.
        assertEquals(BitRate.kilobitsPerSecond(1000), BitRate.megabitsPerSecond(1));
        assertTrue(BitRate.gigabitsPerSecond(1).compareTo(BitRate.bitsPerSecond(999999999L)) > 0);

        // nextLow counts up from 1 and nextHigh counts down from 3, each keeping its own position.
        LongRange range = new LongRange(1, 3);
        assertEquals(1, range.nextLow());
        assertEquals(2, range.nextLow());
        assertEquals(3, range.nextHigh());
        assertEquals(2, range.nextHigh());

        // Starting at index 2, the cursor wraps round once, giving 7, 5, 6, and stops after all
        // three values.
        CyclicLongCursor cursor = new CyclicLongCursor(new long[]{5, 6, 7}, 2, true);
        assertEquals(7, cursor.next());
        assertEquals(5, cursor.next());
        assertEquals(6, cursor.next());
        assertFalse(cursor.hasNext());
    }
}
