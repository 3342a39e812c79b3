package xml;

import org.apache.xmlbeans.XmlObject;

/** An XML document or element bound to a schema type. */
public interface XmlNode extends XmlObject {
}
