// Stand-in for the bafenyi SDK's Enum: the kinds of pages it opens and the update answers it gives.
package com.bafenyi.zh.bafenyilib.util;

public class Enum {

    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack
    }

    public enum ShowUpdateType {
        /** The app is the latest version. */
        ShowUpdateTypeNone,
        /** A newer version is offered. */
        ShowUpdateTypeUpdate
    }
}
