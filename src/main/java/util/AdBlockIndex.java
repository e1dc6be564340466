/*
 * One static helper without state: the index is the mode less one, with no range check, so mode 3
 * would give 2.
 */
package util;

/**
 * Maps a game mode to the index of its ad block: the classic game (mode 1) uses block 0, the
 * yes/no game (mode 2) block 1.
 */
public class AdBlockIndex {

    public static int forMode(int mode) {
        return mode - 1;
    }
}
