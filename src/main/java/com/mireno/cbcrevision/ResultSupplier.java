package com.mireno.cbcrevision;

import java.util.function.Supplier;

import m4.D_2;

/**
 * kind picks the cast: 0 expects an a0.a_2 target and any other value a D_2. A mismatched target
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
                return ((a0.a_2) target).b();
            default: {
                D_2 task = (D_2) target;
                task.a(task.a);
                return null;
            }
        }
    }
}
