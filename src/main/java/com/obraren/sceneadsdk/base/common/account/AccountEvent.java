/*
 * An account result event that carries a what code and an untyped data payload.
 */
package com.obraren.sceneadsdk.base.common.account;

import com.telmeno.core.base.common.BaseEvent;

/**
 * 账户事件: 用户信息、加金币、减金币的结果
 */
public class AccountEvent extends BaseEvent<Object> {

    public AccountEvent(int what, Object data) {
        super(what, data);
    }
}
