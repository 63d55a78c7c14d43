/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package ralsalin.generico;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ralsalin.futebolbrasileiraoa.permission.C2D_MESSAGE";
    }
}
