package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface TablePart extends XmlObject {

    /**
     * Factory for the table document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> TABLE = new DocumentFactory<>(TypeSystemHolder.typeSystem, "table0b99doctype");

}
