/*
 * Empty marker interface declaring no methods for implementers.
 */
package com.Caltavia.Govinda.listener;

public interface SelectionListener {
}
