package com.dalnoza.kommon.permission.request

import com.dalnoza.kommon.permission.PermissionListener

/**
 * Option methods default to returning this, so an implementation that ignores an option still
 * chains; only start must be written.
 */
interface IRequest<T> {

    /**
     * callback the execution result.
     *
     * @param listener PermissionListener.
     * @return [IRequest].
     */
    fun onAction(listener: PermissionListener?): IRequest<T> = this

    /**
     * set rationale.
     *
     * @param rationale [Rationale].
     * @return [IRequest].
     */
    fun rationale(rationale: Rationale<T>): IRequest<T> = this

    /**
     * When the permission is denied, you can also quickly set up the app to set up the page if you have the opportunity.
     * @param gotoSetting true: when the permission is denied, a dialog will pop up, which will jump to the app setting page. false: do nothing by default.
     */
    fun settings(gotoSetting: Boolean):IRequest<T> = this

    fun start()

}
