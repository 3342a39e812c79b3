package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface ExternalLinkPart extends XmlObject {

    /**
     * Factory for the external link document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> EXTERNAL_LINK = new DocumentFactory<>(TypeSystemHolder.typeSystem, "externallinkb4c2doctype");

}
