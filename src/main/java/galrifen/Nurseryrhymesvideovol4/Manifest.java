/*
 * Holds one constant: a custom permission name prefixed with the app's package.
 */
package galrifen.Nurseryrhymesvideovol4;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="galrifen.Nurseryrhymesvideovol4.permission.C2D_MESSAGE";
    }
}
