package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface PivotCacheDefinitionPart extends XmlNode {

    /**
     * Factory for this node's schema type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory PIVOT_CACHE_DEFINITION = new TypeFactory(SchemaTypes.typeSystem, "ctpivotcachedefinition575ctype");

}
