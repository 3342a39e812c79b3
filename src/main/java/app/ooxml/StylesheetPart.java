package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface StylesheetPart extends XmlObject {

    /**
     * Factory for the stylesheet document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> STYLESHEET = new DocumentFactory<>(TypeSystemHolder.typeSystem, "stylesheet5d8bdoctype");

}
