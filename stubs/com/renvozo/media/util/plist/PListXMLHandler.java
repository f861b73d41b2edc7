// Stand-in for the maker's plist library: SAX handler that builds the values of an XML plist.
package com.renvozo.media.util.plist;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

public class PListXMLHandler extends DefaultHandler {
    private final PList pList = new PList();
    private final Deque<Object> containers = new ArrayDeque<>();
    private final Deque<java.lang.String> keys = new ArrayDeque<>();
    private final StringBuilder text = new StringBuilder();
    private java.lang.String pendingKey;

    public PList b() {
        return pList;
    }

    /** Never fetches the plist DTD: its declarations are not needed. */
    @Override
    public InputSource resolveEntity(java.lang.String publicId, java.lang.String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() {
        pList.root = null;
        containers.clear();
        keys.clear();
        pendingKey = null;
    }

    @Override
    public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, Attributes attributes) {
        text.setLength(0);
        java.lang.String name = qName.isEmpty() ? localName : qName;
        if ("dict".equals(name) || "array".equals(name)) {
            Object container = "dict".equals(name) ? new Dict() : new Array();
            keys.push(pendingKey == null ? "" : pendingKey);
            pendingKey = null;
            containers.push(container);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) {
        java.lang.String name = qName.isEmpty() ? localName : qName;
        java.lang.String value = text.toString().trim();
        text.setLength(0);
        switch (name) {
            case "key":
                pendingKey = value;
                return;
            case "string":
            case "date":
            case "data":
                add(new String(value));
                return;
            case "integer":
                try {
                    add(new Integer(java.lang.Integer.parseInt(value)));
                } catch (NumberFormatException e) {
                    add(new Real(Float.parseFloat(value)));
                }
                return;
            case "real":
                add(new Real(Float.parseFloat(value)));
                return;
            case "true":
            case "false":
                add(new Bool("true".equals(name)));
                return;
            case "dict":
            case "array":
                PListObject done = (PListObject) containers.pop();
                pendingKey = keys.pop();
                if (containers.isEmpty()) {
                    pList.root = done;
                    pendingKey = null;
                } else {
                    add(done);
                }
                return;
            default:
        }
    }

    private void add(PListObject value) {
        Object parent = containers.peek();
        if (parent instanceof Dict) {
            if (pendingKey != null) ((Dict) parent).put(pendingKey, value);
            pendingKey = null;
        } else if (parent instanceof Array) {
            ((Array) parent).add(value);
        } else if (pList.root == null) {
            pList.root = value;
        }
    }

    public static class PList {
        PListObject root;

        public PListObject a() {
            return root;
        }
    }
}
