package com.team.tradima.enums;

/**
 * Tyoe of users roles.
 */
public enum UserRole
{
    /**
     * Represents the Admin Role.
     */
    Admin(1),
    /**
     * Represents the Franchise Role.
     */
    Franchise(2),
    /**
     * Represents the Employee Role.
     */
    Employee(3),
    /**
     * Represents the Customer Role.
     */
    Customer(4);

    /**
     * Codes 1 to 4 come from the constructor, not ordinal(), so reordering the constants keeps
     * getValue stable.
     */
    private final int mValue;

    /**
     * Instantiates a new User role and sets the specified value.
     *
     * @param value the value
     */
    UserRole(int value)
    {
        mValue = value;
    }

    /**
     * Returns integer value of this enum.
     *
     * @return the value
     */
    public int getValue()
    {
        return mValue;
    }
}
