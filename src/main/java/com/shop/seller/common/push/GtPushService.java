/*
 * Empty subclass of the igexin SDK's PushService that adds no behavior of its own.
 */
package com.shop.seller.common.push;

import com.igexin.sdk.PushService;

public class GtPushService extends PushService {

}
