/*
 * Builds a DataReportRequest from a DeviceInfo. It copies os, rpcVersion and deviceData directly
 * and packs the four device identifiers into the bizData string map under fixed keys. A native
 * method converts a DataReportResult into a DataReportResponse.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 *      用于构建DataReportRequest的工厂类。
 * </p>
 */
public class DataReportRequestFactory {
    /**
     * <p>
     *     构建 DataReportRequest 对象。
     * </p>
     *
     * @param deviceInfo 设备信息
     * @return DataReportRequest 报文对象
     */
    public static DataReportRequest buildDataReportRequest(DeviceInfo deviceInfo) {
        DataReportRequest request = new DataReportRequest();
        // A null DeviceInfo gives a null result rather than a half-filled request, so callers must
        // check the return value.
        if (deviceInfo == null){
            return null;
        }
        request.os = deviceInfo.os;
        request.rpcVersion = deviceInfo.rpcVersion;
        //bizType 固定为 "1"，设备标识以 map 形式发送
        request.bizType = "1";
        Map<String, String> map = new HashMap<>();
        map.put("apdid",deviceInfo.apdid);
        map.put("apdidToken", deviceInfo.apdidToken);
        map.put("umidToken", deviceInfo.umidToken);
        map.put("dynamicKey", deviceInfo.dynamicKey);
        request.bizData = map;
        request.deviceData = deviceInfo.deviceData;
        return request;
    }
    public native static DataReportResponse a(DataReportResult dataReportResult);

}
