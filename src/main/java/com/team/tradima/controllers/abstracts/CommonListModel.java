/*
 * Contract for list items that supply a display title string.
 */
package com.team.tradima.controllers.abstracts;

public interface CommonListModel {
    String title();
}
