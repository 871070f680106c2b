/*
 * Holds one fixed integer identifier for a menu resource.
 */
package d.a.resources;

public final class Menu {
    public static final int menuxml = 2131427328;
}
