package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface SingleXmlCellsPart extends XmlNode {

    /**
     * Factory for the single XML cells document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory SINGLE_XML_CELLS = new TypeFactory(SchemaTypes.typeSystem, "singlexmlcells33bfdoctype");

}
