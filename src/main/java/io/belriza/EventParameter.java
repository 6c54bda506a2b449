package io.belriza;

/**
 * The named parameters an event carries next to its details.
 */
public enum EventParameter {
    AD_SDK_NAME,
    AD_NETWORK,
    AD_PLACEMENT,
    AGE,
    CATEGORY_NAME,
    CUSTOM_1,
    CUSTOM_2,
    CUSTOM_3,
    ELEMENT_ID,
    ELEMENT_NAME,
    GENDER,
    ITEM_ID,
    ITEM_NAME,
    ITEM_TYPE,
    METHOD,
    PROVIDER_NAME
}
