package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface WorksheetPart extends XmlObject {

    /**
     * Factory for the worksheet schema type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> WORKSHEET = new DocumentFactory<>(TypeSystemHolder.typeSystem, "ctworksheet530dtype");

}
