package schema;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaTypeSystem;

public final class SchemaTypes {
    private SchemaTypes() {
    }

    /** The OOXML schema types that poi-ooxml-lite ships. */
    public static final SchemaTypeSystem typeSystem = TypeSystemHolder.typeSystem;
}
