// Stand-in for the maker's plist library: the XML plist parser (handler in, stream in, handler out).
package com.renvozo.media.util.plist;

import org.xml.sax.InputSource;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

public class PListXMLParser {
    private PListXMLHandler handler;

    public void a(PListXMLHandler handler) {
        this.handler = handler;
    }

    public PListXMLHandler a() {
        return handler;
    }

    public void a(InputStream input) throws Exception {
        if (handler == null) throw new IllegalStateException("no handler");
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(false);
        factory.newSAXParser().parse(new InputSource(input), handler);
    }
}
