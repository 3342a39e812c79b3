package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface MapInfoPart extends XmlObject {

    /**
     * Factory for the map info document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> MAP_INFO = new DocumentFactory<>(TypeSystemHolder.typeSystem, "mapinfo5715doctype");

}
