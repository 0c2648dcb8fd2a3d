/*
 * Keeps one NetWatchBean for each request id string in a static map, so the phases of a network
 * call can be recorded against that id. createWatch must run first: it pulls a number out of the
 * id, hands it to a new bean and stores the bean under the full id. Each save method later looks
 * the bean up by the same id and forwards one phase event to it. An event for an id with no bean
 * is dropped without error. The shown methods only add or replace entries and never remove one.
 */
package com.telmeno.core.base.net.okhttp;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import unnamed.TextResources;

public class NetWatchUtil {

    /**
     * Keyed by the full reqid string. Calling createWatch twice with the same id replaces the
     * earlier bean and loses its recorded events.
     */
    private static Map<String, NetWatchBean> beans = new HashMap<>();

    public static void createWatch(String reqid){
        NetWatchBean bean = new NetWatchBean();
        long rd = 0;
        // The reqid is split on the delimiter characters from the resource, and the delimiters are
        // not returned as tokens. A null reqid makes StringTokenizer throw NullPointerException
        // before anything is stored.
        StringTokenizer tokenizer = new StringTokenizer(reqid, TextResources.getText("ChU="),false);
        while (tokenizer.hasMoreTokens()){
            String element = tokenizer.nextToken();
            // The loop stops at the first token that starts with the resource prefix; later
            // matching tokens are ignored.
            if(element!=null&&element.startsWith(TextResources.getText("R1cK"))){
                try{
                    // replace strips every occurrence of the prefix and the remainder is parsed.
                    // The prefix followed by "42" gives 42, while the prefix followed by "4x"
                    // throws and leaves 0. When no token matches, rd also stays 0.
                    rd = Long.parseLong(element.replace(TextResources.getText("R1cK"), ""));
                    break;
                }catch (Exception e){
                    rd = 0;
                    break;
                }
            }
        }
        bean.saveRequestRd(rd);
        beans.put(reqid, bean);
    }

    /**
     * Returns null for an id that createWatch never registered.
     */
    public static NetWatchBean getWatchBean(String reqid){
        return beans.get(reqid);
    }

    /**
     * Every save method below works the same way: it looks up the bean under the exact reqid and
     * calls the bean method of the same name, or does nothing when no bean exists.
     */
    public static void saveCallEnd(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveCallEnd();

        }
    }

    public static void saveCallFail(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveCallFail();

        }
    }

    public static void saveCallStart(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveCallStart();

        }
    }

    public static void saveConnectEnd(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveConnectEnd();

        }
    }

    /**
     * The plain connect pair is recorded separately from the secure-connect pair further down, so
     * one request can carry both.
     */
    public static void saveConnectStart(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveConnectStart();

        }
    }

    public static void saveDnsEnd(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveDnsEnd();

        }
    }

    public static void saveDnsStart(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveDnsStart();

        }
    }

    public static void saveRequestBodyEnd(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveRequestBodyEnd();

        }
    }

    public static void saveRequestBodyStart(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveRequestBodyStart();

        }
    }

    public static void saveRequestHeadersEnd(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveRequestHeadersEnd();

        }
    }

    public static void saveRequestHeadersStart(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveRequestHeadersStart();

        }
    }

    public static void saveResponseBodyEnd(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveResponseBodyEnd();

        }
    }

    public static void saveResponseBodyStart(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveResponseBodyStart();

        }
    }

    public static void saveResponseHeadersEnd(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveResponseHeadersEnd();

        }
    }

    public static void saveResponseHeadersStart(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveResponseHeadersStart();

        }
    }

    public static void saveSecureConnectEnd(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveSecureConnectEnd();

        }
    }

    /**
     * Like the other save methods, this has no effect unless createWatch already ran for this
     * exact reqid string.
     */
    public static void saveSecureConnectStart(String reqid){
        NetWatchBean bean = beans.get(reqid);
        if(bean!=null){
            bean.saveSecureConnectStart();

        }
    }


}
