package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface CalcChainPart extends XmlNode {

    /**
     * Factory for the calc chain document type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory CALC_CHAIN = new TypeFactory(SchemaTypes.typeSystem, "calcchainfc37doctype");

}
