package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface CalcChainPart extends XmlObject {

    /**
     * Factory for the calc chain document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> CALC_CHAIN = new DocumentFactory<>(TypeSystemHolder.typeSystem, "calcchainfc37doctype");

}
