package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface SharedStringsPart extends XmlNode {

    /**
     * Factory for the shared strings document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory SHARED_STRINGS = new TypeFactory(SchemaTypes.typeSystem, "sstf81fdoctype");

}
