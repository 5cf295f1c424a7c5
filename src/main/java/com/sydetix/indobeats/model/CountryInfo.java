/*
 * Holds a flat set of app configuration values as mutable fields, each with a matching getter and
 * setter: number and code lengths, login switches for individual features, update prompts,
 * branding and share URLs, audio ad settings, and screen visibility switches. Apart from size,
 * every value is a String, including those that read as flags, counts or lengths, so any parsing
 * or comparison is left to the code that reads them. All fields are public, so they can be
 * assigned directly as well as through the setters. No accessor validates, converts or links one
 * value to another.
 */
package com.sydetix.indobeats.model;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every String
 * field null and size at 0 until a setter or a direct assignment fills it.
 */
public class CountryInfo {

    /**
     * Limits such as MobileLength and otpLength are stored as text, so a caller that needs a
     * number must parse it and deal with a null or non-numeric value itself.
     */
    public String MobileLength, DialingCode, IsSubscriptionAvailable, values, errorMSG,
            isCrbtLoginRequired, isVideoLoginRequired, isPlayLoginRequired, isShareLoginRequired,
            isAllLoginRequired, cli, cache, OCID, otpLength, userdevid, languageCode;
    public String AppVersion, updateRequired, updateRequiredMessage, updateMsg, splashurl, TheameColor, NewAppVersion, Share_Link,
            Share__video_Link, msisdnHeaderUrl, logourl, mlogourl, Audio_Ad_url, Audio_Ad_version, artistURL;
    /**
     * The setters for this group store whatever they receive, including null or an empty string;
     * frequencies and positions are not range-checked anywhere in this class.
     */
    public String splashVersion, dataCacheEnable, IsDownloadAvailable, otpPosition, AudioAdFrequency, audioAdFirstTime, billlingPopUpEnabled, updatePopupFrequency;

    /**
     * This is the only numeric field, so unlike the others it can never be null and reads 0 when
     * it has never been set.
     */
    public int size;
    public String promotionalPageEnabled, optScreenVisibility, userOptScreenVisibility, showStickyIcon,
    radioAvailable, showLanguageChangePopup, subscriptionUrl, crbtAvailable,
            uploadMusicVisibility,
            songOptionsSequence,
            subLinkOpenAction, isPromotionalScreenAvailable;

    /**
     * isPromotionalScreenAvailable and promotionalPageEnabled are separate fields with separate
     * accessors, so setting one leaves the other unchanged.
     */
    public String getIsPromotionalScreenAvailable() {
        return isPromotionalScreenAvailable;
    }

    public void setIsPromotionalScreenAvailable(String isPromotionalScreenAvailable) {
        this.isPromotionalScreenAvailable = isPromotionalScreenAvailable;
    }

    public String getSubLinkOpenAction() {
        return subLinkOpenAction;
    }

    public void setSubLinkOpenAction(String subLinkOpenAction) {
        this.subLinkOpenAction = subLinkOpenAction;
    }

    public String getUpdatePopupFrequency() {
        return updatePopupFrequency;
    }

    public void setUpdatePopupFrequency(String updatePopupFrequency) {
        this.updatePopupFrequency = updatePopupFrequency;
    }

    /**
     * Accessor names repeat each field's exact spelling, including the triple l here, so renaming
     * a field means renaming its getter and setter together.
     */
    public String getBilllingPopUpEnabled() {
        return billlingPopUpEnabled;
    }

    public void setBilllingPopUpEnabled(String billlingPopUpEnabled) {
        this.billlingPopUpEnabled = billlingPopUpEnabled;
    }

    public String getAudioAdFirstTime() {
        return audioAdFirstTime;
    }

    public void setAudioAdFirstTime(String audioAdFirstTime) {
        this.audioAdFirstTime = audioAdFirstTime;
    }

    public String getAudioAdFrequency() {
        return AudioAdFrequency;
    }

    /**
     * The field AudioAdFrequency differs from the parameter only in the case of its first letter,
     * so this bare assignment writes the field. If the parameter were renamed to match exactly,
     * the line would assign the parameter to itself and leave the field unchanged.
     */
    public void setAudioAdFrequency(String audioAdFrequency) {
        AudioAdFrequency = audioAdFrequency;
    }

    public String getOtpPosition() {
        return otpPosition;
    }

    public void setOtpPosition(String otpPosition) {
        this.otpPosition = otpPosition;
    }

    public String getUserOptScreenVisibility() {
        return userOptScreenVisibility;
    }

    public void setUserOptScreenVisibility(String userOptScreenVisibility) {
        this.userOptScreenVisibility = userOptScreenVisibility;
    }

    public String getIsDownloadAvailable() {
        return IsDownloadAvailable;
    }

    public void setIsDownloadAvailable(String isDownloadAvailable) {
        IsDownloadAvailable = isDownloadAvailable;
    }

    public String getDataCacheEnable() {
        return dataCacheEnable;
    }

    public void setDataCacheEnable(String dataCacheEnable) {
        this.dataCacheEnable = dataCacheEnable;
    }

    public String getSplashVersion() {
        return splashVersion;
    }

    public void setSplashVersion(String splashVersion) {
        this.splashVersion = splashVersion;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    /**
     * This uses the same capitalised-field pattern, so no this. is needed; the version text is
     * stored as given, with no format check.
     */
    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getUpdateRequired() {
        return updateRequired;
    }

    public void setUpdateRequired(String updateRequired) {
        this.updateRequired = updateRequired;
    }

    public String getUpdateRequiredMessage() {
        return updateRequiredMessage;
    }

    public void setUpdateRequiredMessage(String updateRequiredMessage) {
        this.updateRequiredMessage = updateRequiredMessage;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getSplashurl() {
        return splashurl;
    }

    public void setSplashurl(String splashurl) {
        this.splashurl = splashurl;
    }

    /**
     * Returns the colour exactly as it was stored; no format is checked on the way in or out.
     */
    public String getTheameColor() {
        return TheameColor;
    }

    public void setTheameColor(String theameColor) {
        TheameColor = theameColor;
    }

    public String getErrorMSG() {
        return errorMSG;
    }

    public void setErrorMSG(String errorMSG) {
        this.errorMSG = errorMSG;
    }

    public String getMobileLength() {
        return MobileLength;
    }

    /**
     * The value is stored as text with no check that it holds only digits, so a caller comparing a
     * number's length must convert it first.
     */
    public void setMobileLength(String mobileLength) {
        MobileLength = mobileLength;
    }

    public String getDialingCode() {
        return DialingCode;
    }

    public void setDialingCode(String dialingCode) {
        DialingCode = dialingCode;
    }

    public String getIsSubscriptionAvailable() {
        return IsSubscriptionAvailable;
    }

    public void setIsSubscriptionAvailable(String isSubscriptionAvailable) {
        IsSubscriptionAvailable = isSubscriptionAvailable;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getIsCrbtLoginRequired() {
        return isCrbtLoginRequired;
    }

    public void setIsCrbtLoginRequired(String isCrbtLoginRequired) {
        this.isCrbtLoginRequired = isCrbtLoginRequired;
    }

    public String getIsVideoLoginRequired() {
        return isVideoLoginRequired;
    }

    public void setIsVideoLoginRequired(String isVideoLoginRequired) {
        this.isVideoLoginRequired = isVideoLoginRequired;
    }

    public String getIsPlayLoginRequired() {
        return isPlayLoginRequired;
    }

    public void setIsPlayLoginRequired(String isPlayLoginRequired) {
        this.isPlayLoginRequired = isPlayLoginRequired;
    }

    public String getIsShareLoginRequired() {
        return isShareLoginRequired;
    }

    public void setIsShareLoginRequired(String isShareLoginRequired) {
        this.isShareLoginRequired = isShareLoginRequired;
    }

    /**
     * isAllLoginRequired is held apart from the per-feature login fields above it. No accessor
     * here combines them, so callers decide how the overall switch and the individual switches
     * interact.
     */
    public String getIsAllLoginRequired() {
        return isAllLoginRequired;
    }

    public void setIsAllLoginRequired(String isAllLoginRequired) {
        this.isAllLoginRequired = isAllLoginRequired;
    }

    public String getCli() {
        return cli;
    }

    public void setCli(String cli) {
        this.cli = cli;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public String getOCID() {
        return OCID;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required; dropping it would
     * assign the parameter to itself.
     */
    public void setOCID(String OCID) {
        this.OCID = OCID;
    }

    public String getOtpLength() {
        return otpLength;
    }

    public void setOtpLength(String otpLength) {
        this.otpLength = otpLength;
    }

    public String getUserdevid() {
        return userdevid;
    }

    public void setUserdevid(String userdevid) {
        this.userdevid = userdevid;
}

    public int getSize() {
        return size;
    }

    /**
     * Accepts any int, including negative values, and nothing in this class ties size to the other
     * fields.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public String getNewAppVersion() {
        return NewAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        NewAppVersion = newAppVersion;
    }

    public String getShare_Link() {
        return Share_Link;
    }

    public void setShare_Link(String share_Link) {
        Share_Link = share_Link;
    }

    /**
     * The double underscore is part of the field name, and both accessors repeat it.
     */
    public String getShare__video_Link() {
        return Share__video_Link;
    }

    public void setShare__video_Link(String share__video_Link) {
        Share__video_Link = share__video_Link;
    }

    public String getMsisdnHeaderUrl() {
        return msisdnHeaderUrl;
    }

    public void setMsisdnHeaderUrl(String msisdnHeaderUrl) {
        this.msisdnHeaderUrl = msisdnHeaderUrl;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getMlogourl() {
        return mlogourl;
    }

    public void setMlogourl(String mlogourl) {
        this.mlogourl = mlogourl;
    }

    public String getAudio_Ad_url() {
        return Audio_Ad_url;
    }

    public void setAudio_Ad_url(String audio_Ad_url) {
        Audio_Ad_url = audio_Ad_url;
    }

    public String getAudio_Ad_version() {
        return Audio_Ad_version;
    }

    public void setAudio_Ad_version(String audio_Ad_version) {
        Audio_Ad_version = audio_Ad_version;
    }

    public String getPromotionalPageEnabled() {
        return promotionalPageEnabled;
    }

    public void setPromotionalPageEnabled(String promotionalPageEnabled) {
        this.promotionalPageEnabled = promotionalPageEnabled;
    }

    public String getOptScreenVisibility() {
        return optScreenVisibility;
    }

    public void setOptScreenVisibility(String optScreenVisibility) {
        this.optScreenVisibility = optScreenVisibility;
    }

    public String getShowStickyIcon() {
        return showStickyIcon;
    }

    public void setShowStickyIcon(String showStickyIcon) {
        this.showStickyIcon = showStickyIcon;
    }

    public String getRadioAvailable() {
        return radioAvailable;
    }

    public void setRadioAvailable(String radioAvailable) {
        this.radioAvailable = radioAvailable;
    }

    public String getShowLanguageChangePopup() {
        return showLanguageChangePopup;
    }

    public void setShowLanguageChangePopup(String showLanguageChangePopup) {
        this.showLanguageChangePopup = showLanguageChangePopup;
    }

    public String getSubscriptionUrl() {
        return subscriptionUrl;
    }

    public void setSubscriptionUrl(String subscriptionUrl) {
        this.subscriptionUrl = subscriptionUrl;
    }

    public String getCrbtAvailable() {
        return crbtAvailable;
    }

    public void setCrbtAvailable(String crbtAvailable) {
        this.crbtAvailable = crbtAvailable;
    }

    public String getUploadMusicVisibility() {
        return uploadMusicVisibility;
    }

    public void setUploadMusicVisibility(String uploadMusicVisibility) {
        this.uploadMusicVisibility = uploadMusicVisibility;
    }


    public String getArtistURL() {
        return artistURL;
    }

    public void setArtistURL(String artistURL) {
        this.artistURL = artistURL;
    }

    public String getSongOptionsSequence() {
        return songOptionsSequence;
    }

    /**
     * The sequence is kept as a single String, and any structure inside it is not parsed here.
     */
    public void setSongOptionsSequence(String songOptionsSequence) {
        this.songOptionsSequence = songOptionsSequence;
    }
}
