package r;

/**
 * Maps a game mode to the index of its ad block: the classic game (mode 1) uses block 0, the
 * yes/no game (mode 2) block 1.
 */
public class h_2 {

    public static int a(int mode) {
        return mode - 1;
    }
}
