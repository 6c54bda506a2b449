/*
 * Holds a fixed catalogue of 80 event descriptions as public static constants covering the
 * categories ad, login, payout, progression, purchase, registration, usage, user and verification.
 * Each constant passes four strings: an id, then a category, an element and an action. In every
 * entry the id is those three parts joined by underscores, and the field name is the id in upper
 * case. The constants are created once, when the class is initialized, so all callers share the
 * same instances.
 */
package io.belriza;

/**
 * The predefined events, each named by its category, element and action.
 */
public final class UserEvent {
    /**
     * The private constructor keeps the class a namespace: no instance is ever made, and every
     * entry is reached statically, e.g. UserEvent.AD_BANNER_CLICK.
     */
    private UserEvent() {
    }

    /**
     * Trace of the first entry: "ad", "banner" and "click" joined with "_" give "ad_banner_click",
     * and upper-casing that gives AD_BANNER_CLICK. Across the whole list the entries are in
     * ascending order of id, and within each element the actions are alphabetical. The banner
     * element has five actions: click, close, load, open and show.
     */
    public static final EventDetails AD_BANNER_CLICK = new EventDetails("ad_banner_click", "ad", "banner", "click");
    public static final EventDetails AD_BANNER_CLOSE = new EventDetails("ad_banner_close", "ad", "banner", "close");
    public static final EventDetails AD_BANNER_LOAD = new EventDetails("ad_banner_load", "ad", "banner", "load");
    public static final EventDetails AD_BANNER_OPEN = new EventDetails("ad_banner_open", "ad", "banner", "open");
    public static final EventDetails AD_BANNER_SHOW = new EventDetails("ad_banner_show", "ad", "banner", "show");
    /**
     * Interstitial ads have seven actions: the banner's five plus start and stop. Start and stop
     * come after show only because of the alphabetical order.
     */
    public static final EventDetails AD_INTERSTITIAL_CLICK = new EventDetails("ad_interstitial_click", "ad", "interstitial", "click");
    public static final EventDetails AD_INTERSTITIAL_CLOSE = new EventDetails("ad_interstitial_close", "ad", "interstitial", "close");
    public static final EventDetails AD_INTERSTITIAL_LOAD = new EventDetails("ad_interstitial_load", "ad", "interstitial", "load");
    public static final EventDetails AD_INTERSTITIAL_OPEN = new EventDetails("ad_interstitial_open", "ad", "interstitial", "open");
    public static final EventDetails AD_INTERSTITIAL_SHOW = new EventDetails("ad_interstitial_show", "ad", "interstitial", "show");
    public static final EventDetails AD_INTERSTITIAL_START = new EventDetails("ad_interstitial_start", "ad", "interstitial", "start");
    public static final EventDetails AD_INTERSTITIAL_STOP = new EventDetails("ad_interstitial_stop", "ad", "interstitial", "stop");
    /**
     * The offerwall has the same five actions as the banner, with no start or stop.
     */
    public static final EventDetails AD_OFFERWALL_CLICK = new EventDetails("ad_offerwall_click", "ad", "offerwall", "click");
    public static final EventDetails AD_OFFERWALL_CLOSE = new EventDetails("ad_offerwall_close", "ad", "offerwall", "close");
    public static final EventDetails AD_OFFERWALL_LOAD = new EventDetails("ad_offerwall_load", "ad", "offerwall", "load");
    public static final EventDetails AD_OFFERWALL_OPEN = new EventDetails("ad_offerwall_open", "ad", "offerwall", "open");
    public static final EventDetails AD_OFFERWALL_SHOW = new EventDetails("ad_offerwall_show", "ad", "offerwall", "show");
    /**
     * Rewarded ads mirror interstitials with seven actions, start and stop included.
     */
    public static final EventDetails AD_REWARDED_CLICK = new EventDetails("ad_rewarded_click", "ad", "rewarded", "click");
    public static final EventDetails AD_REWARDED_CLOSE = new EventDetails("ad_rewarded_close", "ad", "rewarded", "close");
    public static final EventDetails AD_REWARDED_LOAD = new EventDetails("ad_rewarded_load", "ad", "rewarded", "load");
    public static final EventDetails AD_REWARDED_OPEN = new EventDetails("ad_rewarded_open", "ad", "rewarded", "open");
    public static final EventDetails AD_REWARDED_SHOW = new EventDetails("ad_rewarded_show", "ad", "rewarded", "show");
    public static final EventDetails AD_REWARDED_START = new EventDetails("ad_rewarded_start", "ad", "rewarded", "start");
    public static final EventDetails AD_REWARDED_STOP = new EventDetails("ad_rewarded_stop", "ad", "rewarded", "stop");
    /**
     * Login has one selection entry plus two flows, process and providerauthorization, each with
     * start, finish and fail. Compound element names such as loginmethod contain no underscore, so
     * splitting any id here at "_" yields exactly its three parts.
     */
    public static final EventDetails LOGIN_LOGINMETHOD_SELECT = new EventDetails("login_loginmethod_select", "login", "loginmethod", "select");
    public static final EventDetails LOGIN_PROCESS_FAIL = new EventDetails("login_process_fail", "login", "process", "fail");
    public static final EventDetails LOGIN_PROCESS_FINISH = new EventDetails("login_process_finish", "login", "process", "finish");
    public static final EventDetails LOGIN_PROCESS_START = new EventDetails("login_process_start", "login", "process", "start");
    public static final EventDetails LOGIN_PROVIDERAUTHORIZATION_FAIL = new EventDetails("login_providerauthorization_fail", "login", "providerauthorization", "fail");
    public static final EventDetails LOGIN_PROVIDERAUTHORIZATION_FINISH = new EventDetails("login_providerauthorization_finish", "login", "providerauthorization", "finish");
    public static final EventDetails LOGIN_PROVIDERAUTHORIZATION_START = new EventDetails("login_providerauthorization_start", "login", "providerauthorization", "start");
    /**
     * Payout has two actions, click and confirm, the same pair that purchase uses further down.
     */
    public static final EventDetails PAYOUT_OPTION_CLICK = new EventDetails("payout_option_click", "payout", "option", "click");
    public static final EventDetails PAYOUT_OPTION_CONFIRM = new EventDetails("payout_option_confirm", "payout", "option", "confirm");
    /**
     * Level and quest each have start, finish and fail. The resource element breaks that pattern
     * with sink and source.
     */
    public static final EventDetails PROGRESSION_LEVEL_FAIL = new EventDetails("progression_level_fail", "progression", "level", "fail");
    public static final EventDetails PROGRESSION_LEVEL_FINISH = new EventDetails("progression_level_finish", "progression", "level", "finish");
    public static final EventDetails PROGRESSION_LEVEL_START = new EventDetails("progression_level_start", "progression", "level", "start");
    public static final EventDetails PROGRESSION_QUEST_FAIL = new EventDetails("progression_quest_fail", "progression", "quest", "fail");
    public static final EventDetails PROGRESSION_QUEST_FINISH = new EventDetails("progression_quest_finish", "progression", "quest", "finish");
    public static final EventDetails PROGRESSION_QUEST_START = new EventDetails("progression_quest_start", "progression", "quest", "start");
    public static final EventDetails PROGRESSION_RESOURCE_SINK = new EventDetails("progression_resource_sink", "progression", "resource", "sink");
    public static final EventDetails PROGRESSION_RESOURCE_SOURCE = new EventDetails("progression_resource_source", "progression", "resource", "source");
    /**
     * Purchase pairs click with confirm, matching payout, and sorts between progression and
     * registration.
     */
    public static final EventDetails PURCHASE_OPTION_CLICK = new EventDetails("purchase_option_click", "purchase", "option", "click");
    public static final EventDetails PURCHASE_OPTION_CONFIRM = new EventDetails("purchase_option_confirm", "purchase", "option", "confirm");
    /**
     * Registration is one of the two largest groups, with twelve entries. Age and gender each have
     * decline, provide and request; process has fail, finish and start; tos has accept, decline
     * and show.
     */
    public static final EventDetails REGISTRATION_AGE_DECLINE = new EventDetails("registration_age_decline", "registration", "age", "decline");
    public static final EventDetails REGISTRATION_AGE_PROVIDE = new EventDetails("registration_age_provide", "registration", "age", "provide");
    public static final EventDetails REGISTRATION_AGE_REQUEST = new EventDetails("registration_age_request", "registration", "age", "request");
    public static final EventDetails REGISTRATION_GENDER_DECLINE = new EventDetails("registration_gender_decline", "registration", "gender", "decline");
    public static final EventDetails REGISTRATION_GENDER_PROVIDE = new EventDetails("registration_gender_provide", "registration", "gender", "provide");
    public static final EventDetails REGISTRATION_GENDER_REQUEST = new EventDetails("registration_gender_request", "registration", "gender", "request");
    public static final EventDetails REGISTRATION_PROCESS_FAIL = new EventDetails("registration_process_fail", "registration", "process", "fail");
    public static final EventDetails REGISTRATION_PROCESS_FINISH = new EventDetails("registration_process_finish", "registration", "process", "finish");
    public static final EventDetails REGISTRATION_PROCESS_START = new EventDetails("registration_process_start", "registration", "process", "start");
    /**
     * Tos uses accept and decline, the same verbs as usage's request element below.
     */
    public static final EventDetails REGISTRATION_TOS_ACCEPT = new EventDetails("registration_tos_accept", "registration", "tos", "accept");
    public static final EventDetails REGISTRATION_TOS_DECLINE = new EventDetails("registration_tos_decline", "registration", "tos", "decline");
    public static final EventDetails REGISTRATION_TOS_SHOW = new EventDetails("registration_tos_show", "registration", "tos", "show");
    /**
     * Usage has five entries. The permission element pairs grant with required, and the request
     * element has accept, decline and show.
     */
    public static final EventDetails USAGE_PERMISSION_GRANT = new EventDetails("usage_permission_grant", "usage", "permission", "grant");
    public static final EventDetails USAGE_PERMISSION_REQUIRED = new EventDetails("usage_permission_required", "usage", "permission", "required");
    public static final EventDetails USAGE_REQUEST_ACCEPT = new EventDetails("usage_request_accept", "usage", "request", "accept");
    public static final EventDetails USAGE_REQUEST_DECLINE = new EventDetails("usage_request_decline", "usage", "request", "decline");
    public static final EventDetails USAGE_REQUEST_SHOW = new EventDetails("usage_request_show", "usage", "request", "show");
    /**
     * User is the other twelve-entry group. Show appears for button, card, dialog, notification
     * and screen; click appears for button, card and notification.
     */
    public static final EventDetails USER_BUTTON_CLICK = new EventDetails("user_button_click", "user", "button", "click");
    public static final EventDetails USER_BUTTON_SHOW = new EventDetails("user_button_show", "user", "button", "show");
    public static final EventDetails USER_CARD_CLICK = new EventDetails("user_card_click", "user", "card", "click");
    public static final EventDetails USER_CARD_SHOW = new EventDetails("user_card_show", "user", "card", "show");
    public static final EventDetails USER_DIALOG_SHOW = new EventDetails("user_dialog_show", "user", "dialog", "show");
    public static final EventDetails USER_NOTIFICATION_CLICK = new EventDetails("user_notification_click", "user", "notification", "click");
    public static final EventDetails USER_NOTIFICATION_SHOW = new EventDetails("user_notification_show", "user", "notification", "show");
    /**
     * The rating element is the only one with four actions that are not steps of a process:
     * negative, neutral, positive and provide.
     */
    public static final EventDetails USER_RATING_NEGATIVE = new EventDetails("user_rating_negative", "user", "rating", "negative");
    public static final EventDetails USER_RATING_NEUTRAL = new EventDetails("user_rating_neutral", "user", "rating", "neutral");
    public static final EventDetails USER_RATING_POSITIVE = new EventDetails("user_rating_positive", "user", "rating", "positive");
    public static final EventDetails USER_RATING_PROVIDE = new EventDetails("user_rating_provide", "user", "rating", "provide");
    public static final EventDetails USER_SCREEN_SHOW = new EventDetails("user_screen_show", "user", "screen", "show");
    /**
     * Verification uses a single element, process, with eight actions. Cancel appears nowhere else
     * in the list.
     */
    public static final EventDetails VERIFICATION_PROCESS_CANCEL = new EventDetails("verification_process_cancel", "verification", "process", "cancel");
    /**
     * Code and number each come as a requested and a valid action. The compound words keep the id
     * at three underscore-separated parts.
     */
    public static final EventDetails VERIFICATION_PROCESS_CODEREQUESTED = new EventDetails("verification_process_coderequested", "verification", "process", "coderequested");
    public static final EventDetails VERIFICATION_PROCESS_CODEVALID = new EventDetails("verification_process_codevalid", "verification", "process", "codevalid");
    public static final EventDetails VERIFICATION_PROCESS_FAIL = new EventDetails("verification_process_fail", "verification", "process", "fail");
    public static final EventDetails VERIFICATION_PROCESS_FINISH = new EventDetails("verification_process_finish", "verification", "process", "finish");
    public static final EventDetails VERIFICATION_PROCESS_NUMBERREQUESTED = new EventDetails("verification_process_numberrequested", "verification", "process", "numberrequested");
    public static final EventDetails VERIFICATION_PROCESS_NUMBERVALID = new EventDetails("verification_process_numbervalid", "verification", "process", "numbervalid");
    /**
     * This is the last id in ascending order, so a new category sorting after "verification" would
     * go below this line.
     */
    public static final EventDetails VERIFICATION_PROCESS_START = new EventDetails("verification_process_start", "verification", "process", "start");
}
