package com.shop.seller.http.bean;

/**
 * One entry of the answer to paying same-city deliveries. No caller reads its members.
 */
public class DeliveryInSameCityResult {
}
