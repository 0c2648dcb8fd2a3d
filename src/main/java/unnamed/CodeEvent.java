/*
 * Event that carries only an integer status, passed to BaseEvent.
 */
package unnamed;

import com.telmeno.core.base.common.BaseEvent;

public class CodeEvent extends BaseEvent {
    public CodeEvent(int status) {
        super(status);
    }
}
