/*
 * Empty SAX DefaultHandler subclass that inherits every callback and adds none.
 */
package et.song.global;

import org.xml.sax.helpers.DefaultHandler;

public class SaveXMLHandler extends DefaultHandler{
}
