package unnamed;

import java.util.ArrayDeque;

/**
 * An activity started for a result on behalf of a fragment: the fragment's tag and its request
 * code. Launches wait in order until their results come back.
 */
public final class PendingFragmentLaunch {
    /**
     * One queue for the whole process; ArrayDeque rejects null, so every entry is a real launch.
     */
    public static final ArrayDeque<PendingFragmentLaunch> launched = new ArrayDeque<>();
    public final String fragmentWho;
    public final int requestCode;

    public PendingFragmentLaunch(String fragmentWho, int requestCode) {
        this.fragmentWho = fragmentWho;
        this.requestCode = requestCode;
    }
}
