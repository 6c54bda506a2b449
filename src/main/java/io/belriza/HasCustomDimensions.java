package io.belriza;

/**
 * An event with up to three custom dimensions, which can be built and validated.
 *
 * @param <T> the event type the setters return, for chaining
 */
public interface HasCustomDimensions<T> {
    T setDimension1(String value);

    T setDimension2(String value);

    T setDimension3(String value);

    PublishableUserEvent build();

    void validate() throws InvalidFieldException;
}
