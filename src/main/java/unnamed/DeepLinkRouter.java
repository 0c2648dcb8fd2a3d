/*
 * Routes a JSON jump request. handleJump first applies settings from an optional nested object:
 * the source tag, page entry statistics and an optional launch activity. It then offers the raw
 * JSON to up to two handler methods found by reflection when the class loads, and falls back to
 * FallbackRouter when neither reports true. The two static Method fields are written only by the
 * static initializer and stay null when a lookup fails. The other helpers copy selected values
 * into an Intent's extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeepLinkRouter {
    /**
     * Handlers take (Context, String) and are invoked as static methods; null means the handler is
     * unavailable.
     */
    private static Method primaryJumpMethod;
    private static Method secondaryJumpMethod;

    // Optional jump handlers, looked up by reflection; each lookup may fail on its own
    static {
        Class<?> handlerClass = null;
        try {
            // Lookup failures are swallowed, so a missing handler class leaves its Method null
            // instead of failing class initialization.
            handlerClass = Class.forName(TextResources.getText(""));
        } catch (Exception e) {
        }

        if (handlerClass != null) {
            String methodName = TextResources.getText("");

            try {
                primaryJumpMethod = handlerClass.getMethod(methodName, Context.class, String.class);
            } catch (Exception e) {
            }
        }

        // Reset so that failing to find the second class cannot reuse the first one.
        handlerClass = null;
        try {
            handlerClass = Class.forName(TextResources.getText(""));
        } catch (Exception e) {
        }

        if (handlerClass != null) {
            String methodName = TextResources.getText("");

            try {
                secondaryJumpMethod = handlerClass.getMethod(methodName, Context.class, String.class);
            } catch (Exception e) {
            }
        }

    }

    public static void putJsonExtras(Intent intent, JSONObject json) {
        if(intent != null && json != null) {
            // optString yields an empty string when the key is absent, so the extra is written
            // whenever both arguments are non-null.
            String value = json.optString(TextResources.getText(""));
            intent.putExtra(TextResources.getText(""), value);
        }

    }

    public static void putStringExtras(Intent intent, String packageName, String extraValue) {
        if(intent != null) {
            if(!TextUtils.isEmpty(packageName)) {
                intent.putExtra(TextResources.getText(""), packageName);
                // The second extra is written only when the package name is also present.
                if(!TextUtils.isEmpty(extraValue)) {
                    intent.putExtra(TextResources.getText(""), extraValue);
                }
            }
        }

    }

    public static void handleJump(Context context, String json) {
        // Malformed JSON or a failing activity start ends this block silently; the handler chain
        // below still runs.
        try {
            JSONObject launchJson = new JSONObject(json);
            JSONObject backJson = launchJson.optJSONObject(TextResources.getText(""));
            if(backJson != null) {
                String targetUrl = backJson.optString(TextResources.getText(""));
                if(!TextUtils.isEmpty(targetUrl)) {
                    AdCore.setSourceTag(targetUrl);
                }

                String fromId = backJson.optString(TextResources.getText(""));
                // Recorded even when the id is absent, in which case an empty string is passed.
                StatisticsManager.recordPageEnterFrom(fromId);
                boolean showAdActivity = backJson.optBoolean(TextResources.getText(""), false);
                // The activity starts only when the flag is true and both the params and the
                // activity class are set; NEW_TASK allows starting from a non-activity context.
                if(showAdActivity && AdCore.getParams() != null) {
                    if(AdCore.getParams().getLaunchActivityClass() != null) {
                        Intent intent = new Intent(context, AdCore.getParams().getLaunchActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
        }

        boolean result = false;

        try {
            Method method = primaryJumpMethod;
            if(method != null) {
                // The receiver is null because the handler is static; a non-Boolean return or an
                // exception leaves result false.
                Object returned = method.invoke(null, context, json);
                if(returned instanceof Boolean) {
                    result = (Boolean) returned;
                }
            }
        } catch (Exception e) {
        }

        // The secondary handler is tried only when the primary is missing, threw, or returned
        // false.
        if(!result) {
            try {
                Method method = secondaryJumpMethod;
                if(method != null) {
                    Object returned = method.invoke(null, context, json);
                    if(returned instanceof Boolean) {
                        result = (Boolean) returned;
                    }
                }
            } catch (Exception e) {
            }
        }

        if(!result) {
            FallbackRouter.handleFallback(context, json);
        }

    }
}
