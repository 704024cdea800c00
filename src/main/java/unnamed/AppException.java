/*
 * Checked exception type that adds no members beyond those of Exception.
 */
package unnamed;

public final class AppException extends Exception {

}
