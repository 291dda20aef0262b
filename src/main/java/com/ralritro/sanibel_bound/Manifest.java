/*
 * Holds the C2D_MESSAGE permission name as a constant so code can refer to it by field.
 */
package com.ralritro.sanibel_bound;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralritro.sanibel_bound.permission.C2D_MESSAGE";
    }
}
