/*
 * Constant names for two preference stores and their keys, grouped by store; interface fields are
 * implicitly public, static and final.
 */
package com.telmeno.core.base.utils.sp;

import unnamed.TextResources;

public interface ISpConst {

    interface Other {

        String NAME_COMMON = TextResources.getText("");

        interface KEY {

            String KEY_APP_FIRST_LAUNCH_TIME = TextResources.getText("");

        }

    }

    interface Web {

        String NAME = TextResources.getText("");

        interface KEY {
            String WEB_KEY_VALUE = TextResources.getText("");

        }

    }

}
