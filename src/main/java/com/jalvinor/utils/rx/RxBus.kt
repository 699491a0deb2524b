/*
 * Thread-serialized event bus; subscribers get only later events of the requested class or its
 * subclasses.
 */
package com.jalvinor.utils.rx

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

object RxBus {
    private val bus = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) = bus.onNext(event)

    fun <T> toFlowable(type: Class<T>): Flowable<T> = bus.ofType(type)
}
