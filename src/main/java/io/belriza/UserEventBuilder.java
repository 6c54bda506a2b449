package io.belriza;

/**
 * Builds an event: its dimensions and its one value, a count, a duration or an amount of money.
 */
public interface UserEventBuilder extends HasCustomDimensions<UserEventBuilder> {
    UserEventBuilder setValue(double value, Unit unit);

    UserEventBuilder setValue(Money money);

    UserEventBuilder setCount(double count);

    UserEventBuilder setMilliseconds(double milliseconds);

    UserEventBuilder setSeconds(double seconds);
}
