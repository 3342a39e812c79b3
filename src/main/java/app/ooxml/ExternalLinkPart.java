package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface ExternalLinkPart extends XmlNode {

    /**
     * Factory for the external link document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory EXTERNAL_LINK = new TypeFactory(SchemaTypes.typeSystem, "externallinkb4c2doctype");

}
