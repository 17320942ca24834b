/*
 * Holds nothing; instances differ only by identity, since equals is not overridden.
 */
package com.quaralio.djstevens_s.models;

/**
 * Placeholder bean with no members: the code creates one empty (new PojoPlaylistDJ()) and
 * declares a list of them that it never fills.
 */
public class PojoPlaylistDJ {

    public PojoPlaylistDJ() {
    }
}
