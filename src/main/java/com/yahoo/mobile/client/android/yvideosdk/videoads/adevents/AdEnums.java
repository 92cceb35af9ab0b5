package com.yahoo.mobile.client.android.yvideosdk.videoads.adevents;

/**
 * globle share Enum class for SDK
 *
 */
public final class AdEnums {

    public enum AdRequestParam {
        pos,
        spaceId,
        tId,
        clipId,
        network,
        revShare,
        lmsId
    }

    public static enum AdPositionType {
        PREROLL("preroll"),
        MIDROLL("midroll"),
        /**
         * Several constants share the value "2" or "1", so value does not identify a constant and
         * must not be used for reverse lookup.
         */
        VAST("2"),
        ADCALL_SUCCESS("2"),
        ADCALL_FAILURE("1"),
        CACHE_MISS("2"),
        ADCALLSEQ("1"),
        THIRD_PARTY_NO_AD("125");

        public String value;
        private AdPositionType(String string) {
            value = string;
        }
    }

    public static enum TrackingEvent {
        Tracking("vmap:Tracking"),
        BreakStart("breakStart"),
        BreakEnd("breakEnd"),
        Event("event");

        public String value;
        private TrackingEvent(String string) {
            value = string;
        }
    }

    public static enum ContentStat {
        SecondsNFLContentViewed,
        SecondsContentViewed,
        NumOfVevoClips,
        NumOfWarnerClips,
        NumOfClips
    }

    public static enum VastEventType {
        Ad,
        Creative,
        Impression,
        Error,
        MediaFile,
        VASTAdTagURI,
        ClickThrough,
        ClickTracking,
        NoAd,
        Duration;

        /**
         * VAST spec player actions
         */
        public static enum PlayerAction {
            mute,
            unmute,
            rewind,
            pause,
            resume,
            fullscreen,
            creativeView;

            /**
             * Checks if the given string is a known VAST PlayerAction.
             * @param event String to see if it is a known VAST PlayerAction
             * @return True if it is a known vast player action
             */
            public static boolean isKnownAction(String event) {
                // Go through all possible events and check if that is the one
                PlayerAction[] playerActions = PlayerAction.values();
                boolean isKnown = false;
                for (PlayerAction action : playerActions) {
                    if (action.name().equals(event)) {
                        isKnown = true;
                        break;
                    }
                }

                return isKnown;
            }
        }

        /**
         * VAST spec quartile events
         */
        public static enum QuartileEvent {
            start,
            firstQuartile,
            midpoint,
            thirdQuartile,
            complete;


            /**
             * Checks if the given string is a known VAST QuartileEvent.
             * @param eventName Event name to check if it is a known VAST Quartile Event
             * @return True if the given string is a known VAST QuartileEvent
             */
            public static boolean isKnownQuartile(String eventName) {
                // Go through all possible events and check if that is the one
                QuartileEvent[] events = QuartileEvent.values();
                boolean isKnown = false;
                for (QuartileEvent event : events) {
                    if (event.name().equals(eventName)) {
                        isKnown = true;
                        break;
                    }
                }

                return isKnown;
            }
        }
    }

    public static enum AdErrorCode {
        PlayBackError(114, 405),
        ThirdPartyNoAd(125, 303),
        URLError(103, 900),
        MissingAdCall(104, 913),
        TimeOut(102, 301),
        XMLParsingError(108, 100),
        MvidParsingError(123, 900),
        PlayerTimeOut(105, 402);
        private int code;
        private int mappedCode;

        private AdErrorCode(int errorCode, int mappedErrorCode) {
            this.code = errorCode;
            this.mappedCode = mappedErrorCode;
        }

        /**
         * Returns the mappedCode of the first constant whose internal code matches, e.g. 125 gives
         * 303. Unknown codes fall back to 900, which URLError and MvidParsingError also map to, so
         * 900 alone does not identify the cause.
         */
        public static int mapCode(int errorCode) {
            for (AdErrorCode error : AdErrorCode.values()) {
                if (error.code == errorCode) {
                    return error.mappedCode;
                }
            }
            return 900;
        }

    }

    public static enum AdType {
        Ad,
        NoAd
    }

    public static enum AdSource {
        REFRESH,
        MME,
        FREEWHEEL_VAST,
        DFP
    }

    /**
     * Carries the same internal codes as AdErrorCode but without the mapped codes. Keep the two
     * enums in step when adding a code.
     */
    public static enum VastErrorCode {
        PlayBackError(114),
        ThirdPartyNoAd(125),
        URLError(103),
        MissingAdCall(104),
        TimeOut(102),
        XMLParsingError(108),
        MvidParsingError(123),
        PlayerTimeOut(105);
        public int code;

        private VastErrorCode(int errorCode) {
            this.code = errorCode;
        }
    }

    public enum AdConfigKey {
        PREROLLURL,
        BMPRURL,
        CLUBURL,
        FREEUSERPERIOD,
        LOADERPERIOD
    }

    /**
     * Targeting mode
     */
    public enum TargetingMode {
        WHOLE_WORLD,
        YAHOO_SENSITIVE;

        /**
         * Gets the default targeting mode, which would be YAHOO_SENSITIVE.
         * @return The default targeting mode.
         */
        public static TargetingMode getDefault() {
            return YAHOO_SENSITIVE;
        }
    }
}
