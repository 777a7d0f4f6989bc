/*
 * Holds one PlayerHolder reference, fixed at construction.
 */
package output;

import player.PlayerHolder;

public final class PlayerCallbacks {
    public final PlayerHolder holder;

    public PlayerCallbacks(PlayerHolder holder) {
        this.holder = holder;
    }
}
