package io.belriza;

/**
 * The units a duration may be given in: milliseconds or seconds.
 */
public enum TimeUnitGroup {
    MILLISECONDS(Unit.MILLISECONDS),
    SECONDS(Unit.SECONDS);

    private final Unit unit;

    TimeUnitGroup(Unit unit) {
        this.unit = unit;
    }

    public Unit toUnit() {
        return unit;
    }
}
