/*
 * Tests for user events: each test builds an event through UserEventBase or one of its typed
 * subclasses, then either calls build() and reads the PublishableUserEvent it returns, or calls
 * validate() and expects success or an InvalidFieldException. repeat makes strings of exact
 * lengths for the bounds, and assertInvalid checks which field a failure names. The tests show
 * that seconds are stored as milliseconds, that empty or null custom values are dropped, that
 * characters up to U+00FF pass where U+0100 and above fail, and that a Money value brings a
 * currency code in place of a unit.
 */
package io.belriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

public class UserEventTest {

    /**
     * Shared details for tests where only the value or the custom dimensions matter.
     */
    private static final EventDetails DETAILS = UserEvent.USER_SCREEN_SHOW;

    /**
     * Gives n copies of c so a length bound can be hit exactly, e.g. repeat('a', 257) is one past
     * the 256-character name that passes in latin1AndLengthLimits.
     */
    private static String repeat(char c, int n) {
        char[] chars = new char[n];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /**
     * Passes only if validate throws and the message begins with Field 'field'; field is an
     * EventParameter name such as ELEMENT_NAME or CUSTOM_3, or a plain field such as name or
     * value.
     */
    private static void assertInvalid(HasCustomDimensions<?> event, String field) {
        try {
            event.validate();
            fail("valid: " + field);
        } catch (InvalidFieldException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Field '" + field + "'"));
        }
    }

    @Test
    public void buildsEventWithDetailsParametersAndDuration() {
        // 1.5 with TimeUnitGroup.SECONDS is read back as 1500.0 in Unit.MILLISECONDS, and
        // setDimension1 fills CUSTOM_1 beside the three ad parameters.
        PublishableUserEvent event = new AdRewardedLoadEvent("Google Ads", "AdMob", "level_end", 1.5, TimeUnitGroup.SECONDS)
                .setDimension1("de")
                .build();

        assertEquals(UserEvent.AD_REWARDED_LOAD, event.getEventDetails());
        assertEquals("rewarded", event.getEventDetails().getElement());
        Map<EventParameter, String> expected = new EnumMap<>(EventParameter.class);
        expected.put(EventParameter.AD_SDK_NAME, "Google Ads");
        expected.put(EventParameter.AD_NETWORK, "AdMob");
        expected.put(EventParameter.AD_PLACEMENT, "level_end");
        expected.put(EventParameter.CUSTOM_1, "de");
        // The maps must be equal, so build may add no parameter beyond these four.
        assertEquals(expected, event.getParameters());
        assertEquals(1500.0, event.getNumericValue(), 0.0);
        assertEquals(Unit.MILLISECONDS, event.getValueUnit());
        // A duration carries no currency; only a Money value sets one, as
        // moneyCarriesCurrencyAndIsChecked shows.
        assertNull(event.getCurrencyCode());
        assertNotNull(event.getHappenedAt());
    }

    @Test
    public void validatesEvent() throws InvalidFieldException {
        // Commas, spaces, ö and ß pass and a null dimension is accepted; the check mark U+2713
        // lies above U+00FF and is reported under ELEMENT_NAME.
        new UserButtonClickEvent("Spiel fortsetzen, Größe", "b1").setDimension2(null).validate();
        assertInvalid(new UserButtonClickEvent("Play \u2713", "b1"), "ELEMENT_NAME");
    }

    @Test
    public void secondsBecomeMillisecondsOtherUnitsStay() {
        // 2 seconds given to the constructor become 2000.0 milliseconds.
        PublishableUserEvent fromConstructor = new UserEventBase(DETAILS, 2, Unit.SECONDS).build();
        assertEquals(2000.0, fromConstructor.getNumericValue(), 0.0);
        assertEquals(Unit.MILLISECONDS, fromConstructor.getValueUnit());

        // One base is reused: each setter replaces the value set before it, and build can run more
        // than once, since the 0.25 seconds still read 250.0 on the second build.
        UserEventBase base = new UserEventBase(DETAILS);
        assertEquals(Unit.MILLISECONDS, base.setSeconds(0.25).build().getValueUnit());
        assertEquals(250.0, base.build().getNumericValue(), 0.0);
        assertEquals(7.0, base.setMilliseconds(7).build().getNumericValue(), 0.0);
        // setCount keeps 3 unchanged and switches the unit to COUNT, with no seconds conversion.
        PublishableUserEvent counted = base.setCount(3).build();
        assertEquals(3.0, counted.getNumericValue(), 0.0);
        assertEquals(Unit.COUNT, counted.getValueUnit());
    }

    @Test
    public void constructorsSkipEmptyCustomValues() {
        // The three custom values map by position to CUSTOM_1 to CUSTOM_3; the empty and null ones
        // are left out, so only CUSTOM_3 remains.
        assertEquals(mapOf(EventParameter.CUSTOM_3, "c"),
                new UserEventBase(DETAILS, "", null, "c").build().getParameters());
        // The empty and null ad strings are dropped the same way, and only the SDK name stays.
        assertEquals(mapOf(EventParameter.AD_SDK_NAME, "Unity Ads"),
                new AdBannerShowEvent("Unity Ads", "", null).build().getParameters());
    }

    /**
     * Builds a one-entry expected map; Map equality compares entries, so its type need not match
     * what getParameters returns.
     */
    private static Map<EventParameter, String> mapOf(EventParameter key, String value) {
        Map<EventParameter, String> map = new EnumMap<>(EventParameter.class);
        map.put(key, value);
        return map;
    }

    @Test
    public void latin1AndLengthLimits() throws InvalidFieldException {
        // The bounds themselves pass: a 256-character name made of U+00FF and a 4096-character
        // dimension.
        new UserEventBase(new EventDetails(repeat('\u00ff', 256))).setDimension3(repeat('e', 4096)).validate();

        // Each case breaks one bound by one step: an empty name, a 257-character name, a U+0100
        // element, a 257-character category and a 4097-character CUSTOM_3.
        assertInvalid(new UserEventBase(""), "name");
        assertInvalid(new UserEventBase(repeat('a', 257)), "name");
        assertInvalid(new UserEventBase(new EventDetails("n", "c", "\u0100", "a")), "element");
        assertInvalid(new UserEventBase(new EventDetails("n", repeat('c', 257), "e", "a")), "category");
        assertInvalid(new UserEventBase(DETAILS).setDimension3(repeat('e', 4097)), "CUSTOM_3");
    }

    @Test
    public void nonFiniteValueIsInvalid() {
        // NaN set through setCount and infinity set through the seconds constructor both fail
        // under value, so the finite check applies whatever the unit.
        assertInvalid(new UserEventBase(DETAILS).setCount(Double.NaN), "value");
        assertInvalid(new UserEventBase(DETAILS, Double.POSITIVE_INFINITY, Unit.SECONDS), "value");
    }

    @Test
    public void moneyCarriesCurrencyAndIsChecked() throws InvalidFieldException {
        // 4.99 EUR validates and is read back unchanged; no unit is set, so getValueUnit is null.
        UserEventBase base = new UserEventBase(DETAILS, new Money(4.99, "EUR"));
        base.validate();
        PublishableUserEvent paid = base.build();
        assertEquals(4.99, paid.getNumericValue(), 0.0);
        assertEquals("EUR", paid.getCurrencyCode());
        assertNull(paid.getValueUnit());
        // Setting seconds on the same base replaces the money, and its currency goes with it.
        assertNull(base.setSeconds(1).build().getCurrencyCode());

        // A negative amount fails under value, and the code "euro" fails under currency where
        // "EUR" passes.
        assertInvalid(new UserEventBase(DETAILS).setValue(new Money(-1, "EUR")), "value");
        assertInvalid(new UserEventBase(DETAILS, new Money(1, "euro")), "currency");
    }
}
