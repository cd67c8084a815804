/*
 * Reads the direct child elements of an XML document's root into a name-to-text map using the DOM
 * parser. parse returns a filled instance, or null for empty input or a parse failure, and
 * getValue then looks names up with a fallback.
 */
package app.ad.splash;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfig {
    /**
     * Keys are child element names; when a name repeats, the last element's value wins.
     */
    public final HashMap<String, String> values = new HashMap<>();

    public static XmlConfig parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlConfig xmlConfig = new XmlConfig();
        return xmlConfig.parseXml(xml) ? xmlConfig : null;
    }

    /**
     * Uses containsKey, so a key stored with a null value returns null, not defaultValue.
     */
    public String getValue(String key, String defaultValue) {
        return this.values.containsKey(key) ? this.values.get(key) : defaultValue;
    }

    public final boolean parseXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // Parser does not support these features; it then resolves no external entities itself.
        }
        try {
            // getBytes uses the platform default charset before the parser reads the bytes.
            Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
            if (documentElement != null) {
                NodeList childNodes = documentElement.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node item = childNodes.item(i);
                    // Only direct children of the root are read; deeper elements, text and
                    // comments there are skipped.
                    if (item != null && item.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) item;
                        if (element.getFirstChild() != null) {
                            // Only the first child node counts: <a>x</a> stores "x", while an
                            // element whose first child is another element stores null, an element
                            // node's value being null. Empty elements such as <b/> are skipped.
                            this.values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
            // parse turns this false into a null result.
            return false;
        }
    }
}
