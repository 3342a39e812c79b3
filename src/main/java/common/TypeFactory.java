package common;

import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

/** Parses documents of one schema type, found by its handle in a type system. */
public class TypeFactory extends DocumentFactory<XmlObject> {
    public TypeFactory(SchemaTypeSystem typeSystem, String typeHandle) {
        super(typeSystem, typeHandle);
    }
}
