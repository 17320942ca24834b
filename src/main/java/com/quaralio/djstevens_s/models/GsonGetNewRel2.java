package com.quaralio.djstevens_s.models;

/**
 * One song row of Song/new_release (shown by AdapterNewRel), read with Gson; the same row as
 * GsonFeaturingDjsSongs2, nowPlaying "0" until the player marks it.
 */
public class GsonGetNewRel2 extends GsonFeaturingDjsSongs2 {
}
