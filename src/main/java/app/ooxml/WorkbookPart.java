package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface WorkbookPart extends XmlObject {

    /**
     * Factory for the workbook document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> WORKBOOK = new DocumentFactory<>(TypeSystemHolder.typeSystem, "workbookec17doctype");

}
