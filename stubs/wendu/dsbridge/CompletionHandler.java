// Stand-in for the dsbridge library's CompletionHandler (not served): the callback that returns a result to the page.
package wendu.dsbridge;

/**
 * Only complete(T) is declared here, while dsbridge's interface also has complete() and
 * setProgressData(T).
 */
public interface CompletionHandler<T> {

    void complete(T retValue);
}
