package com.veldania.souyue.trade.pedometer.time;

/**
 * Text-based adapter that supplies wheel items as strings.
 */
public interface WheelAdapter {
    /**
     * Get items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Get a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Get maximum length of the wheel item.
     * @return the maximum length of the wheel item text
     */
    public int getMaximumLength();
}
