package com.velreno.write.common.mvp

/**
 * Marks the view side of a view and presenter pair.
 */
interface IBaseView
