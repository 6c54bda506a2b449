/*
 * Holds the name, category, element and action of an event as a fixed value. Equality and hashing
 * use all four fields, so two instances with the same strings count as one key in hash
 * collections. validate checks the fields in the order name, category, element, action and throws
 * on the first one that fails.
 */
package io.belriza;

/**
 * Name, category, element and action describing an event.
 */
public class EventDetails {
	private final String name;
	private final String category;
	private final String element;
	private final String action;

	public EventDetails(String name) {
		// Defaults to empty strings rather than null, because equals, hashCode and validate call
		// methods on every field and need all four to be non-null.
		this(name, "", "", "");
	}

	public EventDetails(String name, String category, String element, String action) {
		this.name = name;
		this.category = category;
		this.element = element;
		this.action = action;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof EventDetails)) {
			return false;
		}
		EventDetails eventDetails = (EventDetails) other;
		return name.equals(eventDetails.name) && category.equals(eventDetails.category) && element.equals(eventDetails.element) && action.equals(eventDetails.action);
	}

	/**
	 * Getter for action.
	 * 
	 * @return String
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Getter for category.
	 * 
	 * @return String
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Getter for element.
	 * 
	 * @return String
	 */
	public String getElement() {
		return element;
	}

	/**
	 * Getter for name.
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		// Combines the same four fields that equals compares, so equal objects always get equal
		// hashes.
		int result = name.hashCode();
		result = 31 * result + category.hashCode();
		result = 31 * result + element.hashCode();
		result = 31 * result + action.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return name + " (category: '" + category + "', element: '" + element + "', action: '" + action + "')";
	}

	public void validate() throws InvalidFieldException {
		// Only the name has a minimum length, and the error reports a range of 1 to
		// MAX_DETAIL_LENGTH; the other three fields may be empty.
		if (name.isEmpty() || !Latin1Checker.isValidLatin1(name)) {
			throw new InvalidFieldException("name", name, 1, Latin1Checker.MAX_DETAIL_LENGTH, "ISO 8859-1");
		}
		if (!Latin1Checker.isValidLatin1(category)) {
			throw new InvalidFieldException("category", category, Latin1Checker.MAX_DETAIL_LENGTH, "ISO 8859-1");
		}
		if (!Latin1Checker.isValidLatin1(element)) {
			throw new InvalidFieldException("element", element, Latin1Checker.MAX_DETAIL_LENGTH, "ISO 8859-1");
		}
		if (!Latin1Checker.isValidLatin1(action)) {
			throw new InvalidFieldException("action", action, Latin1Checker.MAX_DETAIL_LENGTH, "ISO 8859-1");
		}
	}
}
