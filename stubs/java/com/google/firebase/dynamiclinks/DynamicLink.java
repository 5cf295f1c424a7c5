/*
 * Stand-in for Firebase Dynamic Links' DynamicLink and its parameter builders
 * (com.google.firebase:firebase-dynamic-links). The link is built locally in the long form that
 * Firebase documents (prefix/?link=...&apn=...&ibi=...&isi=...&utm_source=...); no link service can
 * be reached here, so the "short" link is that long link.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;
        private GoogleAnalyticsParameters googleAnalyticsParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters googleAnalyticsParameters) {
            this.googleAnalyticsParameters = googleAnalyticsParameters;
            return this;
        }

        /**
         * The returned task always holds a result and its failure listeners are never called; the
         * library's task waits on the Dynamic Links service and can fail.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            StringBuilder query = new StringBuilder();
            append(query, "link", link != null ? link.toString() : null);
            if (androidParameters != null) {
                append(query, "apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                append(query, "ibi", iosParameters.bundleId);
                append(query, "isi", iosParameters.appStoreId);
            }
            if (googleAnalyticsParameters != null) {
                append(query, "utm_source", googleAnalyticsParameters.source);
                append(query, "utm_medium", googleAnalyticsParameters.medium);
                append(query, "utm_campaign", googleAnalyticsParameters.campaign);
            }
            String prefix = domainUriPrefix.endsWith("/") ? domainUriPrefix : domainUriPrefix + "/";
            final Uri longLink = Uri.parse(prefix + "?" + query);
            ShortDynamicLink shortLink = () -> longLink;
            return Tasks.forResult(shortLink);
        }

        private static void append(StringBuilder query, String key, String value) {
            if (value == null) {
                return;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(key).append('=').append(Uri.encode(value));
        }
    }

    public static final class AndroidParameters {

        final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {

            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {

        final String bundleId;
        final String appStoreId;

        private IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static final class Builder {

            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }

    public static final class GoogleAnalyticsParameters {

        final String source;
        final String medium;
        final String campaign;

        private GoogleAnalyticsParameters(String source, String medium, String campaign) {
            this.source = source;
            this.medium = medium;
            this.campaign = campaign;
        }

        public static final class Builder {

            private String source;
            private String medium;
            private String campaign;

            public Builder() {
            }

            public Builder setSource(String source) {
                this.source = source;
                return this;
            }

            public Builder setMedium(String medium) {
                this.medium = medium;
                return this;
            }

            public Builder setCampaign(String campaign) {
                this.campaign = campaign;
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(source, medium, campaign);
            }
        }
    }
}
