/*
 * Lists the kinds of change a region editor can apply to selected regions.
 */
package de.k.manu4021.yourgs.selectedRegions.edit;

public enum EditorAction {
	BUY, SELL, ADD, REMOVE, OFFER, DISCOURAGE, FLAG
}
