/*
 * One int constant set in a static block, so not a compile-time constant.
 */
package ucrop.resources;

public final class ActivityRes {

    public static final int ucrop_menu_activity;

    static {
        ucrop_menu_activity = 0x7f0e0006;
    }
}
