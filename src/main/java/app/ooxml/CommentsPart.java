package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface CommentsPart extends XmlNode {

    /**
     * Factory for the comments document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory COMMENTS = new TypeFactory(SchemaTypes.typeSystem, "comments4c11doctype");

}
