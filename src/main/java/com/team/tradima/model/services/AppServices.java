/*
 * Declares an empty service interface with no operations for implementers to provide.
 */
package com.team.tradima.model.services;

public interface AppServices {
}
