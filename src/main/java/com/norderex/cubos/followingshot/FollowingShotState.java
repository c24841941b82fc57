/*
 * Process-wide static state of the current imitation: writers set both fields directly, and
 * isImitating reads only the id, so a name set without a positive id does not count.
 */
package com.norderex.cubos.followingshot;

/**
 * The following-shot imitation in progress: the sticker being imitated (name and effect id).
 */
public final class FollowingShotState {

    public static String imitationSticker;
    public static long imitationStickerId;

    private FollowingShotState() {
    }

    /**
     * True while a sticker is being imitated (its effect id is set).
     */
    public static boolean isImitating() {
        return imitationStickerId > 0;
    }
}
