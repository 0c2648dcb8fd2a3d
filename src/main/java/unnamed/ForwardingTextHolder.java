/*
 * Wraps an AdView, handing it to AdContainerWrapper and forwarding getTextView and setTextMode to
 * that same object.
 */
package unnamed;

import android.widget.TextView;

public class ForwardingTextHolder extends AdContainerWrapper implements AdView {

    protected final AdView delegate;

    public ForwardingTextHolder(AdView target) {
        super(target);
        delegate = target;
    }

    @Override
    public TextView getTextView() {
        return delegate.getTextView();
    }

    @Override
    public void setTextMode(int mode) {
        delegate.setTextMode(mode);
    }
}
