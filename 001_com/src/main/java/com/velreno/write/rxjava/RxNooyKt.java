package com.velreno.write.rxjava;

import io.reactivex.Observable;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0,\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u001a.\u0010\0\u001a\b\u0012\u0004\u0012\u0002H\u00020\u0001\"\b\b\0\u0010\u0002*\u00020\u0003*\b\u0012\u0004\u0012\u0002H\u00020\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006\u001aC\u0010\b\u001a\b\u0012\u0004\u0012\u0002H\u00020\u0001\"\b\b\0\u0010\u0002*\u00020\u0003*\b\u0012\u0004\u0012\u0002H\u00020\u00042!\u0010\u0005\u001a\u001d\u0012\u0013\u0012\u00110\n\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\r\u0012\u0004\u0012\u00020\u00070\t\u001aC\u0010\u000e\u001a\b\u0012\u0004\u0012\u0002H\u00020\u0001\"\b\b\0\u0010\u0002*\u00020\u0003*\b\u0012\u0004\u0012\u0002H\u00020\u00042!\u0010\u0005\u001a\u001d\u0012\u0013\u0012\u0011H\u0002\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\u000f\u0012\u0004\u0012\u00020\u00070\t\u00a8\u0006\u0010", d2 = {"onComplete", "Lcom/velreno/write/rxjava/SubscribeBuilder;", "T", "", "Lio/reactivex/Observable;", "block", "Lkotlin/Function0;", "", "onError", "Lkotlin/Function1;", "", "Lkotlin/ParameterName;", "name", "e", "onNext", "result", "app_release"}, mv = {1, 1, 15})
public final class RxNooyKt {
    public static final <T> SubscribeBuilder<T> onComplete(Observable<T> observable, Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(observable, "$this$onComplete");
        Intrinsics.checkParameterIsNotNull(block, "block");
        return new SubscribeBuilder<T>(observable).onComplete(block);
    }

    public static final <T> SubscribeBuilder<T> onError(Observable<T> observable, Function1<? super Throwable, Unit> block) {
        Intrinsics.checkParameterIsNotNull(observable, "$this$onError");
        Intrinsics.checkParameterIsNotNull(block, "block");
        return new SubscribeBuilder<T>(observable).onError(block);
    }

    public static final <T> SubscribeBuilder<T> onNext(Observable<T> observable, Function1<? super T, Unit> block) {
        Intrinsics.checkParameterIsNotNull(observable, "$this$onNext");
        Intrinsics.checkParameterIsNotNull(block, "block");
        return new SubscribeBuilder<T>(observable).onNext(block);
    }
}
