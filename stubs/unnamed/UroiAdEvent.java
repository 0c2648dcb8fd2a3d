// Stand-in for the ad event of the UROI ad-attribution SDK, which isn't served: it keeps the fields it is given.
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.LinkedHashMap;
import java.util.Map;

public class UroiAdEvent {

    private final Map<String, Object> fields;

    private UroiAdEvent(Map<String, Object> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return fields.toString();
    }

    public static class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private Builder set(String name, Object value) {
            fields.put(name, value);
            return this;
        }

        public Builder setLineItemId(String value) { return set("lineItemId", value); }
        public Builder setOperate(UROIAdEnum.Operate value) { return set("operate", value); }
        public Builder setAdn(UROIAdEnum.ADN value) { return set("adn", value); }
        public Builder setSdkReport(boolean value) { return set("sdkReport", value); }
        public Builder setSceneId(String value) { return set("sceneId", value); }
        public Builder setSdkVersion(String value) { return set("sdkVersion", value); }
        public Builder setMd5(String value) { return set("md5", value); }
        public Builder setUnionType(UROIAdEnum.UnionType value) { return set("unionType", value); }
        public Builder setEcpm(String value) { return set("ecpm", value); }

        public UroiAdEvent build() {
            return new UroiAdEvent(new LinkedHashMap<>(fields));
        }
    }
}
