/*
 * ConfigParser builds one of these per element tag from its attribute map.
 */
package app.ad.splash;

import java.util.HashMap;

public class XmlElement {
    public XmlElement(HashMap<String, String> map) {
    }
}
