package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface PivotTableDefinitionPart extends XmlNode {

    /**
     * Factory for the pivot table definition type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory PIVOT_TABLE_DEFINITION = new TypeFactory(SchemaTypes.typeSystem, "ctpivottabledefinitionb188type");

}
