/*
 * No fields or methods beyond an empty constructor.
 */
package com.quaralio.djstevens_s.models;

/**
 * Placeholder bean with no members: the code only declares a list of them that it never fills.
 */
public class PojoGenresDJ {

    public PojoGenresDJ() {
    }
}
