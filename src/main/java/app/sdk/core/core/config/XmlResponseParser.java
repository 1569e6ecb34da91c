/*
 * Parses a flat XML reply into a map from each direct child element of the root to that child's
 * first text. create returns null for empty input or a failed parse, and otherwise a parser whose
 * values are ready for getValue. Only the root's direct children are read, so deeper elements and
 * all attributes are not collected.
 */
package app.sdk.core.core.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlResponseParser {

    public final HashMap<String, String> values = new HashMap<>();

    public static XmlResponseParser create(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        final XmlResponseParser result = new XmlResponseParser();
        if (result.parse(response)) {
            return result;
        }
        return null;
    }

    public final boolean parse(String response) {
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations where the parser supports it, so no external entities are loaded.
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }

        try {
            final DocumentBuilder docBuilder = dbf.newDocumentBuilder();
            // Turns the string into bytes with the platform's default charset before parsing.
            Document doc = docBuilder.parse(new ByteArrayInputStream(response.getBytes()));

            final Element rootElem = doc.getDocumentElement();
            if (rootElem == null) {
                // A document with no root still counts as success and leaves values empty.
                return true;
            }

            final NodeList childrenNodes = rootElem.getChildNodes();
            for (int i = 0; i < childrenNodes.getLength(); ++i) {
                final Node curChildNode = childrenNodes.item(i);
                if (curChildNode != null && curChildNode.getNodeType() == Node.ELEMENT_NODE) {
                    final Element element = (Element) curChildNode;
                    // Empty elements are skipped. For <a>x<b/></a>, "x" is stored. An element
                    // whose first child is itself an element stores null, because an element node
                    // has no node value.
                    if (element.getFirstChild() != null) {
                        // A repeated element name overwrites the earlier entry, so the last one
                        // wins.
                        values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getValue(String rootElem, String defValue) {
        // containsKey means a stored null is returned as null instead of being replaced by the
        // default.
        if (values.containsKey(rootElem)) {
            return values.get(rootElem);
        } else {
            return defValue;
        }
    }
}
