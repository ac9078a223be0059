/*
 * Holds one int constant, provinces, read statically without an instance.
 */
package com.shop.seller.goods;

public final class R$array {
  public static final int provinces = 2130903040;
}
