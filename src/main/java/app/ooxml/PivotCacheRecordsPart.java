package app.ooxml;

import common.TypeFactory;

import schema.SchemaTypes;

import xml.XmlNode;

public interface PivotCacheRecordsPart extends XmlNode {

    /**
     * Factory for the pivot cache records type, looked up by name in SchemaTypes.typeSystem.
     */
    TypeFactory PIVOT_CACHE_RECORDS = new TypeFactory(SchemaTypes.typeSystem, "ctpivotcacherecords5be1type");

}
