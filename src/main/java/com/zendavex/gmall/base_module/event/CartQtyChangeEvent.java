/*
 * Declares an empty class, so an instance carries no data beyond its type.
 */
package com.zendavex.gmall.base_module.event;

public class CartQtyChangeEvent {
}
