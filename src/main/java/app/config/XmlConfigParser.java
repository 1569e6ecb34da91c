/*
 * Parses an XML document into per-section lists of ConfigBlock objects, a key/value map, a tag
 * list and a reference list, all held in public fields. parse resets these fields and then walks
 * the pull-parser events once. Section start tags open a new list, stored in blocks under the tag
 * name. Block start tags build a ConfigBlock from their attributes, and the block end tag appends
 * it to the section list opened last. Inside a values section, each child's text goes into values
 * until the closing tag, and passing the same document as the last call leaves every field
 * untouched.
 */
package app.config;

import app.sdk.core.core.config.ConfigBlock;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.core.core.text.text.StringCipher;
import app.core.core.text.text.StringDecoder;

public class XmlConfigParser {

    /**
     * Appended in document order from the text of one tag, split on a decoded separator;
     * duplicates are kept.
     */
    public final ArrayList<String> tags = new ArrayList<>();
    /**
     * Holds one decoded attribute per reference tag; tags lacking that attribute add nothing.
     */
    public final ArrayList<String> refs = new ArrayList<>();
    /**
     * Set at the end of parse even after a parse error, so passing that same input again returns
     * at once.
     */
    public String lastInput;
    /**
     * Null until a values section starts; a second values section replaces the whole map.
     */
    public HashMap<String, String> values;
    // The blocks collected under each section tag
    public final HashMap<String, ArrayList<ConfigBlock>> blocks = new HashMap<>();

    public void parse(String input) {

        // Skip re-parsing when the same document is passed again
        if (lastInput != null) {
            if (lastInput.equals(input)) return;
        }

        // The reset comes before parsing, so a document that fails midway leaves these fields
        // partly filled.
        values = null;
        tags.clear();
        refs.clear();
        blocks.clear();

        XmlPullParser parser = Xml.newPullParser();
        // getBytes uses the platform default charset, while the parser is given a decoded encoding
        // name.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(input.getBytes());
        try {
            parser.setInput(inputStream, StringDecoder.decode(new byte[]{ }, 48));
            int eventtype = parser.getEventType();

            // True while inside the values section; every child tag's text is stored in values
            boolean valuesRead = false;

            // The section list opened last; block end tags append here, and a block ended before
            // any section opens is not stored.
            ArrayList<ConfigBlock> adBlock = null;
            ConfigBlock currentBlock =null;

            while(eventtype != XmlPullParser.END_DOCUMENT) {
                if (eventtype == XmlPullParser.START_TAG) {

                    final String name = parser.getName();

                    // Each section start tag opens a fresh list, so a repeated section name
                    // replaces its earlier list in blocks.
                    if (StringDecoder.decode(new byte[]{ }, 9).equals(name)) {
                        adBlock = new ArrayList<>();
                        blocks.put(name, adBlock);
                    }

                    else if (StringDecoder.decode(new byte[]{ }, 50).equals(name)) {
                        adBlock = new ArrayList<>();
                        blocks.put(name, adBlock);
                    }

                    else if (StringDecoder.decode(new byte[]{ }, 163).equals(name)) {
                        adBlock = new ArrayList<>();
                        blocks.put(name, adBlock);
                    }

                    else if (StringCipher.decode(new byte[]{ }, 65).equals(name)) {
                        adBlock = new ArrayList<>();
                        blocks.put(name, adBlock);
                    }

                    else if (StringCipher.decode(new byte[]{ }, 151).equals(name)) {
                        adBlock = new ArrayList<>();
                        blocks.put(name, adBlock);
                    }

                    else if (StringCipher.decode(new byte[]{ }, 93).equals(name)) {

                        // Collect all attributes of this node
                        HashMap<String, String> nodeAttrs = new HashMap<>();
                        int attrCount = parser.getAttributeCount();
                        for (int i = 0; i < attrCount; i++) {
                            nodeAttrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }

                        // The block sits only in currentBlock until its end tag adds it to a
                        // section list.
                        currentBlock = new ConfigBlock(nodeAttrs);
                    }

                    else if (StringDecoder.decode(new byte[]{ }, 101).equals(name)) {
                        values = new HashMap<>();
                        valuesRead = true;
                    }

                    else if (valuesRead) {

                        // nextText consumes up to the child's end tag, so the loop never sees that
                        // END_TAG event.
                        final String text = parser.nextText();
                        values.put(name, text);
                    }

                    else if (StringDecoder.decode(new byte[]{ }, 234).equals(name)) {
                        final String text = parser.nextText();
                        // Empty text adds no tags.
                        if (text.length() > 0) {
                            String[] tagsText = text.split(StringCipher.decode(new byte[]{ }, 97));
                            if (tagsText.length > 0) {
                                Collections.addAll(tags, tagsText);
                            }
                        }
                    }
                    else if (StringCipher.decode(new byte[]{ }, 99).equals(name)) {
                        String ref = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{ }, 237));
                        if (ref != null) {
                            refs.add(ref);
                        }
                    }
                }

                else if (eventtype == XmlPullParser.END_TAG) {
                    final String name = parser.getName();

                    // Blocks always go to the most recently opened section, so blocks after a
                    // second section land in that section's list.
                    if (StringCipher.decode(new byte[]{ }, 41).equals(name)) {
                        if (adBlock != null) adBlock.add(currentBlock);
                    }

                    else if (StringDecoder.decode(new byte[]{ }, 38).equals(name)) {
                        // Child tags after this point are matched against the tag-list and
                        // reference names again.
                        valuesRead = false;
                    }
                }
                eventtype = parser.next();
            }

        } catch (XmlPullParserException | IOException e) {
            // Errors are only printed; fields keep whatever was read before the failure.
            e.printStackTrace();
        }

        lastInput = input;
    }
}
