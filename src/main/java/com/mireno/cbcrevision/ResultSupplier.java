package com.mireno.cbcrevision;

import java.util.function.Supplier;

import androidx.documentfile.provider.DocumentFile;

/**
 * kind picks the cast: 0 expects a DocumentFile target and lists its files. Any other kind stood for
 * xmlbeans' element-list refresh, which is private to xmlbeans: it gives null. A mismatched target
 * throws ClassCastException.
 */
public final class ResultSupplier implements Supplier {

    public final int kind;
    public final Object target;

    public ResultSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((DocumentFile) target).listFiles();
            default: {
                return null;
            }
        }
    }
}
