package lib.shared.base.anim;

/**
 * Window animation styles for dialogs.
 */
public interface AnimAction {

    /**
     * Keeps the window's own animation.
     */
    int ANIM_DEFAULT = -1;
}
