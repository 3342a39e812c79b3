package app.ooxml;

import org.apache.xmlbeans.impl.schema.DocumentFactory;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

import org.apache.xmlbeans.XmlObject;

public interface CommentsPart extends XmlObject {

    /**
     * Factory for the comments document type, looked up by name in TypeSystemHolder.typeSystem.
     */
    DocumentFactory<XmlObject> COMMENTS = new DocumentFactory<>(TypeSystemHolder.typeSystem, "comments4c11doctype");

}
