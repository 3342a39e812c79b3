package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface StylesheetPart extends XmlNode {

    /**
     * Factory for the stylesheet document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory STYLESHEET = new TypeFactory(SchemaTypes.typeSystem, "stylesheet5d8bdoctype");

}
