/*
 * Stand-in for the OneTrust consent SDK, which no registry serves: only what LoginActivity calls,
 * written from those calls. Optional settings for OTPublishersHeadlessSDK.initOTSDKData.
 */
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {

    private final String countryCode;
    private final String regionCode;
    private final String apiVersion;

    private OTSdkParams(SdkParamsBuilder builder) {
        countryCode = builder.countryCode;
        regionCode = builder.regionCode;
        apiVersion = builder.apiVersion;
    }

    public String getOTCountryCode() {
        return countryCode;
    }

    public String getOTRegionCode() {
        return regionCode;
    }

    public String getAPIVersion() {
        return apiVersion;
    }

    public static class SdkParamsBuilder {

        private String countryCode = "";
        private String regionCode = "";
        private String apiVersion = "";

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public SdkParamsBuilder setOTRegionCode(String regionCode) {
            this.regionCode = regionCode;
            return this;
        }

        public SdkParamsBuilder setAPIVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(this);
        }
    }
}
