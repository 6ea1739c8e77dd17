/*
 * Holds the C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.alteren.agequotes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.agequotes.permission.C2D_MESSAGE";
    }
}
