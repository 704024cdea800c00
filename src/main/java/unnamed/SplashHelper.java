package unnamed;

/** Holder that the splash screen keeps a field of; the screen keeps no state in it. */
public final class SplashHelper {
}
