package com.zenteno.position;

/**
 * Position callback interface
 */
public interface PositionCallback {
	
	/**
	 * Measure the view before positioning
	 */
    public void measure();
    
    /**
     * Compute the sub-view position
     * @param pos receives the computed x and y
     */
    public void computePosition(int position, int measuredWidth, int measuredHeight, int pos[]);
}
