/*
 * Event that carries an integer status and a message, both passed to BaseEvent.
 */
package unnamed;

import com.telmeno.core.base.common.BaseEvent;

public class CodeMessageEvent extends BaseEvent {
    public CodeMessageEvent(int status, String message) {
        super(status, message);
    }
}
