/*
 * Holds the string constant naming a custom C2D_MESSAGE permission.
 */
package com.ralradex.vide;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralradex.vide.permission.C2D_MESSAGE";
    }
}
