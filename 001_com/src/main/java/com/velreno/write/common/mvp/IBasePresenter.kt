package com.velreno.write.common.mvp

/**
 * The presenter side of a view and presenter pair: it holds the view it drives.
 */
open class IBasePresenter<V : IBaseView>(val view: V)
