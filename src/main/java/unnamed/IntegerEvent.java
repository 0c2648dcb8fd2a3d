/*
 * Carries an int as the payload of a BaseEvent, boxed to Integer.
 */
package unnamed;

import com.telmeno.core.base.common.BaseEvent;

public class IntegerEvent extends BaseEvent<Integer> {

    public IntegerEvent(int value) {
        super(value);
    }

}
