package app.motion;

import P.v0_2;

import android.view.View;

import h4.S_2;
import h4.o0_2;
import h4.p0_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/** Shared implementation of several factory and listener callbacks; {@code kind} selects the behaviour. */
public final class TypedFactory implements D2.p_2, Y3.i, P.q_2, M3.e_2 {

    /**
     * The shared instances cover kinds 0 to 4, which reach the default branch in both b() and c().
     * Kinds 5 to 12 and 20 and above need new TypedFactory(kind).
     */
    public static final TypedFactory KIND_ZERO = new TypedFactory(0);

    public static final TypedFactory KIND_ONE = new TypedFactory(1);

    public static final TypedFactory KIND_TWO = new TypedFactory(2);

    public static final TypedFactory KIND_THREE = new TypedFactory(3);

    public static final TypedFactory KIND_FOUR = new TypedFactory(4);

    public final int kind;

    public TypedFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Each case creates the part object, then parses part.a(). The stream is closed on every path
     * out of the method.
     */
    @Override
    public M3.b_2 b(P3.b_2 part) throws IOException, S_2 {
        switch (this.kind) {
            case 20:
                return new f4.m_2(null, part);
            case 21: {
                new e4.e_2(null, part);
                new ArrayList();
                new HashMap();
                InputStream stream = part.a();
                try {
                    try {
                        if (x4.j.i0.J(stream, M3.g_2.a) != null) {
                            throw new ClassCastException();
                        }
                    } catch (S_2 e) {
                        throw new IOException("unable to parse shared strings table", e);
                    }
                    throw null;
                } catch (Throwable th) {
                    // A failure while closing is attached as suppressed, so the parse failure is
                    // the one that propagates.
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            case 22: {
                e4.h_2 documentPart = new e4.h_2(null, part);
                InputStream stream = part.a();
                try {
                    try {
                        if (v4.a_2.U.J(stream, M3.g_2.a) != null) {
                            throw new ClassCastException();
                        }
                    } catch (S_2 e) {
                        // The S_2 is kept as the cause, so the parser's stack trace survives in
                        // the IOException.
                        throw new IOException(e.getLocalizedMessage(), e);
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                // Closed here only on success. The catch closes it only on failure, so the stream
                // is closed exactly once.
                stream.close();
                return documentPart;
            }
            case 23: {
                new e4.a_2(null, part);
                InputStream stream = part.a();
                try {
                    try {
                        if (x4.e_2.d0.J(stream, M3.g_2.a) != null) {
                            throw new ClassCastException();
                        }
                    } catch (S_2 e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                    throw null;
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            case 24: {
                new e4.c_2(null, part);
                InputStream stream = part.a();
                try {
                    try {
                        if (x4.g_2.f0.J(stream, M3.g_2.a) != null) {
                            throw new ClassCastException();
                        }
                    } catch (S_2 e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                    throw null;
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            case 25: {
                f4.h_2 documentPart = new f4.h_2(null, part);
                InputStream stream = part.a();
                try {
                    try {
                        // Kinds 25 to 27 and the default build their own options with
                        // LOAD_REPLACE_DOCUMENT_ELEMENT mapped to null. Kinds 21 to 24 and 28 pass
                        // M3.g_2.a directly.
                        p0_2 options = new p0_2(M3.g_2.a);
                        o0_2 key = o0_2.LOAD_REPLACE_DOCUMENT_ELEMENT;
                        options.X.put(key, null);
                        if (x4.c_2.b0.J(stream, options) != null) {
                            throw new ClassCastException();
                        }
                    } catch (S_2 e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 26: {
                f4.f_2 documentPart = new f4.f_2(null, part);
                InputStream stream = part.a();
                try {
                    try {
                        p0_2 options = new p0_2(M3.g_2.a);
                        o0_2 key = o0_2.LOAD_REPLACE_DOCUMENT_ELEMENT;
                        options.X.put(key, null);
                        if (x4.a_2.W.J(stream, options) != null) {
                            throw new ClassCastException();
                        }
                    } catch (S_2 e) {
                        // The S_2 is kept as the cause here as well.
                        throw new IOException(e.getLocalizedMessage(), e);
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 27: {
                f4.g_2 documentPart = new f4.g_2(null, part);
                InputStream stream = part.a();
                try {
                    try {
                        p0_2 options = new p0_2(M3.g_2.a);
                        o0_2 key = o0_2.LOAD_REPLACE_DOCUMENT_ELEMENT;
                        options.X.put(key, null);
                        if (x4.b_2.a0.J(stream, options) != null) {
                            throw new ClassCastException();
                        }
                    } catch (S_2 e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 28: {
                new e4.g_2(null, part);
                new TreeMap();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new HashMap();
                InputStream stream = part.a();
                try {
                    try {
                        if (x4.k_2.j0.J(stream, M3.g_2.a) != null) {
                            throw new ClassCastException();
                        }
                    } catch (S_2 e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                    throw null;
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            // This branch does not catch S_2, so a parse error leaves b() as an S_2 rather than an
            // IOException. The options are built before the stream is opened, so nothing needs
            // closing if that step throws.
            default: {
                f4.c_2 documentPart = new f4.c_2(null, part);
                p0_2 options = new p0_2(M3.g_2.a);
                o0_2 key = o0_2.LOAD_REPLACE_DOCUMENT_ELEMENT;
                options.X.put(key, null);
                InputStream stream = part.a();
                try {
                    if (w4.a_2.V.J(stream, options) != null) {
                        throw new ClassCastException();
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
        }
    }

    @Override
    public Object c() {
        // Every call returns a new empty container. Kinds 5 to 12 choose the type, and every other
        // kind gets new D2.o_2(true).
        switch (this.kind) {
            case 5:
                return new LinkedHashMap();
            case 6:
                return new TreeMap();
            case 7:
                return new ConcurrentHashMap();
            case 8:
                return new ConcurrentSkipListMap();
            case 9:
                return new ArrayList();
            case 10:
                return new LinkedHashSet();
            case 11:
                return new TreeSet();
            case 12:
                return new ArrayDeque();
            default:
                return new D2.o_2(true);
        }
    }

    @Override
    public v0_2 r(View view, v0_2 insets) {
        // The fields a, b, c and d are passed to setPadding as left, top, right and bottom.
        H.c_2 systemInsets = insets.a.f(135);
        int right = systemInsets.c;
        int left = systemInsets.a;
        int bottom = systemInsets.d;
        int top = systemInsets.b;
        // Padding is replaced only if some side is positive. When all four insets are zero or
        // negative, the view keeps the padding it already has.
        if (top > 0 || bottom > 0 || left > 0 || right > 0) {
            view.setPadding(left, top, right, bottom);
        }
        // v0_2.b is returned in place of the incoming insets whatever their values.
        return v0_2.b;
    }
}
