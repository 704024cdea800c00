// Stand-in for BlurView's blur algorithm type (eightbitlab.com.blurview, not served): blurring is not done here.
package eightbitlab.com.blurview;

/** A way of blurring that a BlurView is set up with. */
public interface BlurAlgorithm {
}
