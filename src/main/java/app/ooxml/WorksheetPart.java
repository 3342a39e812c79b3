package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface WorksheetPart extends XmlNode {

    /**
     * Factory for the worksheet schema type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory WORKSHEET = new TypeFactory(SchemaTypes.typeSystem, "ctworksheet530dtype");

}
