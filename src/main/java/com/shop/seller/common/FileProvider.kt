/*
 * Subclasses the support library's FileProvider without adding any behavior.
 */
package com.shop.seller.common

class FileProvider : android.support.v4.content.FileProvider()
