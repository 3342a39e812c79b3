package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface TablePart extends XmlNode {

    /**
     * Factory for the table document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory TABLE = new TypeFactory(SchemaTypes.typeSystem, "table0b99doctype");

}
