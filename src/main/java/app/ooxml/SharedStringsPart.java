package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface SharedStringsPart extends XmlObject {

    /**
     * Factory for the shared strings document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> SHARED_STRINGS = new DocumentFactory<>(TypeSystemHolder.typeSystem, "sstf81fdoctype");

}
