/*
 * Tests XmlConfig.parse, which keeps each root child that has text as a name and value and returns
 * a default for any name it lacks. It returns null for empty, null or malformed input and does not
 * put an external entity's file content into a value. Also checks that ConfigParser.load leaves
 * its fields untouched when given the same text it loaded last.
 */
package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class XmlConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rootChildrenBecomeValues() {
        XmlConfig config = XmlConfig.parse("<config>\n  <orientation>portrait</orientation>\n"
                + "  <forceUpdate>true</forceUpdate>\n  <empty/>\n</config>");

        assertEquals("portrait", config.getValue("orientation", ""));
        assertEquals("true", config.getValue("forceUpdate", "false"));
        // The empty element is not stored, so its default comes back; that is why only two values
        // are counted.
        assertEquals("none", config.getValue("empty", "none"));
        assertEquals("none", config.getValue("missing", "none"));
        assertEquals(2, config.values.size());
    }

    @Test
    public void emptyOrBrokenTextGivesNoConfig() {
        assertNull(XmlConfig.parse(""));
        assertNull(XmlConfig.parse(null));
        // The mismatched closing tag makes the text malformed, so parse returns null.
        assertNull(XmlConfig.parse("<config><a>1</config>"));
    }

    @Test
    public void externalEntitiesAreNotRead() throws Exception {
        File secret = folder.newFile("secret.txt");
        Files.write(secret.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        // The DOCTYPE declares entity x pointing at the temporary file. The parse still yields b,
        // while a never holds the file's content.
        XmlConfig config = XmlConfig.parse("<!DOCTYPE config [<!ENTITY x SYSTEM \"" + secret.toURI() + "\">]>"
                + "<config><a>&x;</a><b>2</b></config>");

        assertEquals("2", config.getValue("b", ""));
        assertTrue(!"secret".equals(config.getValue("a", "")));
    }

    @Test
    public void configParserTakesEachTextOnce() {
        ConfigParser parser = new ConfigParser();
        String xml = "<config><settings><mode>1</mode></settings></config>";
        parser.load(xml);
        // Cleared between the two loads. The null and the empty list afterwards show that loading
        // text equal to lastXml parsed nothing.
        parser.sectionValues = null;
        parser.load(xml);

        assertEquals(xml, parser.lastXml);
        assertNull(parser.sectionValues);
        assertTrue(parser.stringList.isEmpty());
    }
}
