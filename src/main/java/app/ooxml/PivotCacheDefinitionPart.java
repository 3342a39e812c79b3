package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface PivotCacheDefinitionPart extends XmlObject {

    /**
     * Factory for this node's schema type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> PIVOT_CACHE_DEFINITION = new DocumentFactory<>(TypeSystemHolder.typeSystem, "ctpivotcachedefinition575ctype");

}
