// Stand-in for the Google Mobile Ads SDK (AdMob): the child-directed setting of every request.
package com.google.android.gms.ads;

public class RequestConfiguration {

    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    /**
     * Has no getter, unlike the SDK's getTagForChildDirectedTreatment, so callers cannot read it.
     */
    private final int tagForChildDirectedTreatment;

    private RequestConfiguration(int tag) {
        tagForChildDirectedTreatment = tag;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment);
    }

    public static class Builder {
        private int tag = -1;

        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tag = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tag);
        }
    }
}
