/*
 * A two-argument callback that copies each element it receives into a preallocated array, using a
 * shared counter as the next slot.
 */
package unnamed;

public final class ElementCollector extends ED implements Pv {
    final gi[] elements;
    final qW index;

    public ElementCollector(gi[] elArr, qW counter) {
        super(2);
        this.elements = elArr;
        this.index = counter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y90 unit = (y90) obj;
        ei element = (ei) obj2;
        AB.m(unit, "<anonymous parameter 0>");
        AB.m(element, "element");
        gi[] contextArr = this.elements;
        qW counter = this.index;
        // The counter is read and then incremented, so successive calls fill slots 0, 1, 2 and so
        // on. A call past the array's length throws ArrayIndexOutOfBoundsException.
        int i = counter.element;
        counter.element = i + 1;
        contextArr[i] = element;
        return y90.a;
    }
}
