package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeepLinkRouter {
    private static Method primaryJumpMethod;
    private static Method secondaryJumpMethod;

    // Optional jump handlers, looked up by reflection; each lookup may fail on its own
    static {
        Class class1 = null;
        try {
            class1 = Class.forName(TextResources.getText(""));
        } catch (Exception e) {
        }

        if (class1 != null) {
            String methodName = TextResources.getText("");

            try {
                primaryJumpMethod = class1.getMethod(methodName, Context.class, String.class);
            } catch (Exception e) {
            }
        }

        class1 = null;
        try {
            class1 = Class.forName(TextResources.getText(""));
        } catch (Exception e) {
        }

        if (class1 != null) {
            String methodName = TextResources.getText("");

            try {
                secondaryJumpMethod = class1.getMethod(methodName, Context.class, String.class);
            } catch (Exception e) {
            }
        }

    }

    public static void putJsonExtras(Intent intent, JSONObject json) {
        if(intent != null && json != null) {
            String value = json.optString(TextResources.getText(""));
            intent.putExtra(TextResources.getText(""), value);
        }

    }

    public static void putStringExtras(Intent intent, String packageName, String extraValue) {
        if(intent != null) {
            if(!TextUtils.isEmpty(packageName)) {
                intent.putExtra(TextResources.getText(""), packageName);
                if(!TextUtils.isEmpty(extraValue)) {
                    intent.putExtra(TextResources.getText(""), extraValue);
                }
            }
        }

    }

    public static void handleJump(Context context, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject obj1 = obj.optJSONObject(TextResources.getText(""));
            if(obj1 != null) {
                String targetUrl = obj1.optString(TextResources.getText(""));
                if(!TextUtils.isEmpty(targetUrl)) {
                    AdCore.setSourceTag(targetUrl);
                }

                String fromId = obj1.optString(TextResources.getText(""));
                StatisticsManager.recordPageEnterFrom(fromId);
                boolean showAdActivity = obj1.optBoolean(TextResources.getText(""), false);
                if(showAdActivity && AdCore.getParams() != null) {
                    if(AdCore.getParams().getLaunchActivityClass() != null) {
                        Intent intent = new Intent(context, AdCore.getParams().getLaunchActivityClass());
                        intent.addFlags(268435456);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            ;
        }

        boolean result = false;

        try {
            Method method = primaryJumpMethod;
            if(method != null) {
                Object obj2 = method.invoke(null, new Object[]{context, json});
                if(obj2 instanceof Boolean) {
                    result = ((Boolean)obj2).booleanValue();
                }
            }
        } catch (Exception e) {
            ;
        }

        if(!result) {
            try {
                Method method = secondaryJumpMethod;
                if(method != null) {
                    Object returned = method.invoke(null, new Object[]{context, json});
                    if(returned instanceof Boolean) {
                        result = ((Boolean)returned).booleanValue();
                    }
                }
            } catch (Exception e) {
                ;
            }
        }

        if(!result) {
            FallbackRouter.handleFallback(context, json);
        }

    }
}
