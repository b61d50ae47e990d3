// Stand-in for MoPub's ViewBinder (an ad service, not rebuilt): names the views of an ad layout.
package com.mopub.nativeads;

public class ViewBinder {

    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
