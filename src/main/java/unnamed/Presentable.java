/*
 * Contract for objects taken through a prepare, show and release cycle; nothing here enforces that
 * order.
 */
package unnamed;

public interface Presentable {

    void prepare();

    void show();

    void release();

}
