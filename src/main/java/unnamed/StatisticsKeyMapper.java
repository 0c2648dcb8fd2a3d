/*
 * Turns a business-side statistics key into its reported key, building KeyMappingTable on first
 * use.
 */
package unnamed;

import com.telmeno.core.statistics.KeyMappingTable;

/**
 * 对统计事件的key值做映射，映射表为 KeyMappingTable.mapping
 */
public class StatisticsKeyMapper {
    /**
     * 获取统计上报阶段的最终key
     * @param key 业务上用的key值
     */
    public static String  mapKey(String key){
        // The table is built lazily on the first call.
        if(KeyMappingTable.mapping == null){
            KeyMappingTable.init();
        }
        String result;
        if (KeyMappingTable.mapping.containsKey(key)) {
            result = KeyMappingTable.mapping.get(key);
            // A mapped value equal to the suffix text gives an empty result; any other mapped
            // value is returned unchanged.
            result = TextResources.getText("GA==").equals(result)?"":result;
        } else {
            // 不在映射表中的key追加固定后缀
            result = key + TextResources.getText("GA==");
        }
        return result;
    }
}
