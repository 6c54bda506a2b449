package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#REGISTRATION_GENDER_PROVIDE}. Flow of filling in this dialog might be:
 * - {@link RegistrationGenderRequestEvent}: - show the dialog to the user;
 * - {@link RegistrationGenderProvideEvent} - the user provides the gender;
 * - {@link RegistrationGenderRequestEvent}: - show the dialog again to the user;
 */
public class RegistrationGenderProvideEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationGenderProvideEvent setDimension1(String dimension) {
        base.setDimension1(dimension);
        return this;
    }

    /**
     * Sets text dimension #2
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationGenderProvideEvent setDimension2(String dimension) {
        base.setDimension2(dimension);
        return this;
    }

    /**
     * Sets text dimension #3
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationGenderProvideEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * "Fill in gender" dialog
     *
     * @param gender user's gender
     */
    public RegistrationGenderProvideEvent(String gender) {
        base = new UserEventBase(UserEvent.REGISTRATION_GENDER_PROVIDE);
        base.addParam(EventParameter.GENDER, gender);
    }

    @Override
    public PublishableUserEvent build() {
        return base.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        base.validate();
    }
}
