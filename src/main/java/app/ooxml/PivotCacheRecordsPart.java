package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface PivotCacheRecordsPart extends XmlObject {

    /**
     * Factory for the pivot cache records type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> PIVOT_CACHE_RECORDS = new DocumentFactory<>(TypeSystemHolder.typeSystem, "ctpivotcacherecords5be1type");

}
