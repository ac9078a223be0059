/*
 * Writes each Disposable it receives into the shared ObjectRef, replacing the previous one, so
 * code holding that Ref, such as UserShopInfoMapper, can dispose it later.
 */
package com.shop.seller.goods.ui.multishop

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class ShopInfoDisposableConsumer(private val shopInfoDisposable: Ref.ObjectRef<Disposable?>) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        shopInfoDisposable.element = t
    }

}
