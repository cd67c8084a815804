/*
 * Parses an XML string with a pull parser into four public collections: per-section lists of
 * XmlElement objects, a flat map of settings values, a list of split strings and a list of
 * attribute values. Tag names are compared against strings returned by Base64DecryptUtils and
 * HexDecryptUtils. load remembers its input in lastXml and does nothing when handed the same
 * string again; otherwise it clears every collection first, so callers should read the fields only
 * after load returns.
 */
package app.ad.splash;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParser {
    /**
     * Filled from the text of one tag kind, split on a delimiter; pieces from repeated tags
     * accumulate in document order.
     */
    public final ArrayList<String> stringList = new ArrayList<>();
    /**
     * Gets one attribute value per matching tag, in document order; a tag lacking the attribute
     * adds nothing.
     */
    public final ArrayList<String> names = new ArrayList<>();
    /**
     * Keyed by section tag name; a repeated section tag replaces its earlier list with a new empty
     * one.
     */
    public final HashMap<String, ArrayList<XmlElement>> sectionLists = new HashMap<>();
    /**
     * Stays null unless the settings start tag is seen during the latest load.
     */
    public HashMap<String, String> sectionValues;
    public String lastXml;

    public void load(String xml) {
        // A null argument throws NullPointerException at getBytes below. Passing the same string
        // as last time keeps the previous results untouched.
        if (this.lastXml == null || !this.lastXml.equals(xml)) {
            ArrayList arrayList;
            this.sectionValues = null;
            this.stringList.clear();
            this.names.clear();
            this.sectionLists.clear();
            XmlElement xmlElement = null;
            XmlPullParser newPullParser = Xml.newPullParser();
            boolean isSettings;
            int next;
            String text;
            try {
                // The parser decodes with the encoding given here, while getBytes encodes with the
                // platform default charset.
                newPullParser.setInput(new ByteArrayInputStream(xml.getBytes()), Base64DecryptUtils.decrypt(new byte[]{}, 62));
                isSettings = false;
                next = newPullParser.getEventType();
                arrayList = null;
                while (next != XmlPullParser.END_DOCUMENT) {
                    // Branch order matters: a tag inside the settings section whose name matches
                    // one of the earlier checks is handled by that check and is not stored in
                    // sectionValues.
                    if (next == XmlPullParser.START_TAG) {
                        text = newPullParser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 76).equals(text)) {
                            // Element end tags that follow are added to this list until another
                            // section tag starts a new one.
                            arrayList = new ArrayList();
                            this.sectionLists.put(text, arrayList);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 42).equals(text)) {
                            arrayList = new ArrayList();
                            this.sectionLists.put(text, arrayList);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 210).equals(text)) {
                            arrayList = new ArrayList();
                            this.sectionLists.put(text, arrayList);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 80).equals(text)) {
                            arrayList = new ArrayList();
                            this.sectionLists.put(text, arrayList);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 78).equals(text)) {
                            arrayList = new ArrayList();
                            this.sectionLists.put(text, arrayList);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 106).equals(text)) {
                            HashMap hashMap = new HashMap();
                            int attributeCount = newPullParser.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                hashMap.put(newPullParser.getAttributeName(i), newPullParser.getAttributeValue(i));
                            }
                            // Only the latest element start is held; it joins the current section
                            // list when its end tag arrives.
                            xmlElement = new XmlElement(hashMap);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 220).equals(text)) {
                            this.sectionValues = new HashMap();
                            isSettings = true;
                        } else if (isSettings) {
                            // Inside the section every child tag is stored as tag name -> text
                            String value = newPullParser.nextText();
                            // nextText has already consumed this tag's end tag, so the end-tag
                            // branch never sees it, and a child element nested inside makes it
                            // throw and stop the load. A repeated tag name overwrites the earlier
                            // value.
                            this.sectionValues.put(text, value);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 30).equals(text)) {
                            text = newPullParser.nextText();
                            if (text.length() > 0) {
                                // String.split treats its argument as a regular expression and
                                // drops trailing empty pieces, so text made only of delimiters
                                // adds nothing.
                                String[] split = text.split(HexDecryptUtils.decrypt(new byte[]{}, 189));
                                if (split.length > 0) {
                                    Collections.addAll(this.stringList, split);
                                }
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 201).equals(text)) {
                            // A null namespace matches the attribute by name alone.
                            String attributeValue = newPullParser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[]{}, 68));
                            if (attributeValue != null) {
                                this.names.add(attributeValue);
                            }
                        }
                    } else if (next == XmlPullParser.END_TAG) {
                        text = newPullParser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 234).equals(text)) {
                            if (arrayList != null) {
                                // Adds whatever xmlElement holds now, which is the same object as
                                // the previous add if no element start came in between.
                                arrayList.add(xmlElement);
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 229).equals(text)) {
                            // Closes the settings section so later tags go back to the normal
                            // checks.
                            isSettings = false;
                        }
                    }
                    next = newPullParser.next();
                }
            } catch (XmlPullParserException e) {
                // Errors are only printed; the collections keep whatever was filled before the
                // failure.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Set even after a failure, so a second call with the same bad input does not retry.
            this.lastXml = xml;
        }
    }

}
