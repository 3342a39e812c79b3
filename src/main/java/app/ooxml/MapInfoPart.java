package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface MapInfoPart extends XmlNode {

    /**
     * Factory for the map info document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory MAP_INFO = new TypeFactory(SchemaTypes.typeSystem, "mapinfo5715doctype");

}
