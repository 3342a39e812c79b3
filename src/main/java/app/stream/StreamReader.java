package app.stream;

import M3.b_2;
import M3.g_2;

import java.io.InputStream;
import java.util.ArrayList;

public abstract class StreamReader extends b_2 {
    public StreamReader(P3.b_2 reader) {
        super(null, reader);
        new ArrayList();
        InputStream inputStream = reader.a();
        try {
            if (u4.a_2.T.J(inputStream, g_2.a) == null) {
                throw null;
            }
            throw new ClassCastException();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
        }
    }
}
