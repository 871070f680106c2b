/*
 * Holds one fixed integer resource identifier under the name pp.
 */
package d.a.resources;

public final class Misc {
    public static final int pp = 2131623937;
}
