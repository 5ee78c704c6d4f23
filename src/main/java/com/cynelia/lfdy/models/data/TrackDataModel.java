/*
 * Declares an empty track type; GameLogicModel holds a list of them.
 */
package com.cynelia.lfdy.models.data;

public class TrackDataModel {
}
