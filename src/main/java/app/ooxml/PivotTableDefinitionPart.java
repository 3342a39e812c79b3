package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface PivotTableDefinitionPart extends XmlObject {

    /**
     * Factory for the pivot table definition type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> PIVOT_TABLE_DEFINITION = new DocumentFactory<>(TypeSystemHolder.typeSystem, "ctpivottabledefinitionb188type");

}
