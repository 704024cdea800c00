/*
 * Three priority levels with int values: HIGH 1, NORMAL 0, LOW -1.
 */
package unnamed;

public enum Priority {
    HIGH(1),
    NORMAL(0),
    LOW(-1);

    private final int value;
    Priority(int i) {
        this.value = i;
    }
    public final int getValue() { return this.value; }
}
