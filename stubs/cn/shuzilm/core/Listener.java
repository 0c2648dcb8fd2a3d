// Stand-in for the listener of the shuzilm device-id SDK (not served).
package cn.shuzilm.core;

public interface Listener {

    void handler(String code);
}
