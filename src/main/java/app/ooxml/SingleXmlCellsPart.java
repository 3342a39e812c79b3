package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface SingleXmlCellsPart extends XmlObject {

    /**
     * Factory for the single XML cells document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> SINGLE_XML_CELLS = new DocumentFactory<>(TypeSystemHolder.typeSystem, "singlexmlcells33bfdoctype");

}
