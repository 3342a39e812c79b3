package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface WorkbookPart extends XmlNode {

    /**
     * Factory for the workbook document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory WORKBOOK = new TypeFactory(SchemaTypes.typeSystem, "workbookec17doctype");

}
